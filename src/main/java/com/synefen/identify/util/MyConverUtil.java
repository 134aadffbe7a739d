package com.synefen.identify.util;

import com.synefen.identify.util.common.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * PO，String，MAP等转换类
 */
public class MyConverUtil {

	/**
	 * 通过反射，PO类转MAP
	 */
	public static Map<String, String> PO2Map(Object obj) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		Field[] fields = null;
		obj.getClass().getSimpleName();
		fields = obj.getClass().getDeclaredFields();
		for (Field f : fields) {
			f.setAccessible(true);
			String proName = f.getName();
			String types = f.getGenericType().toString();
			if (types.indexOf("interface") != -1) {
				continue;
			}
			if ("serialVersionUID".equals(proName)) {
				continue;
			}
			if (Modifier.isFinal(f.getModifiers())) {
				System.out.println(proName);
			} else {
				Object obj_obj = f.get(obj);
				String value_obj = "";
				// 值为null的属性不放入MAP
				if (obj_obj != null) {
					if ("class java.lang.String".equals(types)) {
						value_obj = String.valueOf(obj_obj);

					} else if ("class java.util.Date".equals(types)) {
						Date value = (Date) obj_obj;
						if (value != null) {
							value_obj = DateUtil.formatDateTime(value);
						}
					} else if ("int".equals(types)) {
						int value_INT = (int) obj_obj;
						if (value_INT == 0) {
							value_obj = String.valueOf(value_INT);
						} else {
							value_obj = String.valueOf(obj_obj);
						}
					} else {
						value_obj = String.valueOf(obj_obj);
					}
					if ("null".equals(value_obj)) {
						value_obj = "";
					}
					map.put(proName, value_obj);
				}
			}

		}
		return map;
	}

	/**
	 * 通过反射，MAP转PO类
	 */
	public static Object map2PO(Map<String, String> map, Object obj) throws Exception {
		if (!map.isEmpty()) {
			for (String k : map.keySet()) {
				String v = "";
				if (!k.isEmpty() && map.get(k) != null) {
					v = String.valueOf(map.get(k));
				}
				Field[] fields = null;
				fields = obj.getClass().getDeclaredFields();
				obj.getClass().getSimpleName();
				if (StringUtil.isNotBlank(v)) {
					for (Field f : fields) {
						int mod = f.getModifiers();
						if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
							continue;
						}
						// 键名应与属性名相同
						if (!f.getName().equals(k)) {
							continue;
						}
						String types = f.getGenericType().toString();
						Field field = f;
						field.setAccessible(true);
						if ("class java.lang.String".equals(types)) {
							field.set(obj, v);
						}
						if ("class java.util.Date".equals(types)) {
							if (v.length() == 10) {
								v = v + " 00:00:00";
							}
							field.set(obj, DateUtil.matchFormatByLength(v));
						}
						if ("int".equals(types)) {
							field.set(obj, Integer.parseInt(v));
						}
						if ("class java.math.BigDecimal".equals(types)) {
							field.set(obj, new BigDecimal(v));
						}
						if ("long".equals(types)) {
							field.set(obj, Long.parseLong(v));
						}
						if ("class java.lang.Integer".equals(types)) {
							field.set(obj, Integer.parseInt(v));
						}
						if ("class java.lang.Boolean".equals(types)) {
							field.set(obj, Boolean.parseBoolean(v));
						}
					}
				}
			}
		}
		return obj;
	}

	/**
	 * 通过反射，MAP转PO类，String类型字段空值也会写入
	 */
	public static Object map2PoToString(Map<String, String> map, Object obj) throws Exception {
		if (!map.isEmpty()) {
			for (String k : map.keySet()) {
				String v = "";
				if (!k.isEmpty()) {
					v = map.get(k);
				}
				Field[] fields = null;
				fields = obj.getClass().getDeclaredFields();
				obj.getClass().getSimpleName();
				for (Field f : fields) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
						continue;
					}
					// 键名应与属性名相同
					if (!f.getName().equals(k)) {
						continue;
					}
					String types = f.getGenericType().toString();
					Field field = f;
					field.setAccessible(true);
					if ("class java.lang.String".equals(types)) {
						field.set(obj, v);

					}
					if ("class java.util.Date".equals(types)) {
						if (StringUtil.isNotBlank(v)) {
							if (v.length() == 10) {
								v = v + " 00:00:00";
							}
							field.set(obj, DateUtil.matchFormatByLength(v));
						}
					}
					if ("int".equals(types)) {
						if (StringUtil.isNotBlank(v)) {
							field.set(obj, Integer.parseInt(v));
						}
					}
					if ("class java.math.BigDecimal".equals(types)) {
						if (StringUtil.isNotBlank(v)) {
							field.set(obj, new BigDecimal(v));
						}
					}
					if ("long".equals(types)) {
						if (StringUtil.isNotBlank(v)) {
							field.set(obj, Long.parseLong(v));
						}
					}
					if ("class java.lang.Integer".equals(types)) {
						if (StringUtil.isNotBlank(v)) {
							field.set(obj, Integer.parseInt(v));
						}
					}
					if ("class java.lang.Boolean".equals(types)) {
						if (StringUtil.isNotBlank(v)) {
							field.set(obj, Boolean.parseBoolean(v));
						}
					}
				}
			}
		}
		return obj;
	}

}
