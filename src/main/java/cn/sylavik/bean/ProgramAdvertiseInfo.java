/*
 * Read-only holder for the logo path of one section carousel advert.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * ProgramAdvertiseInfo entity：栏目轮播广告
 */
public class ProgramAdvertiseInfo implements Serializable {

	private String advertiseLogo;

	public String getAdvertiseLogo() {
		return this.advertiseLogo;
	}
}
