/*
 * Read-only industry lookup entry, pairing a numeric id with a display name for a company.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * IndustryInfo entity：企业所属行业
 */
public class IndustryInfo implements Serializable {

	private int industryId;
	private String industryName;

	public int getIndustryId() {
		return this.industryId;
	}

	public String getIndustryName() {
		return this.industryName;
	}
}
