package com.lc.ibps.base.web.util;

public class XssUtil {

	// Only < and > are escaped, so that escaped JSON stays JSON.
	public static String escapeXSS(String value) {
		return value == null ? null : value.replace("<", "&lt;").replace(">", "&gt;");
	}
}
