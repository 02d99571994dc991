/*
 * Stand-in for the UC infoflow SDK's response wrapper (com.uc.application.infoflow): the whole JSON
 * answer of the news server.
 */
package com.uc.application.infoflow.model.network.response;

public class InfoFlowNetResponse<T> {

	private final T result;

	public InfoFlowNetResponse(T result) {
		this.result = result;
	}

	public T getResult() {
		return result;
	}
}
