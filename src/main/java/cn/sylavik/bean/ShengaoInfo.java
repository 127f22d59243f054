/*
 * Read-only height lookup entry; its display name holds the height text and its id is the key.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * ShengaoInfo entity：身高（厘米）
 */
public class ShengaoInfo implements Serializable {

	private int shengaoId;
	private String shengaoName;

	public int getShengaoId() {
		return this.shengaoId;
	}

	public String getShengaoName() {
		return this.shengaoName;
	}
}
