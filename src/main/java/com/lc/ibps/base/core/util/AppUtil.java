/*
 * Spring hands the application context to this bean at startup, and the bean keeps it in a static
 * field. Static helpers such as I18nUtil and NotifyUtil can then reach beans, messages and
 * properties without injection.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return context;
	}

	/**
	 * Reads a property from the environment and converts it to the given type, returning
	 * defaultValue when the property is absent; the context must already be set.
	 */
	public static <T> T getProperty(String key, Class<T> type, T defaultValue) {
		return context.getEnvironment().getProperty(key, type, defaultValue);
	}
}
