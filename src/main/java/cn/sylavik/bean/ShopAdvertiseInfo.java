/*
 * Read-only holder for the image path of one shop carousel advert.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * ShopAdvertiseInfo entity：商城轮播广告
 */
public class ShopAdvertiseInfo implements Serializable {

	private String advImage;

	public String getAdvImage() {
		return this.advImage;
	}
}
