/*
 * Holds the rows of one page plus the total of all matching rows, fixed at construction before
 * rows are added.
 */
package com.lc.ibps.api.base.query;

import java.util.ArrayList;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class PageList<T> extends ArrayList<T> {
	private final int totalCount;
}
