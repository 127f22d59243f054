/*
 * One cart line holding the good it refers to, the chosen spec strings, the unit price and the
 * quantity. Every field is read-only except the quantity, which setCartCount changes in place.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * CartInfo entity：购物车中的一项
 */
public class CartInfo implements Serializable {

	private Integer cartId;
	private String cartName;
	/** 购买规格，键和值都是逗号分隔、按位置对应 */
	private String shuxingKey;
	private String shuxingValue;
	/** 单价（积分购物车中为所需积分） */
	private Float cartPrice;
	private Integer cartCount;
	private GoodInfo goodInfo;

	public Integer getCartId() {
		return this.cartId;
	}

	public String getCartName() {
		return this.cartName;
	}

	public String getShuxingKey() {
		return this.shuxingKey;
	}

	public String getShuxingValue() {
		return this.shuxingValue;
	}

	public Float getCartPrice() {
		return this.cartPrice;
	}

	public Integer getCartCount() {
		return this.cartCount;
	}

	/**
	 * This is the only setter, so a quantity edit changes this object without rebuilding the rest
	 * of the line.
	 */
	public void setCartCount(Integer cartCount) {
		this.cartCount = cartCount;
	}

	public GoodInfo getGoodInfo() {
		return this.goodInfo;
	}
}
