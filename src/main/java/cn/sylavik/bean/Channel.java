/*
 * News channel record with an id, a name, and status and subscribe codes. Only id and name have
 * setters; the two codes can only be read.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 新闻栏目：status 为 2 时不显示；subscribe 为 2 表示已订阅，1 表示可订阅。
 */
public class Channel implements Serializable {

	private int class_id;
	private String name;
	private int status;
	private int subscribe;

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public int getSubscribe() {
		return subscribe;
	}
}
