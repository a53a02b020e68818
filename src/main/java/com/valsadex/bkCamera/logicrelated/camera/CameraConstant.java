/*
 * Central holder of static values: mutable flags for data offset, license checking and the
 * gyroscope, string keys, integer codes grouped by device connection state, event type, key action
 * and programme kind, and fixed model identifier strings. Non-final fields can be reassigned by
 * any code, and every reader then sees the new value.
 */
package com.valsadex.bkCamera.logicrelated.camera;

public class CameraConstant {
    /**
     * Without an initializer this starts as false until some code assigns it.
     */
    public static boolean DATA_OFFSET;
    /**
     * The key strings hold their own field names as values and are not final, so they can be
     * replaced at runtime.
     */
    public static String LOCAL_LIC = "LOCAL_LIC";
    public static boolean LICENSE_CHECK = true;
    /**
     * Final int fields here are compile-time constants and get inlined into callers, so changing a
     * value requires recompiling the code that uses it.
     */
    public static final int LICENSE_CHECK_ERROR = 0;
    public static String RAMDOM_UUID = "RAMDOM_UUID";

    public static boolean GYROSCOPE_SWITCH = true;
//设备连接信息
    public static final int DEVICE_CONNECT = 32;//设备连接信息
    public static final int DEVICE_ILLEGAL = 1;//非法设备
    public static final int DEVICE_MATCH_ERROR = 2;//设备匹配错误
    public static final int DEVICE_ONLINE_ERROR = 3;//在线错误
    public static final int DEVICE_OFFLINE = 31;//设备已经断开连接
    public static final int DEVICE_ONLINE = 33;//设备正在连接
    public static final int DEVICE_NOT_CONNECT = 4;//设备未连接

// event_type
public static final int EVENT_FW_INFO = 1;
    public static final int EVENT_BITMAP = 2;//缩略图事件
    public static final int EVENT_TAKE_PHOTO_RECORDERO = 3;
    public static final int EVENT_GYROCOPE = 4;

    public static final int EVENT_KEY_PHOTO_RECORDER = 5;
    public static final int EVENT_KEY_ZOOM = 6;
    public static final int EVENT_RESOLUTION = 7;//图传原始分辨率
    public static final int EVENT_THRESHOLD = 8;//启动锁车敏感度
    public static final int EVENT_BATTERY_CHARGING = 9;//电池
    public static final int EVENT_LONG_TIMEPROMPT = 11;
    public static final int EVENT_ONLINE_OFFLINE_CHANGE = 12;
    public static final int EVENT_DEVICE_INFO_CHANGE = 13;
    public static final int EVENT_DEVICE_LIGHT = 14;
    public static final int EVENT_DEVICE_CLOUDFILE_TRANS=15;
    public static final int EVENT_DEVICE_FOCUS=16;

//keyType
    public static final int KEY_TYPE_TAKEPHOTO = 20;//拍照
    public static final int KEY_TYPE_RECODE_BEGIN = 21;
    public static final int KEY_TYPE_RECODER_END = 22;
    public static final int KEY_TYPE_ZOOM_MAGNIFY = 23;//放大
    public static final int KEY_TYPE_ZOOM_SMALL = 24;//缩小
    public static final int KEY_TYPE_MIRROR = 25;//镜像
    public static final int KEY_TYPE_LOCK = 26;//锁定

    // 不需要连接对应ssid
    public static final int NONE_PROGRAMME = 0;

    // 需要连接对应ssid。
    // 主要通过ssid区分产品，主控，ui，功能等等改造
    public static final int VALSADEX_PROGRAMME = 1;

    // 需要连接对应ssid，可通过ssid识别产品
    public static final int LEXIN_PROGRAMME = 2;

    // 因ssid无法识别产品，区分产品依赖获取的设备信息
    public static final int CHEAP_PROGRAMME = 3;

    // OTG开发项目，不需要连接对应ssid，适配OTG连接类型的产品
    // 如果连接产品为非OTG项目，不做任何功能处理
    public static final int OTG_PROGRAMME = 4;

    // 在原有项目基础上进行二次开发项目
    // 主要为功能上抽象出的接口实现，部分变量，页面布局修改
    public static final int VALSADEX_PROGRAMME_NEW = 5;

    /**
     * Each D variant begins with its plain variant's full text, so a prefix or contains test for
     * the plain value also matches the D model unless the D value is checked first.
     */
    public static final String M10 = "TX806-XRH-M10";
    public static final String W600D = "TX806-XRH-W600D";
    public static final String W600 = "TX806-XRH-W600";
    public static final String W500D = "TX806-XRH-W500D";
    public static final String W500 = "TX806-XRH-W500";
    public static final String W200D = "TX806-XRH-W200D";
    public static final String W200 = "TX806-XRH-W200";
    public static final String W100D = "BK7231U-XRH-W100D";
    public static final String W100 = "BK7231U-XRH-W100";
    
    public static final String B_401 = "TX806-XRH-401";
    
    public static final String G52 = "YPC-Android-G52";
}
