/*
 * Read-only record of one coupon a user holds: the coupon definition plus how many copies they
 * own.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * UserCouponInfo entity：用户持有的优惠券
 */
public class UserCouponInfo implements Serializable {

	private CouponInfo couponInfo;
	private Integer couponNum;

	public CouponInfo getCouponInfo() {
		return this.couponInfo;
	}

	public Integer getCouponNum() {
		return this.couponNum;
	}
}
