/*
 * Read-only holder for the URL of one product image.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * GoodImageInfo entity：商品图片
 */
public class GoodImageInfo implements Serializable {

	private String imageUrl;

	public String getImageUrl() {
		return this.imageUrl;
	}
}
