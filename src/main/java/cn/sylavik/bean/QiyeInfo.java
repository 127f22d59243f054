/*
 * Read-only company profile holding its name, logo path and description text; it has no id field.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * QiyeInfo entity：企业
 */
public class QiyeInfo implements Serializable {

	private String qiyeName;
	private String qiyeLogo;
	private String qiyeDesc;

	public String getQiyeName() {
		return this.qiyeName;
	}

	public String getQiyeLogo() {
		return this.qiyeLogo;
	}

	public String getQiyeDesc() {
		return this.qiyeDesc;
	}
}
