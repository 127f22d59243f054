/*
 * Read-only area record for a province, city or county, pairing its numeric id with a display
 * name.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * AreaInfo entity：省、市、区县（parent_id 为上一级的 areaId，省份为 0）
 */
public class AreaInfo implements Serializable {

	private Integer areaId;
	private String areaName;

	public Integer getAreaId() {
		return this.areaId;
	}

	public String getAreaName() {
		return this.areaName;
	}
}
