package com.lc.ibps.utils;

import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

import java.util.Map;

public class TaskCmdUtil {

	/**
	 * Applies the add-signature and inform settings to the finish command
	 * and passes the definition XML on as a transit variable.
	 */
	public static void settingCmd(IbpsTaskFinishCmd cmd, Map<String, Object> addSignatureMap, Map<String, Object> informMap, String defXml) {
		cmd.setAddSignatureSetting(addSignatureMap);
		cmd.setInformSetting(informMap);
		// Whatever reads the definition XML later must use this same transit variable key.
		cmd.addTransitVars("addSignatureDefXml_", defXml);
	}
}
