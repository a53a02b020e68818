package com.valsadex.bkCamera.uirelated.functionpage.setting.bean;

/**
 * One row of the help chat: messageType 1 question, 2 answer, 3 resolved/unresolved row.
 */
public class CommonProblemBean {

    private String message;
    private int messageType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
