/*
 * Reads receivers of task list entries and groups them by task, so the receivers of many tasks
 * come back in one lookup.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskListReceiverPo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskListReceiverRepository extends BaseRepository<BpmTaskListReceiverPo> {

	public BpmTaskListReceiverRepository() {
		super("bpm_task_list_receiver", BpmTaskListReceiverPo.class);
	}

	public Map<String, List<BpmTaskListReceiverPo>> findByTaskIdsAsMap(List<String> taskIds) {
		// One query for all ids, grouped by taskId. A task with no receivers has no key in the
		// map, so ids [a, b] with receivers only for a give {a=[...]}.
		return namedParameterJdbcTemplate.query("select * from " + table + " where task_id_ in (:taskIds)",
				Collections.singletonMap("taskIds", taskIds), rowMapper)
				.stream().collect(Collectors.groupingBy(BpmTaskListReceiverPo::getTaskId));
	}
}
