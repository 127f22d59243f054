/*
 * Read-only page of the digital newspaper, holding its name and the article rows on it.
 */
package cn.sylavik.bean;

import java.util.List;

/**
 * 数字报的一个版面：版面名和其中的文章。
 */
public class ShuZiBaoNode {

	private String node_name;
	private List<ShuZiBaoContent> data;

	public String getNode_name() {
		return node_name;
	}

	public List<ShuZiBaoContent> getData() {
		return data;
	}
}
