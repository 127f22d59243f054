/*
 * Read-only product review with the author's user id only, the text, a three-level score, a
 * creation time, and the spec key and value strings the buyer chose.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * GoodCommentInfo entity：商品评论
 */
public class GoodCommentInfo implements Serializable {

	private Integer userId;
	private String commentDetail;
	/** 1 好评，0 中评，-1 差评 */
	private Integer commentScore;
	private String createDate;
	/** 所选属性名、属性值，逗号分隔 */
	private String shuxingKey;
	private String shuxingValue;

	public Integer getUserId() {
		return this.userId;
	}

	public String getCommentDetail() {
		return this.commentDetail;
	}

	/**
	 * The score is boxed, so a missing value stays null rather than reading as the neutral 0.
	 */
	public Integer getCommentScore() {
		return this.commentScore;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public String getShuxingKey() {
		return this.shuxingKey;
	}

	public String getShuxingValue() {
		return this.shuxingValue;
	}
}
