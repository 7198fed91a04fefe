/*
 * HTTP contract under /bpm/taskList for paging, reading, saving and removing task list entries,
 * plus a desktop summary query; every reply is wrapped in APIResult.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskListPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.office.model.BpmTaskListResponseVo;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/bpm/taskList")
@ResponseBody
public interface IBpmTaskListService {

	@PostMapping("/query")
	APIResult<APIPageList<BpmTaskListPo>> query(APIRequest request);

	/**
	 * Takes the same APIRequest as query, but answers a plain list of response views with no total
	 * count.
	 */
	@PostMapping("/queryDesktopInformation")
	APIResult<List<BpmTaskListResponseVo>> queryDesktopInformation(APIRequest request);

	@GetMapping("/get")
	APIResult<BpmTaskListPo> get(String id);

	/**
	 * Takes an array of ids, so a single call can delete several entries.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(String[] ids);

	@PostMapping("/save")
	APIResult<Void> save(BpmTaskListPo bpmTaskListPo);
}
