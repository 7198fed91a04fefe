/*
 * Reads bpm_def_event rows into BpmDefEventPo through the query, get and getBy methods of
 * BaseRepository.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmDefEventPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefEventRepository extends BaseRepository<BpmDefEventPo> {

	public BpmDefEventRepository() {
		super("bpm_def_event", BpmDefEventPo.class);
	}
}
