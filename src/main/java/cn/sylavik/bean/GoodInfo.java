/*
 * Read-only product record with name, list price, sale rate, units sold, review count, points cost
 * and image list. The selling price is not stored; for a price of 100 and a rate of 0.8, a caller
 * computes 80.
 */
package cn.sylavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * GoodInfo entity：商品
 */
public class GoodInfo implements Serializable {

	private Integer goodId;
	private String goodName;
	/** 原价 */
	private Float goodPrice;
	/** 折扣，真实价格 = 原价 * 折扣 */
	private Float goodSaleRate;
	/** 已售出件数 */
	private Integer goodCount;
	private Integer comment_num;
	/** 兑换所需积分 */
	private Integer goodScore;
	/**
	 * May hold several images, and each entry carries only a URL.
	 */
	private List<GoodImageInfo> goodImageInfo_list;

	public Integer getGoodId() {
		return this.goodId;
	}

	public String getGoodName() {
		return this.goodName;
	}

	public Float getGoodPrice() {
		return this.goodPrice;
	}

	public Float getGoodSaleRate() {
		return this.goodSaleRate;
	}

	public Integer getGoodCount() {
		return this.goodCount;
	}

	public Integer getComment_num() {
		return this.comment_num;
	}

	public Integer getGoodScore() {
		return this.goodScore;
	}

	public List<GoodImageInfo> getGoodImageInfo_list() {
		return this.goodImageInfo_list;
	}
}
