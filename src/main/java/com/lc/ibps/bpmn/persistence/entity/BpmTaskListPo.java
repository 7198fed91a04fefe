/*
 * One bpm_task_list row, where isFinish holds N or Y; no column maps to the receiver list, so
 * readers of rows leave it null.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.List;

import lombok.Data;

@Data
public class BpmTaskListPo {
	private String id;
	private String subject;
	private String taskFrom;
	private String isFinish;
	private List<BpmTaskListReceiverPo> bpmTaskListReceiver;
}
