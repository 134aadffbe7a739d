/*
 * Shared string constants: "1"/"0" flags, an empty string, a comma separator, third-party payment
 * company codes and a success message.
 */
package com.synefen.identify.util.common;

public class Const {
    public static final String BLANK_CHAR = "";
    public static final String Y = "1";
    public static final String N = "0";
    public static final String DOT = ",";

    //第三方支付公司
    public static final String PAYMENTTYPE_UMPAY = "UMPAY";
    public static final String PAYMENTTYPE_BOOFOO = "BOOFOO";
    public static final String PAYMENTTYPE_FBANK = "FBANK";

    public static final String OP_SUCCESS = "操作成功";

}
