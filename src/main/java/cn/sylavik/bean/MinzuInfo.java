/*
 * Read-only ethnicity lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * MinzuInfo entity：民族
 */
public class MinzuInfo implements Serializable {

	private int minzuId;
	private String minzuName;

	public int getMinzuId() {
		return this.minzuId;
	}

	public String getMinzuName() {
		return this.minzuName;
	}
}
