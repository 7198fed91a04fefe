package com.lc.ibps.bpmn.api.model.define;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

// The designer's saved data of a definition.
public interface IBpmProcExtendDefine {

	ObjectNode getGlobal();

	// Each {"id", "setting"}.
	List<ObjectNode> getNodes();

	ArrayNode getFormVars();
}
