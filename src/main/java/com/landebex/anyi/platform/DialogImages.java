/*
 * Public static file names of the images the dialogs load, looked up by BitmapCache under
 * res/drawable-hdpi. The fields are not final, so they can be reassigned at runtime before the
 * images are loaded. A .9.png name is drawn as a nine-patch only if its decoded bitmap carries a
 * chunk.
 */
package com.landebex.anyi.platform;

public final class DialogImages {
	public static String closeIcon = "anyi_dialog_close.9.png";
	
	/**
	 * Plain and landscape variants of the dialog background, then of the title bar further down.
	 */
	public static String contentBg = "anyi_dialog_content_bg.9.png";
	public static String contentBgLand = "anyi_dialog_content_bg_land.9.png";
	// 快速计费
	public static String quickbillBgLand = "anyi_dialog_quickbill_bg_land.9.png";
	
	public static String defaultItemIcon = "anyi_dialog_default_item.png";
	public static String directIcon = "anyi_dialog_direct_icon.9.png";
	public static String listItemHover = "anyi_dialog_list_item_hover.9.png";
	public static String listItemNormal = "anyi_dialog_list_item_normal.9.png";
	public static String logo = "anyi_dialog_logo.9.png";
	public static String titleBg = "anyi_dialog_title_bg.9.png";
	public static String titleBgLand = "anyi_dialog_title_bg_land.9.png";
	
	/**
	 * Icons, one per payment method.
	 */
	public static String alipayIcon = "anyi_dialog_pay_alipay.png";
	public static String tenpayIcon = "anyi_dialog_pay_tenpay.png";
	public static String yidongIcon = "anyi_dialog_pay_yidong.png";
	public static String liantongIcon = "anyi_dialog_pay_liantong.png";
	public static String dianxinIcon = "anyi_dialog_pay_dianxin.png";
	public static String mmIcon = "anyi_dialog_pay_mm.png";
	public static String prepaycardIcon = "anyi_dialog_pay_prepaycard.png";
	
	public static String submitButtonBg = "anyi_btn_submit.9.png";
	public static String dropdownBg = "anyi_dropdown_normal.9.png";
	
	/**
	 * Loading screens chosen by orientation. As jpg files they are always drawn as plain bitmaps.
	 */
	public static String loadingPortrait = "mm_loadingview_port.jpg";
	public static String loadingLandscape = "mm_loadingview_land.jpg";
}
