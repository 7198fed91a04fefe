/*
 * Assembles the JSON text the designer loads. It takes the nodes from the parsed BPMN and looks up
 * each node's saved setting in the extension data, so a node added to the XML appears with an
 * empty setting, and saved settings of nodes no longer in the XML drop out. The global and
 * formVars parts are passed through as saved.
 */
package com.lc.ibps.bpmn.helper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.BpmNode;

public class BpmDefineDataBuilder {

	// The designer's data: the BPMN's current nodes, each with its saved setting, and the saved global and formVars.
	public static String build(String defId, IBpmProcDefine<IBpmProcExtendDefine> procDef) {
		IBpmProcExtendDefine extendDefine = procDef.getExtendDefine();
		ObjectNode data = JsonNodeFactory.instance.objectNode().put("defId", defId).put("key", procDef.getDefKey()).put("name", procDef.getName());
		data.set("global", extendDefine.getGlobal());
		ArrayNode nodes = data.putArray("nodes");
		for (BpmNode node : procDef.getNodes()) {
			// Matches saved entries by their id text. The first match whose setting is an object
			// wins; otherwise the node gets a new empty object.
			JsonNode setting = extendDefine.getNodes().stream().filter(saved -> node.getId().equals(saved.path("id").asText()))
					.map(saved -> saved.path("setting")).filter(JsonNode::isObject).findFirst().orElse(JsonNodeFactory.instance.objectNode());
			// type is the BPMN element name, such as userTask.
			nodes.addObject().put("id", node.getId()).put("name", node.getName()).put("type", node.getType().getKey()).set("setting", setting);
		}
		data.set("formVars", extendDefine.getFormVars());
		return data.toString();
	}

	public static String buildFormVars(IBpmProcDefine<IBpmProcExtendDefine> procDef) {
		// Answers just the saved formVars array as JSON text, "[]" when none were saved.
		return procDef.getExtendDefine().getFormVars().toString();
	}
}
