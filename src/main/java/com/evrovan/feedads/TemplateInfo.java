/*
 * Immutable template id and image size; AdRequest writes each one as id, w and h in the request
 * JSON.
 */
package com.evrovan.feedads;

/**
 * 请求的广告模板：101 单图，102 三图，103 大图，104 banner；以及图片宽高
 */
public class TemplateInfo {
	private int templateId;
	private int width;
	private int height;

	public TemplateInfo(int templateId, int width, int height) {
		this.templateId = templateId;
		this.width = width;
		this.height = height;
	}

	public int getTemplateId() {
		return templateId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
