/*
 * Read-only star-sign lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * XingzuoInfo entity：星座
 */
public class XingzuoInfo implements Serializable {

	private int xingzuoId;
	private String xingzuoName;

	public int getXingzuoId() {
		return this.xingzuoId;
	}

	public String getXingzuoName() {
		return this.xingzuoName;
	}
}
