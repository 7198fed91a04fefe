/*
 * Shared base for providers. It turns request parameters into query filters and wraps result lists
 * in page objects with a total count. It also fills error results. An exception handler makes a
 * request body that cannot be read answer an error result through the same setExceptionResult path
 * instead of failing the HTTP call.
 */
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.PageList;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public class GenericProvider {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	// Every parameter Q^name^S with a value becomes an EQUAL filter on name.
	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter queryFilter = new QueryFilter();
		request.getParameters().forEach((key, value) -> {
			// Keys without the Q^ prefix are ignored, and so are keys whose value is blank, so an
			// empty value never narrows the query.
			if (key.startsWith("Q^") && StringUtil.isNotBlank(value)) {
				// The column is the segment between the first two carets: "Q^def_id_^S" filters on
				// def_id_. The parameter value is used as both the value and the real value.
				queryFilter.addFilterWithRealValue(key.split("\\^")[1], value, value, QueryOP.EQUAL);
			}
		});
		queryFilter.setPageNo(request.getPageNo());
		queryFilter.setLimit(request.getLimit());
		return queryFilter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> pageList = new APIPageList<T>();
		pageList.setRows(list);
		// A PageList keeps the count of all matching rows, so a page of 1 row can report a total
		// of 2. A plain list reports only its own size.
		pageList.setTotalCount(list instanceof PageList<?> page ? page.getTotalCount() : list.size());
		return pageList;
	}

	protected void setExceptionResult(APIResult<?> result, int state, String message, Exception e) {
		result.setState(state);
		result.setMessage(message);
		// The cause carries the exception's own message, while the message carries the caller's
		// text; the exception is also logged with its stack trace.
		result.setCause(e.getMessage());
		logger.error(message, e);
	}

	// A body that cannot be read never reaches the provider: it gets the same error result.
	@ExceptionHandler(HttpMessageNotReadableException.class)
	@ResponseBody
	public APIResult<Void> unreadableBody(HttpMessageNotReadableException e) {
		APIResult<Void> result = new APIResult<Void>();
		setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
		return result;
	}
}
