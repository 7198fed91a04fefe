/*
 * Options for finishing a task: add-signature and inform settings, plus transit variables that
 * addTransitVars puts into the map, replacing any earlier value for the same key.
 */
package com.lc.ibps.bpmn.cmd;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class IbpsTaskFinishCmd {
	private Map<String, Object> addSignatureSetting;
	private Map<String, Object> informSetting;
	private Map<String, Object> transitVars = new HashMap<>();

	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}
}
