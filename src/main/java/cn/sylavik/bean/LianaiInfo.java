/*
 * Read-only relationship-status lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * LianaiInfo entity：恋爱状态
 */
public class LianaiInfo implements Serializable {

	private int lianaiId;
	private String lianaiName;

	public int getLianaiId() {
		return this.lianaiId;
	}

	public String getLianaiName() {
		return this.lianaiName;
	}
}
