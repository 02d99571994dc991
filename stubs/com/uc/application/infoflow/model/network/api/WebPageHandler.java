/*
 * Stand-in for the UC infoflow SDK's page handler (com.uc.application.infoflow): holds the one
 * WebPageListener that every InfoFlowWebView reports to.
 */
package com.uc.application.infoflow.model.network.api;

public class WebPageHandler {

	private WebPageListener callback;

	WebPageHandler() {
	}

	public void setWebPageCallback(WebPageListener callback) {
		this.callback = callback;
	}

	WebPageListener callback() {
		return callback;
	}
}
