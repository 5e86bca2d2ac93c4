/*
 * Holds app-wide keys and codes: request codes for activity results and permissions, string flags
 * for refresh messages, intent extra and login storage keys, and file naming values. Most members
 * are compile-time constants, but several are plain static fields that any code can change at
 * runtime, so they act as shared global state. Many numeric codes repeat across groups, so a
 * handler that receives codes from more than one group cannot tell them apart by value alone.
 */
package com.cynenia.library.utils;

public class Constants {
    /**
     * Equal to MY_PERMISSIONS_REQUEST_CALL_PHONE (1), so any handler that sees both cannot rely on
     * the value alone.
     */
    public static final int DISCUSSION_REMOVE_MEMBER_REQUEST_CODE = 1;
    public static final int DISCUSSION_ADD_MEMBER_REQUEST_CODE = 2;
    public final static int PERSONALPROFILEFROMCONVERSATION = 3;// 从最上方搜索
    public final static int PERSONALPROFILEFROMGROUP = 4;// 从群组列表
    public final static String TYPE_UPDATE = "1011";
    //开启/关闭 讨论组
    public final static boolean ISOPENDISCUSSION = false;
    //更新部分
    public final static boolean isPrint = true;
    /**
     * Not final: this flag and the next two are mutable statics. A value set by one screen is seen
     * by every other screen until something resets it.
     */
    public static boolean ISFINDBYMONTH = false;// true代表按月查找，否则按日查找
    public static boolean ISREFRESHBYTIME = false;
    public static boolean ISFINDBYTIME = false;
    public final static String CHANGEINFO = "CHANGEINFO";

    /**
     * TYPE_ORDER and REFRESH_VERSION both hold "2", so code that branches on these strings must
     * already know which group a value came from.
     */
    public final static String TYPE_ORDER = "2";//有交易
    public final static String REFRESH_ORDER_DATA = "1";//刷新订单数据
    public final static String REFRESH_ORDER_DATA_BY_YEAR = "0";//刷新订单数据，按照具体日期计算
    public final static String REFRESH_COMMODITY_DATA = "4";//刷新商品数据
    public final static String REFRESH_MESSAGE = "3";//刷新消息
    public final static String REFRESH_VERSION = "2";//刷新版本信息
    public final static String REFRESH_SUMMARY_DATA_BY_TIME = "5";//刷新汇总数据，按照时间区间计算总和
    public final static int REFRESH = 113;
    public final static int VIDEO = 304;
    public final static int RECORD = 305;
    public final static int SELECT_PHOTO = 300;
    public final static int CAMERA = 303;
    public final static int SELECT_VIDEO = 301;
    public final static int SELECT_LOCATION = 203;
    public final static int SELECT_CONTACT = 307;
    public final static int MAP_AD = 309;
    public final static int SELECT_ALL = 308;
    public final static int PRAISE = 123;
    public final static int SELECT_RECODE = 302;
    public final static int SELECT_MULT = 3010;
    public static final int SELECT_DETAILS = 3011;
    public static final int SELECT_HANDLE = 3012;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    //网络图片下载下来默认保存的名字
    public static String MYPICFILE = "CacheImage";
    public static String PICNAME = "_photo";
    public final static long VIDEO_COUNT = 40;
    //图片后缀类型.jpg
    public final static String USER_PHOTO_SUFFIX = ".jpg";
    //视频后缀类型.mp4
    public final static String USER_VIDEO_SUFFIX = ".mp4";
    public static final int CODE_CAMRE = 101;
    /**
     * 100 is shared with REQUEST_CODE_ASK_CALL_PHONE and REQUEST_CODE_SELECT_ONE. In the same way,
     * 101 and 99 each appear twice in this block.
     */
    public static final int CODE_PHOTO = 100;
    public static final int CODE_CUT_IMG = 99;
    public static final int PHOTO_CROP = 102;
    /**
     * Negative, so it cannot clash with the positive request codes around it.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE = 1024;
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT_MORE = 99;
    public static final int REQUEST_CODE_SELECT_ONE = 100;
    public static final String EXIT = "EXIT";
    public final static int TODAY_TURNOVER = 2;
    public final static int YESTERDAY_TURNOVER = 3;
    public static final String LATLOCATION = "latLocation";
    public static final String LNGLOCATION = "lngLocation";
    public static final String ADDRESS = "address";
    /**
     * Mutable and never given an initial value, so it stays null until some code assigns it.
     */
    public static String html_description;
    public final static int FROM_DEFAULT = 0;          //商业详情
    public final static int FROM_STATISTICS = 1;       //账单统计/折线图

    //更新内容结束
    public static String ISLOGIN = "isFirst";
    // Extra data keys.
    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_FRAGMENT = "extra_fragment";
    public static final String EXTRA_INT = "extra_int";
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_FRAGMENTS = "extra_fragments";

    // Login data keys.
    public static final String SEALTALK_LOGING_PHONE = "loginphone";
    public static final String SEALTALK_LOGING_PASSWORD = "loginpassword";
    public static final String SEALTALK_LOGING_PORTRAIT = "loginPortrait";
    public static final String SEALTALK_LOGIN_ID = "loginid";
    public static final String SEALTALK_LOGIN_NAME = "loginnickname";
    //通知更新
    public final static String GROUP_LIST_UPDATE = "GROUP_LIST_UPDATE";

    public static final String IMG_FILE = "stellarService";


    //图片存储路径
    public static String DIRECTORY_PICTURES = "/sdcard/namecard/";

    public static final String MUL_FILE = "stellarService_mul";

}
