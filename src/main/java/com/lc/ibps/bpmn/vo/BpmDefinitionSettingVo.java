/*
 * JSON body of saveSetting: the definition id, the settings JSON text, the icon and its background
 * colour.
 */
package com.lc.ibps.bpmn.vo;

import lombok.Data;

@Data
public class BpmDefinitionSettingVo {
	private String defId;
	private String data;
	private String icon;
	private String iconBgColor;
}
