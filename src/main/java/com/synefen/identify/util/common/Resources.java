/*
 * Reads integration settings from the config/config resource bundle once, when the class is
 * initialized, into public static strings: a UnionPay config path, insurance policy,
 * reconciliation and surrender URLs, payment and callback settings, and a UMPAY merchant id. The
 * fields aren't final, so any code can reassign them.
 */
package com.synefen.identify.util.common;

import java.util.ResourceBundle;

public class Resources {
    public static String CHINAPAY_CONFIG_PATH;// 银联配置

    public static String HT_INSUREPOLICYURL;
    public static String HT_RECONCILIATIONURL;
    public static String HT_SURRENDERURL;


    public static String HT_PAYADDRESS;//支付
    public static String HT_ENCRYPT_VAL;
    public static String HT_CHANNELCODE;
    public static String HT_PAYPAGECALLBACKADDRESS;
    public static String HT_CALLBACKADDRESS;//回调
    public static String HT_SHOWURL;


    public static String UMPAY_MERID;


    static {
        // A missing bundle or key throws MissingResourceException here, which fails class
        // initialization, so every later access to Resources throws too.
        ResourceBundle configRb = ResourceBundle.getBundle("config/config");

        //银联参数初始化
        CHINAPAY_CONFIG_PATH = configRb.getString("CHINAPAY_CONFIG_PATH");

        HT_INSUREPOLICYURL = configRb.getString("HT_INSUREPOLICYURL");        // 投保接口
        HT_RECONCILIATIONURL = configRb.getString("HT_RECONCILIATIONURL");    // 月对账单接口
        HT_SURRENDERURL = configRb.getString("HT_SURRENDERURL");            // 退保接口

        HT_PAYADDRESS = configRb.getString("HT_PAYADDRESS");// 支付
        HT_ENCRYPT_VAL = configRb.getString("HT_ENCRYPT_VAL");// 加密信息
        HT_CHANNELCODE = configRb.getString("HT_CHANNELCODE");
        HT_PAYPAGECALLBACKADDRESS = configRb.getString("HT_PAYPAGECALLBACKADDRESS"); // 支付页面重定向回商户页面地址
        HT_CALLBACKADDRESS = configRb.getString("HT_CALLBACKADDRESS");// 支付后台后调地址
        HT_SHOWURL = configRb.getString("HT_SHOWURL");

        UMPAY_MERID = configRb.getString("UMPAY_MERID");
    }
}
