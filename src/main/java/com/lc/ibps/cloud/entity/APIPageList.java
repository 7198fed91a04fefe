/*
 * A page of rows with the total of all matches; the static getTotalCount treats a null page as 0.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

import lombok.Data;

@Data
public class APIPageList<T> {
	private List<T> rows;
	private int totalCount;

	public static int getTotalCount(APIPageList<?> pageList) {
		return pageList == null ? 0 : pageList.getTotalCount();
	}
}
