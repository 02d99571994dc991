/*
 * Stand-in for the UC infoflow SDK's page info bean (com.uc.application.infoflow): what an
 * InfoFlowWebView reports of the article page it has loaded.
 */
package com.uc.application.infoflow.model.bean;

public class InfoflowMetaInfo {

	private final String articleUrl;

	public InfoflowMetaInfo(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public String getArticleUrl() {
		return articleUrl;
	}
}
