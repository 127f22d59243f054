/*
 * Read-only holder for one popular search word, exposed through a single getter.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * SearchCountInfo entity：热门搜索词
 */
public class SearchCountInfo implements Serializable {

	private String searchWord;

	public String getSearchWord() {
		return this.searchWord;
	}
}
