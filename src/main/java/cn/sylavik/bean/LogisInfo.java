/*
 * Read-only shipping method with its name and per-kilogram rate, so 4 kg at 2.5 costs 10.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * LogisInfo entity：物流方式
 */
public class LogisInfo implements Serializable {

	private String logisName;
	/** 每公斤运费 */
	private Float logisPrice;

	public String getLogisName() {
		return this.logisName;
	}

	public Float getLogisPrice() {
		return this.logisPrice;
	}
}
