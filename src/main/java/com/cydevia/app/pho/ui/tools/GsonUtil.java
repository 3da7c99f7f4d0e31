package com.cydevia.app.pho.ui.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the server's JSON replies: one top-level value as text, or the whole reply as a bean.
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * The value under key as text, e.g. "200" for {"status":200}. A missing key, a null value or a
	 * reply that is no JSON object gives "", so that a comparison with a status code fails.
	 */
	public static String getJsonFromKey(String json, String key) {
		try {
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			JsonElement value = object.get(key);
			if (value == null || value.isJsonNull()) {
				return "";
			}
			return value.isJsonPrimitive() ? value.getAsString() : value.toString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The reply as a bean of type cls; a reply that does not fit the bean throws. */
	public static <T> T getBeanFromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> T getBean(String json, Class<T> cls) {
		return getBeanFromJson(json, cls);
	}
}
