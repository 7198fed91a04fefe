/*
 * Serves the work-order task list over the API: paged queries, lookup by id, save and delete, plus
 * a desktop view that groups tasks by list type. Reads go through the task list repository, and
 * writes go through the injected domain object. Every endpoint catches any exception and turns it
 * into an error result with the BPMN error code instead of throwing. In the desktop path,
 * queryDesktopInformation picks the types, getBpmTaskListResponse runs one query per type through
 * queryBpmTaskListResponse, and setReceiversMessage attaches receiver records to each task
 * returned.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.IBpmTaskListService;
import com.lc.ibps.bpmn.api.constant.BpmTaskListType;
import com.lc.ibps.bpmn.domain.BpmTaskList;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskListPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskListReceiverPo;
import com.lc.ibps.bpmn.repository.BpmTaskListReceiverRepository;
import com.lc.ibps.bpmn.repository.BpmTaskListRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.office.model.BpmTaskListResponseVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "工单待办清单", value = "工单待办清单")
@Service
public class BpmTaskListProvider extends GenericProvider implements IBpmTaskListService {
	/**
	 * Used by the query and get endpoints and, for each type, by the desktop path.
	 */
	@Resource
	@Lazy
	private BpmTaskListRepository bpmTaskListRepository;

	/**
	 * Used only to load receivers for the tasks shown in the desktop view.
	 */
	@Resource
	@Lazy
	private BpmTaskListReceiverRepository receiverRepository;

	/**
	 * Handles save and delete, so this provider does not write to the repositories directly.
	 */
	@Resource
	private BpmTaskList domain;

	@Override
	@ApiOperation(value = "工单待办清单列表(分页条件查询)数据", notes = "工单待办清单列表(分页条件查询)数据")
	public APIResult<APIPageList<BpmTaskListPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskListPo>> result = new APIResult<APIPageList<BpmTaskListPo>>();
		try {
			// The filter, including paging, comes entirely from the request.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTaskListPo> data = bpmTaskListRepository.query(queryFilter);
			// The page list wraps the repository result, so it carries the paging data of this
			// query.
			APIPageList<BpmTaskListPo> apiPageList = getAPIPageList(data);
			result.setData(apiPageList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.office.provider.BpmTaskListProvider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "工单待办清单桌面列表(分页条件查询)数据", notes = "工单待办清单桌面列表(分页条件查询)数据")
	public APIResult<List<BpmTaskListResponseVo>> queryDesktopInformation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<BpmTaskListResponseVo>> result = new APIResult<List<BpmTaskListResponseVo>>();
		try {
			// The type comes from the request's "Q^type^S" query parameter, and case is ignored
			// when reading it.
			String type = RequestUtil.getStringIgnoreCase(request,"Q^type^S");
			List<String> typeList= new ArrayList<String>();
			// A blank type fills typeList with every key of BpmTaskListType in declaration order
			// and sets originType to the ALL key. Otherwise only the given type is queried.
			if(StringUtil.isBlank(type)){
				getTaskListTypes(typeList);
				type = BpmTaskListType.ALL.getKey();
			} else {
				typeList.add(type);
			}
			List<BpmTaskListResponseVo> data = getBpmTaskListResponse(typeList,request,type);
			result.setData(data);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.office.provider.BpmTaskListProvider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "根据id查询工单待办清单", notes = "根据id查询工单待办清单")
	public APIResult<BpmTaskListPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskListPo> result = new APIResult<BpmTaskListPo>();
		try {
			BpmTaskListPo bpmTaskListPo = bpmTaskListRepository.get(id);
			result.setData(bpmTaskListPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.office.provider.BpmTaskListProvider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除工单待办清单及其接收人信息", extensions = {
			@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "工单待办清单ID集合", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Takes the whole id array in one call, so removal of several task lists happens in a
			// single domain operation.
			domain.deleteTaskList(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.office.provider.BpmTaskListProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存工单待办清单信息", extensions = {
			@Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> save(@ApiParam(name = "BpmTaskListPo", value = "工单待办清单", required = true) @RequestBody(required = true) BpmTaskListPo bpmTaskListPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			domain.saveTaskList(bpmTaskListPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.office.provider.BpmTaskListProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	 * Builds a fresh filter for each type, so the filters added by queryBpmTaskListResponse for
	 * one type never carry over to the next. The result holds one entry per type, in typeList
	 * order.
	 */
	private List<BpmTaskListResponseVo> getBpmTaskListResponse(List<String> typeList, APIRequest request, String originType){
		List<BpmTaskListResponseVo> data = new ArrayList<BpmTaskListResponseVo>();
		for(String type : typeList){
			List<BpmTaskListPo> bpmTaskListData = null;
			QueryFilter queryFilter = getQueryFilter(request);
			// With exactly one type, the request's own "type" filter is removed so it cannot
			// conflict with the filters added for that type.
			if(typeList.size() == 1){
				queryFilter.removeFilter("type");
			}
			// When all types were requested, originType is the ALL key, so every other type gets
			// "pageNoDataKey"=0. Only the entry matching the requested type is queried without it.
			if(!type.equalsIgnoreCase(originType)){
				queryFilter.addParamsFilter("pageNoDataKey", "0");
			}
			bpmTaskListData = queryBpmTaskListResponse(queryFilter,type);
			APIPageList<BpmTaskListPo> apiPageList = getAPIPageList(bpmTaskListData);
			
			//获取接收人信息
			if(BeanUtils.isNotEmpty(bpmTaskListData)){
				setReceiversMessage(bpmTaskListData);
			}
			BpmTaskListType bpmTaskListType = BpmTaskListType.get(type);
			// The total count comes from the page list, so it reflects the query's paging data and
			// not just the size of the list shown.
			BpmTaskListResponseVo bpmTaskListResponseVo = new BpmTaskListResponseVo(type,bpmTaskListType.getValue(),APIPageList.getTotalCount(apiPageList),bpmTaskListData);
			data.add(bpmTaskListResponseVo);
		}
		return data;
	}
	
	private List<BpmTaskListPo> queryBpmTaskListResponse(QueryFilter queryFilter,String type){
		// Each known type is a pair of filters: the task source (workflow or workflow-notify) and
		// the finished flag. For example, "unread" becomes task_from_=workflow-notify and
		// is_finish=NO_FINISH. Any other type string adds no filter and returns whatever the
		// request filter alone matches.
		switch (type) {
			case "pending":	// 待办
				queryFilter.addFilterWithRealValue("task_from_", "workflow", "workflow", QueryOP.EQUAL);
				queryFilter.addFilterWithRealValue("is_finish", BpmTaskListType.NO_FINISH, BpmTaskListType.NO_FINISH, QueryOP.EQUAL);
				break;
			case "completed":	// 办结
				queryFilter.addFilterWithRealValue("task_from_", "workflow", "workflow", QueryOP.EQUAL);
				queryFilter.addFilterWithRealValue("is_finish", BpmTaskListType.FINISH, BpmTaskListType.FINISH, QueryOP.EQUAL);
				break;
			case "unread":	// 未阅读
				queryFilter.addFilterWithRealValue("task_from_", "workflow-notify", "workflow-notify", QueryOP.EQUAL);
				queryFilter.addFilterWithRealValue("is_finish", BpmTaskListType.NO_FINISH, BpmTaskListType.NO_FINISH, QueryOP.EQUAL);
				break;
			case "read":	// 已阅读
				queryFilter.addFilterWithRealValue("task_from_", "workflow-notify", "workflow-notify", QueryOP.EQUAL);
				queryFilter.addFilterWithRealValue("is_finish", BpmTaskListType.FINISH, BpmTaskListType.FINISH, QueryOP.EQUAL);
			default:
				break;
		}
		return bpmTaskListRepository.query(queryFilter);
	}
	
	/**
	 * Appends to the caller's list instead of returning a new one, so any entries already in the
	 * list are kept.
	 */
	public static void getTaskListTypes(List<String> data){
		BpmTaskListType[] types = BpmTaskListType.values();
		for(BpmTaskListType type : types){
			data.add(type.getKey());
		}
	}
	
	private void setReceiversMessage(List<BpmTaskListPo> bpmTaskListData){
		List<String> taskIds = new ArrayList<String>();
		for(BpmTaskListPo bpmTaskListPo: bpmTaskListData){
			taskIds.add(bpmTaskListPo.getId());
		}
		// One lookup covers all task ids on the page, and the result is keyed by task id.
		Map<String, List<BpmTaskListReceiverPo>> receivers = receiverRepository.findByTaskIdsAsMap(taskIds);
		// With no receivers found, the tasks are left unchanged.
		if(BeanUtils.isEmpty(receivers)){
			return;
		}
		for(BpmTaskListPo bpmTaskListPo: bpmTaskListData){
			String taskId = bpmTaskListPo.getId();
			// A task with no entry in the map gets null from Map.get as its receiver list.
			bpmTaskListPo.setBpmTaskListReceiver(receivers.get(taskId));
		}
	}
}
