/*
 * Deserialised form of the setting JSON in bpm_define. Unknown properties are ignored, and absent
 * global, nodes or formVars keys keep these empty defaults. BpmDefineDataBuilder reads the three
 * parts straight from here.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class BpmProcExtendDefine implements IBpmProcExtendDefine {
	private ObjectNode global = JsonNodeFactory.instance.objectNode();
	private List<ObjectNode> nodes = new ArrayList<>();
	private ArrayNode formVars = JsonNodeFactory.instance.arrayNode();
}
