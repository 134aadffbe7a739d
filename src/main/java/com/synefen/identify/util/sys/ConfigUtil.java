/*
 * Keeps configuration as static string pairs shared by every caller in the process. putValue fills
 * the map and getValue reads it, except that two path keys always resolve to fixed directories.
 */
package com.synefen.identify.util.sys;

import cn.hutool.core.util.ObjectUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigUtil {

    private static Map<String, String> data = new HashMap<>();

    public static String getValue(String key) {
        String s = data.get(key);
        // 上传路径固定，不取配置值
        if (key.equalsIgnoreCase("material_path")) {
            s = "/data/upload/identify/";
        }
        if (key.equalsIgnoreCase("temp_path")) {
            s = "/data/upload/identify/temp/";
        }

        return s;
    }

    public static void putValue(String key, String value) {
        data.put(key, value);
    }

    public static Map<String, String> getData() {
        return data;
    }

    public static boolean isTestEnvi(){
        // The comparison is null-safe, so a missing envi entry gives false.
        return ObjectUtil.equal(data.get("envi"),"test");
    }
}
