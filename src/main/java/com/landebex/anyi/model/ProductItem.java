/*
 * Mutable purchase record built from an Item. The constructor copies the item's fields and turns
 * its numeric item, role and zone ids into strings. State, pay status, timestamp, callback URL,
 * the enabled flag and extra data start at defaults (-1, -1, 0, null, false, null) and are filled
 * in later through setters.
 */
package com.landebex.anyi.model;

/**
 * The fields have package access, so other classes in this package can read or set them without
 * going through the accessors.
 */
public class ProductItem {
	/**
	 * -1 marks a state that has not been set yet, and payStatus uses the same sentinel. The -1
	 * defaults for level and mapId are always overwritten by the constructor.
	 */
	int    state = -1; 
	String itemId;			//物品id
	String itemSubject;		//物品主题
	String imageRes;
	String roleId;			//角色id
	String roleName;
	String zoneId;			//区域id
	String zoneName;
	String mmPayCode;		//物品支付代码
	long   timestamp;
	String callbackUrl;
	int    payStatus = -1;
	boolean enabled = false;
	String description;     //物品描述
	int    amount;          //计价货币数量
	int    level = -1;
	int    mapId = -1;
	String stringOrder;
	String extraData;
	
	public ProductItem(Item item) {
		// Concatenating with "" gives the decimal form, so item id 42 becomes "42". roleId and
		// zoneId are converted the same way.
		this.itemId = item.getItemId() + "";
		this.itemSubject = item.getItemSubject();
		this.imageRes = item.getImageRes();
		this.roleId = item.getRoleId() + "";
		this.roleName = item.getRoleName();
		this.zoneId = item.getZoneId() + "";
		this.zoneName = item.getZoneName();
		this.mmPayCode = item.getMMPayCode();
		this.description = item.getDescription();
		this.amount = item.getAmount();
		this.level = item.getLevel();
		this.mapId = item.getMapId();
		this.stringOrder=item.getStringOrder();
	}

	public String getExtraData() {
		return extraData;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getItemId() {
		return itemId;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getItemSubject() {
		return itemSubject;
	}

	public int getAmount() {
		return amount;
	}

	public int getState() {
		return state;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getLevel() {
		return level;
	}

	public int getMapId() {
		return mapId;
	}

	public String getMmPayCode() {
		return mmPayCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public String getStringOrder() {
		return stringOrder;
	}
}
