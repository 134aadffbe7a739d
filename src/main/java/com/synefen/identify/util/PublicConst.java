/*
 * Shared string literals and durations. Durations come in millisecond and second variants, so
 * callers must pick the constant whose unit matches the API they pass it to; the suffix or the
 * comment above each one tells which.
 */
package com.synefen.identify.util;

/**
 * @Description 公共常量
 */
public final class PublicConst {

    //.号
    public static final String POINT = ".";

    /**
     * Both extensions include the leading dot, so they can be compared directly with the tail of a
     * file name.
     */
    public static final String FILE_XLS = ".xls";

    public static final String FILE_XLSX = ".xlsx";

    public static final String OP_SUCCESS = "操作成功";

    public static final String OP_FAILURE = "操作失败";

    public static final String OP_IMPORT_FAILURE = "导入失败";

    public static final String DOT = ",";

    //手机验证码发送限制时间
    public static final long PHONE_AUTH_CODE_TIMEOUT = 10*60*1000;

    //一天
    public static final long ONE_DAY_TIMEOUT = 24*60*60*1000;

    //一周
    public static final long ONE_WEEK_TIMEOUT_MILLISECONDS = 7 * 24 * 60 * 60 * 1000L;

    /**
     * The trailing L makes the last multiplication long, so the result 30*24*60*60*1000 =
     * 2,592,000,000 fits; as an int product it would exceed the int range.
     */
    public static final long ONE_MONTH_TIMEOUT_MILLISECONDS = 30 * 24 * 60 * 60 * 1000L;

    //一天
    public static final long ONE_DAY_TIMEOUT_MILLISECONDS = 24 * 60 * 60 * 1000L;

    //三分钟
    public static final long THREE_MIN_TIMEOUT_MILLISECONDS = 3L * 60L * 1000L;

    /**
     * These constants are in seconds, not milliseconds: 30*60 = 1800.
     */
    public static final long HALF_HOUR_TIMEOUT_SECONDS = 30 * 60L;

    public static final long ONE_HOUR_TIMEOUT_SECONDS = 1 * 60 * 60L;

    public static final long ONE_WEEK_TIMEOUT_SECONDS = 7 * 24 * 60 * 60L;

    public static final long ONE_MONTH_TIMEOUT_SECONDS = 30 * 24 * 60 * 60L;

    public static final String REDIS_HEAD = "BCX-IDENTIFY:";

    public static final String N = "0";

    public static final String Y = "1";

    /**
     *  腾讯、阿里云IM 签名有效期半年
     */
    public static final long IM_SIG_TIMEOUT = 180 * 24 * 3600L;

}
