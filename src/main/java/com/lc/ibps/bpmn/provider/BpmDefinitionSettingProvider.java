/*
 * Serves the process definition configuration screen and its save and button endpoints. `setting`
 * resolves a definition either by id or by key, and in the key case may switch to the call
 * activity of a parent process. It then loads the parsed definition and collects it, together with
 * layout, message types and icon data, into a map for the front end. Both `saveSetting` overloads
 * escape the submitted data for XSS before passing it to `BpmDefine.saveSetting`. The button
 * endpoints return the configured buttons for a node type, optionally re-sorted when the
 * `bpm.task.button.force-order` property is true. Every method catches all exceptions and reports
 * them with the `ERROR_BPMN` code.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.web.util.XssUtil;
import com.lc.ibps.bpmn.api.IBpmDefinitionSettingMgrService;
import com.lc.ibps.bpmn.api.IBpmDefinitionSettingService;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.service.DiagramService;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.helper.BpmDefineDataBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.NotifyUtil;
import com.lc.ibps.bpmn.vo.BpmDefinitionSettingVo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = {"流程定义配置"}, value = "流程定义配置")
@Service
public class BpmDefinitionSettingProvider extends GenericProvider implements IBpmDefinitionSettingService, IBpmDefinitionSettingMgrService {
	// `@Lazy` injects a proxy, so the real bean is resolved on first use rather than while this
	// provider is being created.
	@Resource
	@Lazy
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	@Lazy
	private DiagramService diagramService;
	@Resource
	@Lazy
	private IBpmDefineReader bpmDefineReader;
	@Resource
	@Lazy
	private BpmDefine bpmDefine;

	// `defId` takes precedence. `defKey`, and with it the parent pair, is consulted only when
	// `defId` is blank. If both are blank, the check below rejects the request.
	@Override
	@ApiOperation(value = "流程定义配置", notes = "流程定义配置（设置流程图、全局、节点）")
	public APIResult<Map<String, Object>> setting(
			@ApiParam(name = "defId", value = "流程定义ID", required = false) @RequestParam(name = "defId", required = false) String defId,
			@ApiParam(name = "defKey", value = "流程定义标识", required = false) @RequestParam(name = "defKey", required = false) String defKey,
			@ApiParam(name = "parentDefId", value = "父流程定义ID", required = false) @RequestParam(name = "parentDefId", required = false) String parentDefId,
			@ApiParam(name = "parentNodeId", value = "父流程节点ID", required = false) @RequestParam(name = "parentNodeId", required = false) String parentNodeId
	) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			BpmDefinePo po = null;
			if (StringUtil.isNotBlank(defId)) {
				po = bpmDefineRepository.getByDefId(defId);
			} else if (StringUtil.isNotBlank(defKey)){
				// In the key branch the definition must exist; otherwise the request fails with
				// `DEFINITION_NOT_FOUND` before the parent pair is looked at.
				po =  bpmDefineRepository.getByDefKey(defKey);
				if(BeanUtils.isEmpty(po)) {
					throw new BaseException(StateEnum.ERROR_BPMN_DEFINITION_NOT_FOUND.getCode(),
							StateEnum.ERROR_BPMN_DEFINITION_NOT_FOUND.getText());
				}else if(StringUtil.isNotBlank(parentDefId) && StringUtil.isNotBlank(parentNodeId)) {
					//判断是否为父子流程,如果是，获取对应的调用活动
					po =  bpmDefineRepository.getCallActivity(parentDefId, parentNodeId, null);
					if(BeanUtils.isEmpty(po)) {
						throw new BaseException(StateEnum.ERROR_BPMN_DEFINITION_INCOMPLETE.getCode(),
								StateEnum.ERROR_BPMN_DEFINITION_INCOMPLETE.getText());
					}
				}
				// `defId` is taken from the resolved record, which is the call activity's
				// definition in the parent-child case.
				defId = po.getDefId();
			}
			// Reached with a blank id when neither `defId` nor `defKey` was supplied, or when the
			// record resolved by key carries no `defId`.
			if (StringUtil.isBlank(defId)) {
				throw new BaseException(StateEnum.ERROR_BPMN_DEFINITION_ID_EMPTY.getCode(),
						StateEnum.ERROR_BPMN_DEFINITION_ID_EMPTY.getText());
			}
			IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
			if (BeanUtils.isEmpty(procDef)) {
				throw new BaseException(StateEnum.ERROR_BPMN_DEFINITION_EMPTY.getCode(),
						StateEnum.ERROR_BPMN_DEFINITION_EMPTY.getText());
			}
			// The serialized definition data is built from the parsed model, not from the stored
			// record in `po`.
			String data = BpmDefineDataBuilder.build(defId, procDef);
			BpmDefLayout bpmDefLayout = diagramService.getLayoutByDefId(defId);
			String messageTypes = NotifyUtil.buildMessageTypeListString();
			String subProcess = NodeType.SUBPROCESS.getKey();

			//将bpmDefinition, bpmDefLayout信息传至前台
			Map<String, Object> settingMap = Maps.newHashMap();
			settingMap.put("defId", defId);
			settingMap.put("bpmDefinition", po);
			settingMap.put("bpmDefLayout", bpmDefLayout);
			settingMap.put("messageTypes", messageTypes);
			settingMap.put("data", data);
			settingMap.put("subProcess", subProcess);
			// In the `defId` branch `po` is not checked, so it may be empty. The `bpmDefinition`
			// entry is then stored as is, and the icon entries are left out.
			if (BeanUtils.isNotEmpty(po)) {
				settingMap.put("icon", po.getIcon());
				settingMap.put("iconBgColor", po.getIconBgColor());
			}
			result.setData(settingMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	// `buildFormVars`: when no parsed definition exists for the id, the result carries neither
	// data nor an error.
	@Override
	@ApiOperation(value = "buildFormVars", notes = "buildFormVars")
	public APIResult<String> buildFormVars(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId
	) {
		APIResult<String> result = new APIResult<String>();
		try {
			IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
			if(procDef!=null){
				String formVars = BpmDefineDataBuilder.buildFormVars(procDef);
				result.setData(formVars);
			}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	// Form-parameter variant, hidden from the API docs. It saves only the data and passes null for
	// both icon fields.
	@ApiOperation(value = "保存流程定义设置", notes = "保存流程定义设置", hidden = true, extensions = @Extension(properties = {
			@ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Override
	@Signature
	public APIResult<Void> saveSetting(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "data", value = "data", required = true) @RequestParam(name = "data", required = true) String data) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The data string is XSS-escaped before it reaches the domain, so the stored setting
			// is the escaped form.
			bpmDefine.saveSetting(defId, XssUtil.escapeXSS(data), null, null);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmDefinitionSettingProvider.saveSetting"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	// JSON-body variant: saves data, icon and icon background colour taken from the value object.
	@ApiOperation(value = "保存流程定义设置", notes = "保存流程定义设置", extensions = @Extension(properties = {
			@ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Override
	@Signature
	public APIResult<Void> saveSetting(
			@ApiParam(name = "bpmDefinitionSettingVo", value = "保存的数据", required = true) @RequestBody(required = true) BpmDefinitionSettingVo bpmDefinitionSettingVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Only the `data` field is escaped; `icon` and `iconBgColor` are passed through
			// unchanged.
			bpmDefine.saveSetting(bpmDefinitionSettingVo.getDefId(), XssUtil.escapeXSS(bpmDefinitionSettingVo.getData()),
					bpmDefinitionSettingVo.getIcon(), bpmDefinitionSettingVo.getIconBgColor());
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmDefinitionSettingProvider.saveSetting"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	// `editButton`: returns the node type's button list, including custom buttons.
	@Override
	@ApiOperation(value = "节点下的按钮编辑", notes = "节点下的按钮编辑")
	public APIResult<List<Button>> editButton(@ApiParam(name = "nodeType", value = "nodeType", required = true) @RequestParam(name = "nodeType", required = true) String nodeType) {
		APIResult<List<Button>> result = new APIResult<List<Button>>();
		try {
			List<Button> buttons = BpmButtonConfig.getButtons(NodeType.get(nodeType));
			//按钮排序
			boolean isForceOrder = AppUtil.getProperty("bpm.task.button.force-order", Boolean.class, false);
			buttons = isForceOrder ? BpmButtonConfig.handleSort(buttons,NodeType.get(nodeType)) : buttons;
			result.setData(buttons);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "节点下的按钮初始化", notes = "节点下的按钮初始化")
	public APIResult<List<Button>> initButton(@ApiParam(name = "nodeType", value = "nodeType", required = true) @RequestParam(name = "nodeType", required = true) String nodeType) {
		APIResult<List<Button>> result = new APIResult<List<Button>>();
		try {
			// Same source as `editButton`, but called with the extra flag and then stripped of
			// custom buttons below.
			List<Button> buttons = BpmButtonConfig.getButtons(NodeType.get(nodeType), true);
			// 过滤掉自定义按钮
			Iterator<Button> it = buttons.iterator();
			// Removal goes through the iterator so the list can be changed while it is walked
			// without a `ConcurrentModificationException`.
			while (it.hasNext()) {
				if (ActionType.CUSTOM.getKey().equals(it.next().getAlias())) {
					it.remove();
				}
			}
			//按钮排序
			boolean isForceOrder = AppUtil.getProperty("bpm.task.button.force-order", Boolean.class, false);
			buttons = isForceOrder ? BpmButtonConfig.handleSort(buttons,NodeType.get(nodeType)) : buttons;
			result.setData(buttons);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
