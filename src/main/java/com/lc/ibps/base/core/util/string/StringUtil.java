/*
 * Blank means null, empty or whitespace only, as Spring's hasText decides, so isBlank(" ") is
 * true.
 */
package com.lc.ibps.base.core.util.string;

import org.springframework.util.StringUtils;

public class StringUtil {

	public static boolean isBlank(String s) {
		return !StringUtils.hasText(s);
	}

	public static boolean isNotBlank(String s) {
		return StringUtils.hasText(s);
	}
}
