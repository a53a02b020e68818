package com.valsadex.bkCamera.logicrelated.conversionutil;

public class DataContants {
    /**
     * 文件列表的排序方式; 调用方自己按 FileNode 的自然顺序(时间)排序.
     */
    public static int CURRENT_SORT_TYPE = 0;
}
