package com.lc.ibps.base.core.util;

import org.springframework.context.i18n.LocaleContextHolder;

public class I18nUtil {

	// Reads messages.properties; an unknown key answers the key itself.
	public static String getMessage(String key) {
		return AppUtil.getApplicationContext().getMessage(key, null, key, LocaleContextHolder.getLocale());
	}
}
