/*
 * Finds a request parameter by a key compared without case and returns the first match in the
 * map's iteration order. Returns null when no key matches.
 */
package com.lc.ibps.cloud.utils;

import com.lc.ibps.cloud.entity.APIRequest;

import java.util.Map;

public class RequestUtil {

	public static String getStringIgnoreCase(APIRequest request, String key) {
		for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
			if (parameter.getKey().equalsIgnoreCase(key)) {
				return parameter.getValue();
			}
		}
		return null;
	}
}
