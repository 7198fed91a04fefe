/*
 * Button actions, each with a key that serves as the Button alias and a Chinese name shown on the
 * button.
 */
package com.lc.ibps.bpmn.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

// The declaration order is the standard order of the buttons.
@Getter
@AllArgsConstructor
public enum ActionType {
	START_FLOW("startFlow", "启动"),
	SAVE_DRAFT("saveDraft", "保存草稿"),
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	ABANDON("abandon", "弃权"),
	REJECT("reject", "驳回"),
	REJECT_TO_START("rejectToStart", "驳回发起人"),
	DELEGATE("delegate", "转办"),
	FLOW_IMAGE("flowImage", "流程图"),
	PRINT("print", "打印"),
	CUSTOM("custom", "自定义");

	/**
	 * Compared with Button.getAlias when BpmButtonConfig.handleSort orders buttons.
	 */
	private final String key;
	private final String name;
}
