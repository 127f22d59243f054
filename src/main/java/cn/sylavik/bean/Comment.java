/*
 * Read-only comment on a message, holding its text, the posting user as a nested User object, and
 * its creation time as a string.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * Comment entity：留言的评论
 */
public class Comment implements Serializable {

	private String comment_detail;
	private User user;
	private String createDate;

	public String getComment_detail() {
		return this.comment_detail;
	}

	public User getUser() {
		return this.user;
	}

	public String getCreateDate() {
		return this.createDate;
	}
}
