/*
 * Read-only education-level lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * XueliInfo entity：学历
 */
public class XueliInfo implements Serializable {

	private int xueliId;
	private String xueliName;

	public int getXueliId() {
		return this.xueliId;
	}

	public String getXueliName() {
		return this.xueliName;
	}
}
