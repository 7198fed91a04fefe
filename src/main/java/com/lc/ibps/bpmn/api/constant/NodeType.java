/*
 * BPMN element types the code recognises; BpmDefineRepository keeps only those elements whose
 * local name equals one of these keys.
 */
package com.lc.ibps.bpmn.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

// The keys are the names of the BPMN elements.
@Getter
@AllArgsConstructor
public enum NodeType {
	START("startEvent"),
	END("endEvent"),
	USERTASK("userTask"),
	EXCLUSIVEGATEWAY("exclusiveGateway"),
	PARALLELGATEWAY("parallelGateway"),
	INCLUSIVEGATEWAY("inclusiveGateway"),
	SUBPROCESS("subProcess"),
	CALLACTIVITY("callActivity");

	private final String key;

	/**
	 * Returns null for any other element name, such as sequenceFlow, and callers use that null to
	 * skip the element.
	 */
	public static NodeType get(String key) {
		for (NodeType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
