/*
 * HTTP contract under /bpm/defEvent for paging, reading, saving and removing definition events,
 * with every reply wrapped in APIResult.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmDefEventPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/bpm/defEvent")
@ResponseBody
public interface IBpmDefEventService {

	/**
	 * Paging and filter parameters arrive in APIRequest; the answer is a page of events together
	 * with the total count.
	 */
	@PostMapping("/query")
	APIResult<APIPageList<BpmDefEventPo>> query(APIRequest request);

	@GetMapping("/get")
	APIResult<BpmDefEventPo> get(String id);

	@PostMapping("/save")
	APIResult<Void> save(BpmDefEventPo bpmDefEventPo);

	/**
	 * Takes an array of ids, so a single call can remove several events.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(String[] ids);
}
