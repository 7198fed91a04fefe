/*
 * Task list categories that can be looked up by key, together with the is_finish flag values.
 */
package com.lc.ibps.bpmn.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum BpmTaskListType {
	PENDING("pending", "待办"),
	COMPLETED("completed", "办结"),
	UNREAD("unread", "未阅读"),
	READ("read", "已阅读"),
	ALL("all", "全部");

	// Values of the is_finish column.
	public static final String NO_FINISH = "N";
	public static final String FINISH = "Y";

	private final String key;
	private final String value;

	/**
	 * Scans the constants in turn; an unknown or null key yields null, so get("done") returns
	 * null.
	 */
	public static BpmTaskListType get(String key) {
		for (BpmTaskListType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
