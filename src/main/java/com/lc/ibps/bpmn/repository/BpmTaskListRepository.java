/*
 * Reads bpm_task_list rows into BpmTaskListPo through BaseRepository; receivers are not loaded
 * with them.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskListPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskListRepository extends BaseRepository<BpmTaskListPo> {

	public BpmTaskListRepository() {
		super("bpm_task_list", BpmTaskListPo.class);
	}
}
