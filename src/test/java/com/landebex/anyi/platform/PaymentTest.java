/*
 * Drives purchases through the center that the base class starts, and checks the type 6
 * notifications and the requests reaching the order path. Each test calls start, triggers a
 * purchase, test payment or purchase report, then waits. The pay state the server holds for an
 * item's order text decides the result code.
 */
package com.landebex.anyi.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

public class PaymentTest extends SdkTestCase {
	static final String ORDER = "/v5/pay/order.php";

	/**
	 * Runs a purchase that is expected to be refused, waits for code 6001 and returns the latest
	 * toast text, which tells the refusals apart.
	 */
	String refusal(TestItem item) throws Exception {
		center.startPurchase(activity, item);
		await(6, 6001);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void purchaseChecksRefuseWithPayCancelAndAToast() throws Exception {
		start(false);
		TestItem item = new TestItem();
		// Each step fixes the previous fault, so only one check fails at a time: null item,
		// amounts 0 and 50001 on either side of the accepted 50000, empty subject, then no
		// network.
		assertEquals("327683", refusal(null));
		item.amount = 0;
		assertEquals("327681", refusal(item));
		item.amount = 50001;
		assertEquals("327681", refusal(item));
		item.amount = 50000;
		item.subject = "";
		assertEquals("327684", refusal(item));
		item.subject = "gold";
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("327682", refusal(item));
		// Refused purchases send nothing to the server.
		assertTrue(received(ORDER).isEmpty());
	}

	@Test
	public void purchaseAnswersTheOrdersPayState() throws Exception {
		start(false);
		TestItem unpaid = new TestItem();
		center.startPurchase(activity, unpaid);
		assertEquals(unpaid.order, new JSONObject(await(6, 6002)).getString("order"));
		JSONObject sent = received(ORDER).get(0).getJSONObject("data");
		assertEquals(100, sent.getInt("amount"));
		assertTrue(sent.getLong("timestamp") > 0);

		TestItem paid = new TestItem();
		server.setPayStatus(paid.order, PlatformServer.PAID);
		center.startPurchase(activity, paid);
		assertEquals(paid.order, new JSONObject(await(6, 6000)).getString("order"));

		TestItem pending = new TestItem();
		server.setPayStatus(pending.order, PlatformServer.PENDING);
		center.startPurchase(activity, pending);
		await(6, 6003);
	}

	@Test
	public void testPaymentSkipsThePurchaseChecks() throws Exception {
		start(false);
		TestItem item = new TestItem();
		// startPurchase refuses amount 0, but testMMPayment still sends the order with it.
		item.amount = 0;
		center.testMMPayment(activity, item);
		await(6, 6002);
		assertEquals(0, received(ORDER).get(0).getJSONObject("data").getInt("amount"));
	}

	@Test
	public void reportPurchasePostsTheOrderIdToThePayServer() throws Exception {
		start(false);
		center.reportPurchase(activity, "P4711");
		waitUntil(() -> received("/v5/report/reportpurchase.php").size() == 1);
		JSONObject report = received("/v5/report/reportpurchase.php").get(0);
		assertEquals("P4711", report.getJSONObject("data").getString("orderid"));
	}
}
