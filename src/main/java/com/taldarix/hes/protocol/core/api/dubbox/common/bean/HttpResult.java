/*
 * Carries an HTTP service reply as a plain serializable bean: a success flag, an integer code, a
 * message and an untyped data payload. Each field is read and written through its own getter and
 * setter, with no checks.
 */
package com.taldarix.hes.protocol.core.api.dubbox.common.bean;

import java.io.Serializable;

/**
 * HTTP服务返回结果
 */
public class HttpResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private int code;
	private String msg;
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
