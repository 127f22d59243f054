/*
 * Read-only company news item with title, description, creation time and logo. The time is a plain
 * string, so sorting or reformatting it needs parsing first.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * QiyeContentInfo entity：企业资讯
 */
public class QiyeContentInfo implements Serializable {

	private String contentTitle;
	private String contentDesc;
	private String contentCreateDate;
	private String contentLogo;

	public String getContentTitle() {
		return this.contentTitle;
	}

	public String getContentDesc() {
		return this.contentDesc;
	}

	public String getContentCreateDate() {
		return this.contentCreateDate;
	}

	public String getContentLogo() {
		return this.contentLogo;
	}
}
