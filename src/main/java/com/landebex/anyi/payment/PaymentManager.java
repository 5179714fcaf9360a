package com.landebex.anyi.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.landebex.anyi.util.AnyiEvent;
import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.ProductItem;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.ResultCode;
import com.landebex.anyi.platform.AnyiPlatform;
import com.landebex.anyi.platform.MessageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places orders with the pay server and reports payed purchases
 */
public class PaymentManager {
	static final String ORDER_URL = "http://pay.service.example/v5/pay/order.php";
	static final String REPORT_URL = "http://pay.service.example/v5/report/reportpurchase.php";

	AnyiPlatform platform;

	public PaymentManager(AnyiPlatform platform) {
		this.platform = platform;
	}

	/**
	 * Places the order for the item off the UI thread; the answer comes as PAY_SUCC, PAY_FAIL
	 * (unpaid), PAY_WAIT (pending) or PAY_CANCEL (not placed)
	 * @param item The item to pay for
	 */
	public void startPayment(Item item) {
		ProductItem product = new ProductItem(item);
		// Stamped on the calling thread, before the order thread starts.
		product.setTimestamp(System.currentTimeMillis());
		new Thread(new PaymentTask(this, product)).start();
	}

	/**
	 * Runs the item's payment directly, without the platform's checks
	 * @param act The host activity
	 * @param item The item to pay for
	 */
	public void testMMPayment(Activity act, Item item) {
		startPayment(item);
	}

	/**
	 * Queues the report of a payed purchase on the heartbeat thread
	 * @param orderId The platform assigned order id
	 */
	public void reportPayedPurchase(String orderId) {
		JSONObject data = new JSONObject();
		try {
			data.put("orderid", orderId);
		} catch (JSONException e) {
		}
		// Type 501 here, against 500 for an order. It goes out only when the heartbeat thread
		// reaches it, and is dropped without network.
		platform.sendEvent(new AnyiEvent(REPORT_URL, MessageBuilder.buildPayMessage(501, platform.getUserInfo(), platform.getAppInfo(), platform.getDeviceInfo(), data)));
	}

	/**
	 * Sends the order and answers the platform; called off the UI thread
	 */
	void placeOrder(AnyiPlatform platform, ProductItem product) {
		String response = null;
		try {
			JSONObject data = new JSONObject();
			data.put("itemid", product.getItemId());
			data.put("subject", product.getItemSubject());
			data.put("amount", product.getAmount());
			data.put("paycode", product.getMmPayCode());
			data.put("order", product.getStringOrder());
			data.put("roleid", product.getRoleId());
			data.put("role", product.getRoleName());
			data.put("zoneid", product.getZoneId());
			data.put("zonename", product.getZoneName());
			data.put("level", product.getLevel());
			data.put("mapid", product.getMapId());
			data.put("timestamp", product.getTimestamp());
			String message = MessageBuilder.buildPayMessage(500, platform.getUserInfo(), platform.getAppInfo(), platform.getDeviceInfo(), data);
			response = AnyiUtils.request(ORDER_URL, "POST", message, "application/json;charset=utf-8", 10000);
			if (!TextUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				// A non-zero state code falls through to PAY_CANCEL with the raw answer.
				if (json.getJSONObject("state").getInt("code") == 0) {
					JSONObject order = json.getJSONObject("data");
					product.setPayStatus(order.getInt("paystatus"));
					// 1 paid, 2 pending, anything else unpaid
					int resultCode = product.getPayStatus() == 1 ? ResultCode.PAY_SUCC : product.getPayStatus() == 2 ? ResultCode.PAY_WAIT : ResultCode.PAY_FAIL;
					platform.notifyCallback(Notification.PAY, resultCode, order.toString());
					return;
				}
			}
		} catch (JSONException e) {
			AnyiUtils.log("bad pay answer: " + response);
		}
		// Reached for no answer, an empty answer, a non-zero state code or unreadable JSON; the
		// body is the answer text, or empty when none came.
		platform.notifyCallback(Notification.PAY, ResultCode.PAY_CANCEL, response == null ? "" : response);
	}

	/**
	 * Drops the platform; an order still on its way answers the platform it was placed with
	 */
	public void release() {
		platform = null;
	}
}
