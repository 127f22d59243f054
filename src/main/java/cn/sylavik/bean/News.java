/*
 * Read-only news list item with a numeric id, title, intro, image field, top image, comment count,
 * add time and list style code.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 新闻列表中的一条；imageurl 可为逗号分隔的多张图，type_id 为列表样式。
 */
public class News implements Serializable {

	private int id;
	private String title;
	private String intr;
	/**
	 * Splitting on commas gives each image; a single URL has no comma and yields one entry.
	 */
	private String imageurl;
	private String topimg;
	private Integer comment_num;
	private String add_time;
	private String type_id;

	public int getId() {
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

	public String getTopimg() {
		return topimg;
	}

	public Integer getComment_num() {
		return comment_num;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getType_id() {
		return type_id;
	}
}
