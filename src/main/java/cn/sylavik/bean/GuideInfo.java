/*
 * Read-only holder for the URL of one guide-page image.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * 引导页图片（api3.php?type=ad&action=enter 的 ad 列表）。
 */
public class GuideInfo implements Serializable {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
