/*
 * Numeric result codes paired with Chinese texts; BpmDefine raises BaseException with the
 * 6000-range codes, using either the constant's text or a message of its own.
 */
package com.lc.ibps.api.base.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR(500, "系统错误"),
	ERROR_BPMN(6000, "流程服务错误"),
	ERROR_BPMN_DEFINITION_NOT_FOUND(6001, "流程定义不存在"),
	ERROR_BPMN_DEFINITION_INCOMPLETE(6002, "流程定义不完整"),
	ERROR_BPMN_DEFINITION_ID_EMPTY(6003, "流程定义ID为空"),
	ERROR_BPMN_DEFINITION_EMPTY(6004, "流程定义为空");

	private final int code;
	private final String text;
}
