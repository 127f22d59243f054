/*
 * Read-only order record with type, total goods weight, chosen shipping method, total price,
 * tracking number, creation time and three status flags. The status flags are boxed Booleans, so
 * each can be true, false or null.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * OrderInfo entity：订单
 */
public class OrderInfo implements Serializable {

	private Integer orderId;
	/** "0" 普通订单，"1" 积分订单 */
	private String orderType;
	/**
	 * This weight, together with the shipping method's per-kilogram rate, gives the freight; for
	 * example, 3 kg at 2 per kg is 6.
	 */
	private Float orderGoodTotalWeight;
	private LogisInfo logisInfo;
	private Float orderTotalPrice;
	private String orderLogisNum;
	private String createDate;
	private Boolean orderStatus;
	private Boolean paymentStatus;
	private Boolean shipStatus;

	public Integer getOrderId() {
		return this.orderId;
	}

	public String getOrderType() {
		return this.orderType;
	}

	public Float getOrderGoodTotalWeight() {
		return this.orderGoodTotalWeight;
	}

	public LogisInfo getLogisInfo() {
		return this.logisInfo;
	}

	public Float getOrderTotalPrice() {
		return this.orderTotalPrice;
	}

	public String getOrderLogisNum() {
		return this.orderLogisNum;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public Boolean getOrderStatus() {
		return this.orderStatus;
	}

	public Boolean getPaymentStatus() {
		return this.paymentStatus;
	}

	public Boolean getShipStatus() {
		return this.shipStatus;
	}
}
