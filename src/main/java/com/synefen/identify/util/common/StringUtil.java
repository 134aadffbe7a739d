/*
 * Delegates to Hutool StrUtil: empty means null or zero length, and isNotBlank also rejects text
 * made only of whitespace.
 */
package com.synefen.identify.util.common;

import cn.hutool.core.util.StrUtil;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return StrUtil.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StrUtil.isNotEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return StrUtil.isNotBlank(str);
    }
}
