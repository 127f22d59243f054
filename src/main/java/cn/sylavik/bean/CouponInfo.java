/*
 * Read-only coupon definition with an id, a name, a kind, both a rate and an amount, and a
 * validity window given as start and end strings.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * CouponInfo entity：优惠券
 */
public class CouponInfo implements Serializable {

	private Integer couponId;
	private String couponName;
	/** "0" 折扣率，"1" 直减金额 */
	private String couponType;
	/**
	 * Rate and price are both present on every coupon, and couponType decides which of the two a
	 * caller should apply.
	 */
	private Float couponRate;
	private Float couponPrice;
	private String startDate;
	private String endDate;

	public Integer getCouponId() {
		return this.couponId;
	}

	public String getCouponName() {
		return this.couponName;
	}

	public String getCouponType() {
		return this.couponType;
	}

	public Float getCouponRate() {
		return this.couponRate;
	}

	public Float getCouponPrice() {
		return this.couponPrice;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public String getEndDate() {
		return this.endDate;
	}
}
