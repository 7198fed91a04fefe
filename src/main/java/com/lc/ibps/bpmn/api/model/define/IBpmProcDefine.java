/*
 * Read-only view of a definition, generic over its extension type; BpmDefineDataBuilder consumes
 * it.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.lc.ibps.bpmn.api.model.node.BpmNode;

import java.util.List;

public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {

	String getDefKey();

	String getName();

	// In document order.
	List<BpmNode> getNodes();

	T getExtendDefine();
}
