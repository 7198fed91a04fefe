/*
 * Loads a process definition by id; BpmDefineRepository implements this from the bpm_define table.
 */
package com.lc.ibps.bpmn.api.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;

public interface IBpmDefineReader {

	// null for an unknown defId.
	IBpmProcDefine<IBpmProcExtendDefine> getBpmProcDefine(String defId) throws Exception;
}
