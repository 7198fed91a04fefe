/*
 * Two endpoints share the path /saveSetting and are told apart by the request's content type.
 * Form-encoded bodies arrive as defId and data. JSON bodies arrive as a BpmDefinitionSettingVo,
 * which also carries the icon and its background colour.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.vo.BpmDefinitionSettingVo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/bpm/definition/setting")
@ResponseBody
public interface IBpmDefinitionSettingMgrService {

	@PostMapping(value = "/saveSetting", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	APIResult<Void> saveSetting(String defId, String data);

	@PostMapping(value = "/saveSetting", consumes = MediaType.APPLICATION_JSON_VALUE)
	APIResult<Void> saveSetting(BpmDefinitionSettingVo bpmDefinitionSettingVo);
}
