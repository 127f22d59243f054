/*
 * Read-only company-ownership lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * XingzhiInfo entity：企业性质
 */
public class XingzhiInfo implements Serializable {

	private int xingzhiId;
	private String xingzhiName;

	public int getXingzhiId() {
		return this.xingzhiId;
	}

	public String getXingzhiName() {
		return this.xingzhiName;
	}
}
