/*
 * Thin wrappers over Hutool's DateUtil: one formats to whole seconds, the other parses text in a
 * format Hutool infers.
 */
package com.synefen.identify.util;

import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        return cn.hutool.core.date.DateUtil.formatDateTime(date);
    }

    /**
     * 按字符串长度匹配格式解析日期
     */
    public static Date matchFormatByLength(String dateStr) {
        return cn.hutool.core.date.DateUtil.parse(dateStr);
    }
}
