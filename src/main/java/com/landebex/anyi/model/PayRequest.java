package com.landebex.anyi.model;

import android.text.TextUtils;

import com.landebex.anyi.util.HashUtils;

/**
 * The authentication info of a user: the device's uuid, the uid and token id that the server
 * gives on login, and the account with its hashed password.
 */
public class PayRequest {
	private final String uuid;
	private String uid;
	private String tokenId;
	private String account;
	private String password;
	private String linkId = "";

	public PayRequest(DeviceInfo deviceInfo) {
		// Fixed per device: every PayRequest built from the same device values gets the same uuid,
		// so a registering user keeps the guest's uuid. The parts are joined without a separator.
		this.uuid = HashUtils.hash(deviceInfo.getImei() + deviceInfo.getImsi() + deviceInfo.getManufacturer() + deviceInfo.getModel());
	}

	public String getUuid() {
		return uuid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/**
	 * @return 1 for a user with an account, 0 for a guest of this device
	 */
	public int getRegType() {
		// A null and an empty account both count as no account.
		return TextUtils.isEmpty(account) ? 0 : 1;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * The user name is the account itself.
	 */
	public String getUsername() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * @return The hashed password
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return The phone number given at registration, empty when none was given
	 */
	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
}
