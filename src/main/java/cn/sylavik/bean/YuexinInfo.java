/*
 * Read-only monthly-salary lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * YuexinInfo entity：月薪
 */
public class YuexinInfo implements Serializable {

	private int yuexinId;
	private String yuexinName;

	public int getYuexinId() {
		return this.yuexinId;
	}

	public String getYuexinName() {
		return this.yuexinName;
	}
}
