/*
 * Describes one priced item: order string, subject, currency amount, payment code, image, and its
 * role, zone, level and map.
 */
package com.landebex.anyi.model;

public interface Item {
	String  getStringOrder();
	String getItemSubject();	//物品主题
	String getCurrencyCode();	//计价货币代码
	int getAmount();			//计价货币数量
	String getDescription();	//物品描述
	String getMMPayCode();		//物品支付代码
	String getImageRes();
	int getItemId();
	int getLevel();
	int getRoleId();
	String getRoleName();
	int getZoneId();
	String getZoneName();
	int getMapId();
}
