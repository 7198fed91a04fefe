/*
 * Writes task list entries and their receivers to bpm_task_list and bpm_task_list_receiver. Both
 * methods are transactional, so a runtime exception midway rolls back every statement of the call.
 * Saving replaces the whole receiver set, and deleting removes receivers together with their
 * tasks.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskListPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskListReceiverPo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BpmTaskList {
	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	// Writes the task (a new id when it has none) and replaces its receivers.
	@Transactional
	public void saveTaskList(BpmTaskListPo po) {
		if (StringUtil.isBlank(po.getId())) {
			// Written back so that the receivers below get the same task id.
			po.setId(UUID.randomUUID().toString());
		}
		namedParameterJdbcTemplate.update("merge into bpm_task_list(id_, subject_, task_from_, is_finish) key(id_)"
				+ " values(:id, :subject, :taskFrom, :isFinish)", new BeanPropertySqlParameterSource(po));
		// Receivers are replaced rather than merged: the old rows go first, so saving with a null
		// or empty list leaves the task with no receivers.
		namedParameterJdbcTemplate.update("delete from bpm_task_list_receiver where task_id_ = :id", new BeanPropertySqlParameterSource(po));
		if (po.getBpmTaskListReceiver() == null) {
			return;
		}
		for (BpmTaskListReceiverPo receiver : po.getBpmTaskListReceiver()) {
			// Each receiver gets a fresh id on every save, overwriting any id it arrived with, and
			// is linked to this task.
			receiver.setId(UUID.randomUUID().toString());
			receiver.setTaskId(po.getId());
			namedParameterJdbcTemplate.update("insert into bpm_task_list_receiver(id_, task_id_, receiver_id_)"
					+ " values(:id, :taskId, :receiverId)", new BeanPropertySqlParameterSource(receiver));
		}
	}

	@Transactional
	public void deleteTaskList(String[] ids) {
		// The same id list serves both statements; receiver rows are deleted before their task
		// rows.
		Map<String, ?> params = Collections.singletonMap("ids", Arrays.asList(ids));
		namedParameterJdbcTemplate.update("delete from bpm_task_list_receiver where task_id_ in (:ids)", params);
		namedParameterJdbcTemplate.update("delete from bpm_task_list where id_ in (:ids)", params);
	}
}
