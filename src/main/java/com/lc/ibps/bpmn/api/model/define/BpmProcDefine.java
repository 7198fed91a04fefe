/*
 * Mutable holder of a parsed definition: its identity, its recognised BPMN nodes and the
 * designer's saved data, filled in by BpmDefineRepository.getBpmProcDefine.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.lc.ibps.bpmn.api.model.node.BpmNode;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BpmProcDefine implements IBpmProcDefine<IBpmProcExtendDefine> {
	private String defId;
	private String defKey;
	private String name;
	private List<BpmNode> nodes = new ArrayList<>();
	private IBpmProcExtendDefine extendDefine;
}
