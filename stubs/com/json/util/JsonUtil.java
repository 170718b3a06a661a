/*
 * Stand-in for the JSON helper library the app was built with (not served by any registry),
 * built on the platform's org.json. Objects become Maps, arrays JsonLists, integral numbers
 * Integers, JSON null becomes null.
 */
package com.json.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

	public static Map parse(String text) throws JSONException {
		return (Map) convert(new JSONTokener(text).nextValue());
	}

	private static Object convert(Object value) throws JSONException {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map map = new HashMap();
			for (Iterator keys = object.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				map.put(key, convert(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			JsonList list = new JsonList();
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(array.get(i)));
			}
			return list;
		}
		if (value instanceof Long || value instanceof Integer) {
			return Integer.valueOf(((Number) value).intValue());
		}
		return value;
	}
}
