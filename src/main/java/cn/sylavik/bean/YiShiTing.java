/*
 * Read-only forum question with id, title, category, time and text, plus the answer time and
 * answer text that belong to a reply.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 议事厅的一个问题及其答复；is_reply 为 1 表示已答复。
 */
public class YiShiTing implements Serializable {

	private String question_id;
	private String title;
	private String info_type;
	private String question_time;
	/**
	 * Boxed, so it can be null, and unboxing it to compare with 1 would then throw.
	 */
	private Integer is_reply;
	private String question;
	private String answer_time;
	private String answer;

	public String getQuestion_id() {
		return question_id;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo_type() {
		return info_type;
	}

	public String getQuestion_time() {
		return question_time;
	}

	public Integer getIs_reply() {
		return is_reply;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer_time() {
		return answer_time;
	}

	public String getAnswer() {
		return answer;
	}
}
