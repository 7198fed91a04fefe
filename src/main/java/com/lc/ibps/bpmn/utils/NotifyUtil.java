package com.lc.ibps.bpmn.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.AppUtil;

public class NotifyUtil {

	// The message types of bpm.notify.message-types as a JSON array.
	public static String buildMessageTypeListString() throws JsonProcessingException {
		return new ObjectMapper().writeValueAsString(AppUtil.getProperty("bpm.notify.message-types", String[].class, new String[0]));
	}
}
