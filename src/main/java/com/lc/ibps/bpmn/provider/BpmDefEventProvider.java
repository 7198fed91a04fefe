/*
 * Provides the query, single read, save and delete operations for node event settings of process
 * definitions. Reads go straight to `BpmDefEventRepository`, while save and delete go through the
 * injected `BpmDefEvent` domain bean. Each method builds its own `APIResult` and catches every
 * exception. Any failure is turned into the `StateEnum.ERROR` code and text on that result, so
 * callers always receive a result object instead of an exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmDefEventService;
import com.lc.ibps.bpmn.domain.BpmDefEvent;
import com.lc.ibps.bpmn.persistence.entity.BpmDefEventPo;
import com.lc.ibps.bpmn.repository.BpmDefEventRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 *
 * 描述：流程定义节点事件设置 API接口控制器
 *
 * </pre>
 */
@Api(tags = {"流程定义节点事件设置管理"}, value = "流程定义节点事件设置数据")
@Service
public class BpmDefEventProvider extends GenericProvider implements IBpmDefEventService {
    // Read side: used only by `query` and `get`.
    @Resource
    private BpmDefEventRepository bpmDefEventRepository;
	// Write side: used only by `save` and `remove`, so persistence rules for changes live in the
	// domain bean rather than here.
	@Resource
    private BpmDefEvent domain;

	/**
     * 分页条件查询
     *
     * @return     APIResult
     */
	@Override
    @ApiOperation(value = "流程定义节点事件设置列表(分页条件查询)数据", notes = "流程定义节点事件设置列表(分页条件查询)数据")
    public APIResult<APIPageList<BpmDefEventPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串" ,required = true) @RequestBody(required = true) APIRequest request){
		APIResult<APIPageList<BpmDefEventPo>> result = new APIResult<APIPageList<BpmDefEventPo>>();
		try{
			// The filter, including any paging and sorting, is derived from the request body by
			// the inherited helper and passed unchanged to the repository.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmDefEventPo> data = bpmDefEventRepository.query(queryFilter);
            // Wraps the returned list into the page structure sent back, so paging details travel
            // with the data.
            APIPageList<BpmDefEventPo> apiPageData =  getAPIPageList(data);
    		result.setData(apiPageData);
		}
		catch(Exception e){
			// The exception is absorbed here, and the caller sees only the generic error code and
			// text on the result.
			setExceptionResult(result, StateEnum.ERROR.getCode(),StateEnum.ERROR.getText(), e);
		}
    	return result;
    }

	/**
	 * 根据主键获取对象
	 */
	@Override
    @ApiOperation(value = "根据id查询流程定义节点事件设置", notes="根据id查询流程定义节点事件设置")
    public APIResult<BpmDefEventPo> get(@ApiParam(name = "id", value = "查询id" ,required = true) @RequestParam(name = "id", required = true) String id){
		APIResult<BpmDefEventPo> result = new APIResult<BpmDefEventPo>();
		try {
			// Whatever the repository returns, including nothing, is put into the result
			// unchecked. A missing id therefore yields empty data rather than an error state.
			BpmDefEventPo bpmDefEventPo =bpmDefEventRepository.get(id);
			result.setData(bpmDefEventPo);
		}
		catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR.getCode(),StateEnum.ERROR.getText(), e);
		}
		return result;
    }
    
    /**
     * 保存
     */
	@ApiOperation(value = "保存", notes = "保存流程定义节点事件设置信息", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")}))
    @Override
    public APIResult<Void> save(
            @ApiParam(name = "bpmDefEventPo", value = "流程定义节点事件设置对象", required = true) @RequestBody(required = true) BpmDefEventPo bpmDefEventPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	// `toString()` is called on the body before saving. A null body throws here, inside
        	// the try, and ends as an error result without reaching the domain.
        	this.logger.info(" com.lc.ibps.bpmn.provider.BpmDefEventProvider.save()--->bpmDefEventPo: {}",
                    bpmDefEventPo.toString());
            domain.save(bpmDefEventPo);
            result.setMessage("保存流程定义节点事件设置成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

	/**
     * 删除
     */
    @ApiOperation(value = "删除", notes = "删除流程定义节点事件设置", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")}))
    @Override
    public APIResult<Void> remove(
            @ApiParam(name = "ids", value = "流程定义节点事件设置ID数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	// The whole id array is handed to the domain in one call. Whether a partial failure
        	// leaves some rows deleted depends on `deleteByIds`.
        	domain.deleteByIds(ids);
            result.setMessage("删除流程定义节点事件设置成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

}
