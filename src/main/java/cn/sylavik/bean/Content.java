/*
 * Read-only channel content entry, such as a news item or a sight, with title, description, logo
 * path, source, pin flag and creation time.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * Content entity：栏目内容（资讯、景点）
 */
public class Content implements Serializable {

	private String content_title;
	private String content_desc;
	private String content_logo;
	/** 来源 */
	private String content_reserve1;
	/** 1 置顶 */
	private Integer iszhiding;
	private String createDate;

	public String getContent_title() {
		return this.content_title;
	}

	public String getContent_desc() {
		return this.content_desc;
	}

	public String getContent_logo() {
		return this.content_logo;
	}

	public String getContent_reserve1() {
		return this.content_reserve1;
	}

	/**
	 * Returns a boxed Integer, so the result may be null as well as 1, and comparing it with an
	 * int would then throw.
	 */
	public Integer getIszhiding() {
		return this.iszhiding;
	}

	public String getCreateDate() {
		return this.createDate;
	}
}
