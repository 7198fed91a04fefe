/*
 * One bpm_def_event row; its fields bind to the columns by name, both when saving and when mapping
 * rows.
 */
package com.lc.ibps.bpmn.persistence.entity;

import lombok.Data;

@Data
public class BpmDefEventPo {
	private String id;
	private String defId;
	private String nodeId;
	private String eventType;
	private String script;
}
