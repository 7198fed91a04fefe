/*
 * Writes definition events to bpm_def_event through named-parameter JDBC; save upserts one row and
 * deleteByIds removes several.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmDefEventPo;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BpmDefEvent {
	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	// A po with no id is new; else its row is updated.
	public void save(BpmDefEventPo po) {
		if (StringUtil.isBlank(po.getId())) {
			// The generated id is written back into the po, so the caller sees it after the save.
			po.setId(UUID.randomUUID().toString());
		}
		// The merge keyed on id_ inserts the row or replaces the existing one;
		// BeanPropertySqlParameterSource binds each :name to the po's getter of that name.
		namedParameterJdbcTemplate.update("merge into bpm_def_event(id_, def_id_, node_id_, event_type_, script_) key(id_)"
				+ " values(:id, :defId, :nodeId, :eventType, :script)", new BeanPropertySqlParameterSource(po));
	}

	public void deleteByIds(String[] ids) {
		// The list expands into one placeholder per id, so three ids give in (?, ?, ?).
		namedParameterJdbcTemplate.update("delete from bpm_def_event where id_ in (:ids)", Collections.singletonMap("ids", Arrays.asList(ids)));
	}
}
