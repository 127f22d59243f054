/*
 * Read-only goods category with an id, a name and a logo path. It also carries two reserve
 * strings: one tells whether the category opens sub-categories or goods, and the other whether it
 * is listed.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * GoodCategoryInfo entity：商品类别
 */
public class GoodCategoryInfo implements Serializable {

	private int categoryId;
	private String categoryName;
	private String categoryLogo;
	/** "menu" 有子类别，"good" 直接是商品 */
	private String categoryReserve1;
	/** "image" 的类别不在列表中显示 */
	private String categoryReserve2;

	public int getCategoryId() {
		return this.categoryId;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	public String getCategoryLogo() {
		return this.categoryLogo;
	}

	public String getCategoryReserve1() {
		return this.categoryReserve1;
	}

	public String getCategoryReserve2() {
		return this.categoryReserve2;
	}
}
