/*
 * Read-only favourites-list news item. Unlike News, its id is a string, and it has no top image or
 * style field.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 收藏列表中的一条新闻。
 */
public class Newss implements Serializable {

	private String id;
	private String title;
	private String intr;
	private String imageurl;
	/**
	 * The count is boxed, so a missing value is null rather than 0.
	 */
	private Integer comment_num;
	private String add_time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntr() {
		return intr;
	}

	public String getImageurl() {
		return imageurl;
	}

	public Integer getComment_num() {
		return comment_num;
	}

	public String getAdd_time() {
		return add_time;
	}
}
