/*
 * Minimal response carrying only a code, message, reason and untyped data.
 */
package com.elreto.base.model.member;

public class OrderComment {

	/**
	 * {
	 * "code":0,
	 * "message":"成功",
	 * "reason":null,
	 * "data":null
	 * }
	 */
	public int code;
	public String message;
	public Object data;
	public String reason;
}
