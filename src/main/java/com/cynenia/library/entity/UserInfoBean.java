/*
 * Holds the logged-in store's fields, read through getters only. With no setters and no
 * constructor arguments, the fields can only be filled through reflection, such as a JSON mapper
 * writing the private fields.
 */
package com.cynenia.library.entity;

/**
 * The logged-in store, as the login reply gives it (stored as "user" in SPUtils).
 */
public class UserInfoBean {
	/**
	 * Every value, including the times and the average amount, is kept as a string, so callers
	 * parse any numbers or times themselves.
	 */
	private String id;
	private String siteId;
	private String shopName;
	private String shopTelephone;
	private String shopAddress;
	private String shopLogo;
	private String shopImg;
	private String shopStory;
	private String avgMoney;
	private String shopAtive;
	private String shopStatus;
	private String startTime;
	private String endTime;

	public String getId() {
		return id;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopTelephone() {
		return shopTelephone;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public String getShopImg() {
		return shopImg;
	}

	public String getShopStory() {
		return shopStory;
	}

	public String getAvgMoney() {
		return avgMoney;
	}

	public String getShopAtive() {
		return shopAtive;
	}

	public String getShopStatus() {
		return shopStatus;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
