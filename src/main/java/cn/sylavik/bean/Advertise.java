/*
 * Holds the image path of one home-page carousel advert, exposed only through a getter.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * Advertise entity：首页轮播广告
 */
public class Advertise implements Serializable {

	private String advertise_logo;

	public String getAdvertise_logo() {
		return this.advertise_logo;
	}
}
