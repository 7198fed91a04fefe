/*
 * Checks that TaskCmdUtil.settingCmd stores both setting maps on the command. It must also add the
 * definition XML to the transit variables under addSignatureDefXml_ while keeping the variables
 * already there.
 */
package com.lc.ibps.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

import java.util.Map;

import org.junit.jupiter.api.Test;

class TaskCmdUtilTest {

	@Test
	void settingCmdPutsSettingsAndDefXml() {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.addTransitVars("before", 1);
		Map<String, Object> addSignature = Map.of("a", 1);
		Map<String, Object> inform = Map.of("b", 2);
		TaskCmdUtil.settingCmd(cmd, addSignature, inform, "<xml/>");
		assertEquals(addSignature, cmd.getAddSignatureSetting());
		assertEquals(inform, cmd.getInformSetting());
		assertEquals(Map.of("before", 1, "addSignatureDefXml_", "<xml/>"), cmd.getTransitVars());
	}
}
