/*
 * Read-only order line linking one good to its order, with the chosen spec strings, the quantity
 * and the line's own creation time.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * OrderItemInfo entity：订单中的一件商品
 */
public class OrderItemInfo implements Serializable {

	private GoodInfo goodInfo;
	/**
	 * Reference back to the whole order, so a single line can still show the order's status and
	 * type.
	 */
	private OrderInfo orderInfo;
	private String shuxingKey;
	private String shuxingValue;
	private Integer goodsNum;
	private String item_createDate;

	public GoodInfo getGoodInfo() {
		return this.goodInfo;
	}

	public OrderInfo getOrderInfo() {
		return this.orderInfo;
	}

	public String getShuxingKey() {
		return this.shuxingKey;
	}

	public String getShuxingValue() {
		return this.shuxingValue;
	}

	public Integer getGoodsNum() {
		return this.goodsNum;
	}

	public String getItem_createDate() {
		return this.item_createDate;
	}
}
