/*
 * Reflection-based conversion between objects and String-keyed maps. PO2Map reads the declared
 * fields of the object's runtime class into name-to-text pairs. map2PO and map2PoToString write
 * map values into non-static, non-final fields of the same name, parsing each value by the field's
 * declared type. Only fields declared on the concrete class are seen; inherited fields are
 * ignored.
 */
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
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field f : fields) {
			f.setAccessible(true);
			String proName = f.getName();
			// The type is judged by its generic type string. A raw interface-typed field prints as
			// "interface java.util.List" and is skipped, while a parameterized one such as
			// List<String> prints without that word and is kept as text.
			String types = f.getGenericType().toString();
			if (types.indexOf("interface") != -1) {
				continue;
			}
			if ("serialVersionUID".equals(proName)) {
				continue;
			}
			// Final fields are only printed to stdout, not added to the map. Static non-final
			// fields are read like instance fields.
			if (Modifier.isFinal(f.getModifiers())) {
				System.out.println(proName);
			} else {
				Object fieldValue = f.get(obj);
				String valueText = "";
				// 值为null的属性不放入MAP
				if (fieldValue != null) {
					if ("class java.lang.String".equals(types)) {
						valueText = String.valueOf(fieldValue);

					} else if ("class java.util.Date".equals(types)) {
						Date value = (Date) fieldValue;
						if (value != null) {
							valueText = DateUtil.formatDateTime(value);
						}
					} else if ("int".equals(types)) {
						int intValue = (int) fieldValue;
						if (intValue == 0) {
							valueText = String.valueOf(intValue);
						} else {
							valueText = String.valueOf(fieldValue);
						}
					} else {
						valueText = String.valueOf(fieldValue);
					}
					// Any value whose text is "null" becomes "", including a String field that
					// holds the word "null".
					if ("null".equals(valueText)) {
						valueText = "";
					}
					map.put(proName, valueText);
				}
			}

		}
		return map;
	}

	/**
	 * 通过反射，MAP转PO类
	 */
	public static Object map2PO(Map<String, String> map, Object obj) throws Exception {
		// For each key, all declared fields are scanned to find the one with that name.
		if (!map.isEmpty()) {
			for (String k : map.keySet()) {
				String v = "";
				// A null value leaves v as "". Blank values then fail the check below, so the
				// field keeps its current value.
				if (!k.isEmpty() && map.get(k) != null) {
					v = map.get(k);
				}
				Field[] fields = obj.getClass().getDeclaredFields();
				if (StringUtil.isNotBlank(v)) {
					for (Field field : fields) {
						int mod = field.getModifiers();
						if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
							continue;
						}
						// 键名应与属性名相同
						if (!field.getName().equals(k)) {
							continue;
						}
						String types = field.getGenericType().toString();
						field.setAccessible(true);
						if ("class java.lang.String".equals(types)) {
							field.set(obj, v);
						}
						if ("class java.util.Date".equals(types)) {
							// A 10-character value gets " 00:00:00" appended, so a date-only
							// string becomes midnight of that day before DateUtil parses it.
							if (v.length() == 10) {
								v = v + " 00:00:00";
							}
							field.set(obj, DateUtil.matchFormatByLength(v));
						}
						if ("int".equals(types)) {
							// Parse errors such as NumberFormatException propagate to the caller.
							// Field types not listed here are left unchanged.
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
				// The map value is taken as-is, even when null. A String field is always
				// overwritten, so a null or empty value clears it.
				if (!k.isEmpty()) {
					v = map.get(k);
				}
				Field[] fields = obj.getClass().getDeclaredFields();
				for (Field field : fields) {
					int mod = field.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
						continue;
					}
					// 键名应与属性名相同
					if (!field.getName().equals(k)) {
						continue;
					}
					String types = field.getGenericType().toString();
					field.setAccessible(true);
					if ("class java.lang.String".equals(types)) {
						field.set(obj, v);

					}
					if ("class java.util.Date".equals(types)) {
						// Non-String types are written only for non-blank values, so blank input
						// leaves those fields as they were.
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
