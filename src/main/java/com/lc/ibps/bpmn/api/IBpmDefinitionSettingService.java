/*
 * Read endpoints under /bpm/definition/setting that serve the definition designer: a definition's
 * settings, its form variables, and the buttons a node type offers or starts with.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/bpm/definition/setting")
@ResponseBody
public interface IBpmDefinitionSettingService {

	@GetMapping("/setting")
	APIResult<Map<String, Object>> setting(String defId, String defKey, String parentDefId, String parentNodeId);

	@GetMapping("/buildFormVars")
	APIResult<String> buildFormVars(String defId);

	/**
	 * nodeType comes in as a string, so the lists can be asked for without the NodeType enum.
	 */
	@GetMapping("/editButton")
	APIResult<List<Button>> editButton(String nodeType);

	@GetMapping("/initButton")
	APIResult<List<Button>> initButton(String nodeType);
}
