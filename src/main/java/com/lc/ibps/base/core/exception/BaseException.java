/*
 * Unchecked exception that carries a numeric code, such as a StateEnum code, next to its message.
 */
package com.lc.ibps.base.core.exception;

import lombok.Getter;

@Getter
public class BaseException extends RuntimeException {
	private final int code;

	public BaseException(int code, String message) {
		super(message);
		this.code = code;
	}
}
