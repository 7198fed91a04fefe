/*
 * Comparison operators whose value is spliced as SQL text between the column and its parameter.
 */
package com.lc.ibps.api.base.query;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum QueryOP {
	EQUAL("=");

	private final String value;
}
