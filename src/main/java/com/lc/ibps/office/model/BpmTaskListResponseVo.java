/*
 * One desktop entry: a task-list type, a name, a total count and the task rows listed for it.
 */
package com.lc.ibps.office.model;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskListPo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BpmTaskListResponseVo {
	private String type;
	private String name;
	private int totalCount;
	private List<BpmTaskListPo> data;
}
