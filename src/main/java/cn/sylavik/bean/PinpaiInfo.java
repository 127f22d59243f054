/*
 * Holds one record's values as a serializable bean whose fields are read and written only through
 * getters and setters, with no checks or conversions on what is stored. The minimal constructor
 * fills eight fields and leaves the description, URL and both reserve strings null, while the full
 * constructor fills every field except the id. No constructor assigns the id, so it stays null
 * until setPinpaiId is called. The linked Door and User objects are held as the references passed
 * in.
 */
package cn.sylavik.bean;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * PinpaiInfo entity.
 */

public class PinpaiInfo implements Serializable {

	// Fields

	private Integer pinpaiId;
	/**
	 * Both links hold whatever reference was passed in, so changes made to that Door or User
	 * object elsewhere show through this bean.
	 */
	private Door door;
	private User user;
	private String pinpaiName;
	private String pinpaiLogo;
	/**
	 * These are Boolean wrappers, so null is a third state besides true and false, and unboxing an
	 * unset flag to boolean throws NullPointerException.
	 */
	private Boolean pinpaiShenhe;
	private Boolean pinpaiTuijian;
	private Integer pinpaiPriority;
	/**
	 * Timestamp is mutable and the getter returns this same instance, so changing the returned
	 * object also changes the value this bean holds.
	 */
	private Timestamp pinpaiCreateDate;
	private String pinpaiDesc;
	private String pinpaiUrl;
	private String pinpaiReserve1;
	private String pinpaiReserve2;

	// Constructors

	/** default constructor */
	public PinpaiInfo() {
	}

	/** minimal constructor */
	public PinpaiInfo(Door door, User user, String pinpaiName,
			String pinpaiLogo, Boolean pinpaiShenhe, Boolean pinpaiTuijian,
			Integer pinpaiPriority, Timestamp pinpaiCreateDate) {
		// Only eight fields are set here; pinpaiDesc, pinpaiUrl, pinpaiReserve1 and pinpaiReserve2
		// keep their default of null.
		this.door = door;
		this.user = user;
		this.pinpaiName = pinpaiName;
		this.pinpaiLogo = pinpaiLogo;
		this.pinpaiShenhe = pinpaiShenhe;
		this.pinpaiTuijian = pinpaiTuijian;
		this.pinpaiPriority = pinpaiPriority;
		this.pinpaiCreateDate = pinpaiCreateDate;
	}

	/** full constructor */
	public PinpaiInfo(Door door, User user, String pinpaiName,
			String pinpaiDesc, String pinpaiLogo, String pinpaiUrl,
			Boolean pinpaiShenhe, Boolean pinpaiTuijian, Integer pinpaiPriority,
			Timestamp pinpaiCreateDate, String pinpaiReserve1,
			String pinpaiReserve2) {
		this.door = door;
		this.user = user;
		this.pinpaiName = pinpaiName;
		this.pinpaiDesc = pinpaiDesc;
		this.pinpaiLogo = pinpaiLogo;
		this.pinpaiUrl = pinpaiUrl;
		this.pinpaiShenhe = pinpaiShenhe;
		this.pinpaiTuijian = pinpaiTuijian;
		this.pinpaiPriority = pinpaiPriority;
		this.pinpaiCreateDate = pinpaiCreateDate;
		this.pinpaiReserve1 = pinpaiReserve1;
		this.pinpaiReserve2 = pinpaiReserve2;
	}

	// Property accessors

	public Integer getPinpaiId() {
		// Returns null until setPinpaiId has been called, because neither constructor assigns the
		// id.
		return this.pinpaiId;
	}

	public void setPinpaiId(Integer pinpaiId) {
		this.pinpaiId = pinpaiId;
	}

	public Door getDoor() {
		return this.door;
	}

	public void setDoor(Door door) {
		this.door = door;
	}

	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getPinpaiName() {
		return this.pinpaiName;
	}

	public void setPinpaiName(String pinpaiName) {
		this.pinpaiName = pinpaiName;
	}

	public String getPinpaiDesc() {
		return this.pinpaiDesc;
	}

	public void setPinpaiDesc(String pinpaiDesc) {
		this.pinpaiDesc = pinpaiDesc;
	}

	public String getPinpaiLogo() {
		return this.pinpaiLogo;
	}

	public void setPinpaiLogo(String pinpaiLogo) {
		this.pinpaiLogo = pinpaiLogo;
	}

	public String getPinpaiUrl() {
		return this.pinpaiUrl;
	}

	public void setPinpaiUrl(String pinpaiUrl) {
		this.pinpaiUrl = pinpaiUrl;
	}

	public Boolean getPinpaiShenhe() {
		return this.pinpaiShenhe;
	}

	public void setPinpaiShenhe(Boolean pinpaiShenhe) {
		this.pinpaiShenhe = pinpaiShenhe;
	}

	public Boolean getPinpaiTuijian() {
		return this.pinpaiTuijian;
	}

	public void setPinpaiTuijian(Boolean pinpaiTuijian) {
		this.pinpaiTuijian = pinpaiTuijian;
	}

	public Integer getPinpaiPriority() {
		return this.pinpaiPriority;
	}

	public void setPinpaiPriority(Integer pinpaiPriority) {
		this.pinpaiPriority = pinpaiPriority;
	}

	public Timestamp getPinpaiCreateDate() {
		return this.pinpaiCreateDate;
	}

	public void setPinpaiCreateDate(Timestamp pinpaiCreateDate) {
		this.pinpaiCreateDate = pinpaiCreateDate;
	}

	public String getPinpaiReserve1() {
		return this.pinpaiReserve1;
	}

	public void setPinpaiReserve1(String pinpaiReserve1) {
		this.pinpaiReserve1 = pinpaiReserve1;
	}

	public String getPinpaiReserve2() {
		return this.pinpaiReserve2;
	}

	public void setPinpaiReserve2(String pinpaiReserve2) {
		this.pinpaiReserve2 = pinpaiReserve2;
	}

}
