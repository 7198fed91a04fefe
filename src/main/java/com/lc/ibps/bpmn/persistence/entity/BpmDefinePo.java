/*
 * One bpm_define row: identity, the BPMN XML in defXml, the settings JSON, and the icon with its
 * colour.
 */
package com.lc.ibps.bpmn.persistence.entity;

import lombok.Data;

@Data
public class BpmDefinePo {
	private String defId;
	private String defKey;
	private String name;
	private String defXml;
	private String setting;
	private String icon;
	private String iconBgColor;
}
