package com.cynenia.library.utils;

import com.google.gson.Gson;

/**
 * JSON to objects and back, with one shared Gson.
 */
public class JsonBinder {
	private static final Gson gson = new Gson();

	public static <T> T paseJsonToObj(String json, Class<T> c) {
		return gson.fromJson(json, c);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
