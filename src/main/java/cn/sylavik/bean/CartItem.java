/*
 * Mutable holder for one row of the local cart table. Every column has both a getter and a setter,
 * so the row can be filled or written back one field at a time.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 本地购物车中的一项（user_cart_item_info 表的一行）。
 */
public class CartItem implements Serializable {

	private int seq_id;
	private int user_id;
	private int good_id;
	private String good_name;
	/**
	 * Primitive floats default to 0 when never set, unlike the boxed Float fields in CartInfo.
	 */
	private float good_price;
	private float good_weight;
	private String good_image;
	/**
	 * Quantity of this good in the cart; as an int it reads 0 if never set.
	 */
	private int count;
	/**
	 * Kept as a string rather than a date type, so whatever format the writer used is stored
	 * unparsed.
	 */
	private String createDate;

	public int getSeq_id() {
		return seq_id;
	}

	public void setSeq_id(int seq_id) {
		this.seq_id = seq_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getGood_id() {
		return good_id;
	}

	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public float getGood_price() {
		return good_price;
	}

	public void setGood_price(float good_price) {
		this.good_price = good_price;
	}

	public float getGood_weight() {
		return good_weight;
	}

	public void setGood_weight(float good_weight) {
		this.good_weight = good_weight;
	}

	public String getGood_image() {
		return good_image;
	}

	public void setGood_image(String good_image) {
		this.good_image = good_image;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
