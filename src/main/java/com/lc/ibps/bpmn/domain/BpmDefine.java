/*
 * Saves a definition's designer settings, and optionally its icon, into bpm_define. It first
 * checks that the data is a JSON object, and it reports an unknown defId through a BaseException.
 */
package com.lc.ibps.bpmn.domain;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BpmDefine {
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private ObjectMapper objectMapper;

	// Stores the designer's data; a null icon or colour keeps the stored one.
	public void saveSetting(String defId, String data, String icon, String iconBgColor) throws JsonProcessingException {
		// readTree throws JsonProcessingException on malformed text; valid JSON that is not an
		// object, such as "[1]", is refused here.
		if (!objectMapper.readTree(data).isObject()) {
			throw new BaseException(StateEnum.ERROR_BPMN.getCode(), "流程定义设置数据必须是JSON对象");
		}
		int rows = jdbcTemplate.update("update bpm_define set setting_ = ?, icon_ = coalesce(?, icon_),"
				+ " icon_bg_color_ = coalesce(?, icon_bg_color_) where def_id_ = ?", data, icon, iconBgColor, defId);
		// No row matched defId, so nothing was stored.
		if (rows == 0) {
			throw new BaseException(StateEnum.ERROR_BPMN_DEFINITION_NOT_FOUND.getCode(), StateEnum.ERROR_BPMN_DEFINITION_NOT_FOUND.getText());
		}
	}
}
