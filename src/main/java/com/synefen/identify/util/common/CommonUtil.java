/*
 * Builds a serial string from DateUtil.current(true) followed by six random digits.
 */
package com.synefen.identify.util.common;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;

public class CommonUtil {

    public static String randomSerialNo(){
        return DateUtil.current(true) + RandomUtil.randomNumbers(6);
    }
}
