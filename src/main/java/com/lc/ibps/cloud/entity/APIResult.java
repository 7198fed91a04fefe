/*
 * Response envelope holding a state code that starts as the success code, a message, a cause and a
 * payload.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.constants.StateEnum;

import lombok.Data;

@Data
public class APIResult<T> {
	private int state = StateEnum.SUCCESS.getCode();
	private String message;
	private String cause;
	private T data;
}
