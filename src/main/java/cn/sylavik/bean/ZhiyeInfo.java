/*
 * Read-only occupation lookup entry, pairing a numeric id with its display name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * ZhiyeInfo entity：职业
 */
public class ZhiyeInfo implements Serializable {

	private int zhiyeId;
	private String zhiyeName;

	public int getZhiyeId() {
		return this.zhiyeId;
	}

	public String getZhiyeName() {
		return this.zhiyeName;
	}
}
