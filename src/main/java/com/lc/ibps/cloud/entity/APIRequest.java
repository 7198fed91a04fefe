/*
 * Request for paged queries: string parameters, a page number and a page size.
 */
package com.lc.ibps.cloud.entity;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class APIRequest {
	private Map<String, String> parameters = new HashMap<>();
	private Integer pageNo;
	// No limit: all rows.
	private Integer limit;
}
