/*
 * One comment with author name, time, text and image URL. Only the author name can change after
 * creation, through its setter.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 一条评论。
 */
public class PingLun implements Serializable {

	private String username;
	private String create_time;
	private String msg_content;
	private String imgurl;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public String getImgurl() {
		return imgurl;
	}
}
