/*
 * Links a receiver to a task through taskId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import lombok.Data;

@Data
public class BpmTaskListReceiverPo {
	private String id;
	private String taskId;
	private String receiverId;
}
