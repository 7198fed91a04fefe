/*
 * One recognised BPMN element: its id and name attributes and its NodeType.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BpmNode {
	private String id;
	private String name;
	private NodeType type;
}
