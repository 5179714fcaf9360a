/*
 * Covers the center's start and end: the init answer, the daemon service, the flash screen, the
 * version check and update dialog, destroy and its online-time report, the midnight time tick, the
 * delayed login log, request signing and the loading view's size. Most tests call start, then wait
 * for a notification or a request at the server and check its JSON fields.
 */
package com.landebex.anyi.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.landebex.anyi.dialog.LoadingOverlay;
import com.landebex.anyi.service.AnyiService;
import com.landebex.anyi.util.HashUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartupTest extends SdkTestCase {
	static final String VERSION_QUERY = "/v5/query/versionquery.php";
	static final String ONLINE_TIME = "/v5/report/reportonlinetime.php";

	@Test
	public void initializeAnswersInitOnceAndKeepsOneInstance() throws Exception {
		AnyiCenter first = start(false);
		// Init answers with an empty body; a second start returns the same center without a second
		// init notification.
		assertEquals("", await(1, 1000));
		assertSame(first, start(false));
		assertNull(take(1));
	}

	@Test
	public void initializeThatThrowsAnswersInitFail() throws Exception {
		// With a null activity, initialize returns null yet still notifies code 1001.
		activity = null;
		assertNull(start(false));
		await(1, 1001);
	}

	@Test
	public void initializeStartsTheDaemonService() {
		start(false);
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(AnyiService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void flashScreenShowsPortraitArtForTwoSeconds() {
		start(true);
		ImageView flash = center.platform.flashView;
		shadowOf(getMainLooper()).idle();
		assertTrue(flash.isAttachedToWindow());
		BitmapDrawable art = (BitmapDrawable) flash.getDrawable();
		assertTrue(art.getBitmap().getHeight() > art.getBitmap().getWidth());
		// At 1900 ms the art is still shown; the next 100 ms reach 2000 ms, when it is removed and
		// the field cleared.
		shadowOf(getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
		assertTrue(flash.isAttachedToWindow());
		shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertFalse(flash.isAttachedToWindow());
		assertNull(center.platform.flashView);
	}

	@Test
	public void updateCheckAnswersOnlyANewerVersion() throws Exception {
		start(false);
		waitUntil(() -> received(VERSION_QUERY).size() == 1);
		// Gives a late update notice time to arrive before checking that none came.
		Thread.sleep(200);
		assertNull(take(2));

		// Reset so a second start queries again, now against version 7 with flag 1, which notifies
		// without a dialog.
		AnyiCenter.instance = null;
		server.setLatestVersion(7, 1);
		start(false);
		JSONObject update = new JSONObject(await(2, 2000));
		assertEquals(7, update.getInt("version"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateFlagTwoShowsTheUpdateDialog() throws Exception {
		server.setLatestVersion(7, 2);
		start(false);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// With flag 2 the dialog is shown and no update notification is sent.
		assertNull(take(2));
	}

	@Test
	public void updateDialogOffersOkAndCancelWhichCloses() {
		start(false);
		center.requestSystemUpdate(activity, "http://update.service.example/latest.apk");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void destroyReportsTheSceneThenAnswersDestroy() throws Exception {
		start(false);
		center.destroy(activity, new TestScene());
		await(8, 8000);
		List<JSONObject> reports = received(ONLINE_TIME);
		assertEquals(1, reports.size());
		// Both values come from TestScene as strings; the map id travels in the app object, not in
		// data.
		assertEquals("42", reports.get(0).getJSONObject("data").getString("roleid"));
		assertEquals("9", reports.get(0).getJSONObject("app").getString("mapid"));
		assertNull(AnyiCenter.instance);
	}

	@Test
	public void destroyWithoutSceneAnswersDestroyFail() throws Exception {
		start(false);
		center.destroy(activity, null);
		await(8, 8001);
		// A null scene sends no online-time report.
		assertTrue(received(ONLINE_TIME).isEmpty());
	}

	@Test
	public void timeTickReportsOnlineTimeOnlyAtMidnight() throws Exception {
		start(false);
		// The default zone is changed to fake the local time, and restored in finally so later
		// tests keep the real one.
		TimeZone saved = TimeZone.getDefault();
		try {
			setLocalTimeTo(1);
			activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(getMainLooper()).idle();
			// There is nothing to wait for, so the sleep gives an unwanted report time to show up.
			Thread.sleep(300);
			assertTrue(received(ONLINE_TIME).isEmpty());

			setLocalTimeTo(0);
			activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			waitUntil(() -> received(ONLINE_TIME).size() == 1);
		} finally {
			TimeZone.setDefault(saved);
		}
		// The tick's report carries an empty role id, sends no destroy notification and leaves the
		// receiver registered.
		assertEquals("", received(ONLINE_TIME).get(0).getJSONObject("data").getString("roleid"));
		assertNull(take(8));
		assertNotNull(center.platform.timeTickReceiver);
	}

	/** Picks a time zone in which it is now the given minute past midnight */
	private static void setLocalTimeTo(int minute) throws InterruptedException {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// In a minute's last seconds, waits into the next minute so the minute read here still
		// holds when the tick is handled.
		if (utc.get(Calendar.SECOND) > 55) {
			Thread.sleep(5000);
			utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		}
		// Minutes the zone lies behind UTC, wrapped into 0..1439: at 13:05 UTC and minute 0 this
		// gives 785, so GMT-13:05, where it is 00:00; at 00:00 UTC and minute 1, -1 wraps to 1439,
		// GMT-23:59, giving 00:01.
		int behind = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE) - minute;
		behind = (behind + 1440) % 1440;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT-%02d:%02d", behind / 60, behind % 60)));
	}

	@Test
	public void loginLogIsPostedThreeSecondsAfterStart() throws Exception {
		long started = System.currentTimeMillis();
		start(false);
		waitUntil(() -> received("/v5/report/loginlog.php").size() == 1);
		// The log is posted no sooner than 3000 ms after start.
		assertTrue(System.currentTimeMillis() - started >= 3000);
		JSONObject log = received("/v5/report/loginlog.php").get(0);
		assertEquals("Anonymous", log.getJSONObject("user").getString("username"));
	}

	@Test
	public void messagesCarryTheSignedAppIdentity() throws Exception {
		// Gives the package a known signature so the expected appsign can be hashed from the same
		// text.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("30820122") };
		start(false);
		waitUntil(() -> received(VERSION_QUERY).size() == 1);
		JSONObject query = received(VERSION_QUERY).get(0);
		JSONObject app = query.getJSONObject("app");
		String sign = HashUtils.hash("30820122");
		assertEquals(sign, app.getString("appsign"));
		assertEquals("300021", app.getString("chid"));
		assertEquals("2200135410", query.getJSONObject("others").getString("mchid"));
		// Expected sign: the app fields in name order as key=value joined with '&', the app key
		// appended, then hashed.
		String signed = "appid=" + appId + "&appsign=" + sign + "&appver=" + app.getInt("appver")
				+ "&chid=300021&packagename=" + activity.getPackageName() + "&" + APP_KEY;
		assertEquals(HashUtils.hash(signed), query.getString("sign"));
	}

	@Test
	public void loadingViewTakesNinetyPercentWithACentredSpinner() {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		ViewGroup view = (ViewGroup) LoadingOverlay.createLoadingView(activity, null);
		// Each side is 90% of the screen, truncated, e.g. 480 px gives 432.
		assertEquals((int) (dm.widthPixels * 0.9f), view.getLayoutParams().width);
		assertEquals((int) (dm.heightPixels * 0.9f), view.getLayoutParams().height);
		View spinner = view.getChildAt(0);
		assertTrue(spinner instanceof ProgressBar);
		int[] rules = ((RelativeLayout.LayoutParams) spinner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
	}
}
