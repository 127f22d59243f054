/*
 * Portal member record with login, contact, avatar, membership type, points and postal details.
 * Username, both passwords, email and mobile have setters; every other field has only a getter.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * User entity：门户会员
 */
public class User implements Serializable {

	private String user_id;
	private String username;
	private String password;
	private String password_again;
	private String email;
	private String mobile;
	/** 头像路径，如 /3gbuilder/touxiang/xxx.png */
	private String touXiang;
	/** 0 个人会员，1 企业会员 */
	private int userperm;
	/**
	 * Boxed points balance, so it may be null, unlike userperm, which defaults to 0.
	 */
	private Integer userJinfen;
	private String realname;
	private String address;
	private String postcode;

	public String getUser_id() {
		return this.user_id;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword_again() {
		return this.password_again;
	}

	public void setPassword_again(String password_again) {
		this.password_again = password_again;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Returns the stored path unchanged, so a caller building a full URL must add the host itself.
	 */
	public String getTouXiang() {
		return this.touXiang;
	}

	/**
	 * Primitive int, so an unset value reads as 0, which is the personal-member code.
	 */
	public int getUserperm() {
		return this.userperm;
	}

	public Integer getUserJinfen() {
		return this.userJinfen;
	}

	public String getRealname() {
		return this.realname;
	}

	public String getAddress() {
		return this.address;
	}

	public String getPostcode() {
		return this.postcode;
	}
}
