/*
 * Stand-in for the UC infoflow SDK's error (com.uc.application.infoflow): why a request failed, with
 * the HTTP or server status code (-1 no connection, -2 an answer that could not be read).
 */
package com.uc.application.infoflow.model.network.bean;

public class ErrorReason {

	private final int code;
	private final String message;

	public ErrorReason(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "ErrorReason{code=" + code + ", message=" + message + "}";
	}
}
