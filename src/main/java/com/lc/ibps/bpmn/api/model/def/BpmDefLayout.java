/*
 * Diagram layout: the overall width and height, plus each node's box, filled in by DiagramService
 * from the shape bounds in the BPMN XML.
 */
package com.lc.ibps.bpmn.api.model.def;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
public class BpmDefLayout {
	private float width;
	private float height;
	private List<NodeLayout> nodes = new ArrayList<>();

	@Data
	@AllArgsConstructor
	public static class NodeLayout {
		private String nodeId;
		private float x;
		private float y;
		private float width;
		private float height;
	}
}
