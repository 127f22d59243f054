/*
 * Read-only delivery address with an id, recipient name, province, city and region as names rather
 * than area ids, street address and phone number.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * UserReceiverInfo entity：收货地址
 */
public class UserReceiverInfo implements Serializable {

	private Integer receiverId;
	private String name;
	private String provinceName;
	private String cityName;
	private String regionName;
	private String address;
	/**
	 * Kept as a string so leading zeros and separators survive.
	 */
	private String telphone;

	public Integer getReceiverId() {
		return this.receiverId;
	}

	public String getName() {
		return this.name;
	}

	public String getProvinceName() {
		return this.provinceName;
	}

	public String getCityName() {
		return this.cityName;
	}

	public String getRegionName() {
		return this.regionName;
	}

	public String getAddress() {
		return this.address;
	}

	public String getTelphone() {
		return this.telphone;
	}
}
