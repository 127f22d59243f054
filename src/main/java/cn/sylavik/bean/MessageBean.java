/*
 * Read-only push payload describing one news item: id, alert text, comment count, add time and
 * image URL. All of them are strings, so numbers must be parsed before use.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 推送消息的透传内容：一篇新闻。
 */
public class MessageBean implements Serializable {

	private String id;
	private String alert;
	private String comment_num;
	private String add_time;
	private String imageurl;

	public String getId() {
		return id;
	}

	public String getAlert() {
		return alert;
	}

	public String getComment_num() {
		return comment_num;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getImageurl() {
		return imageurl;
	}
}
