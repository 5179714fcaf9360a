/*
 * Drives the login dialog, register page, quick login and logout against the test server. Each
 * test checks toasts, dialog state, login status and the requests the server logged. Account names
 * take a shared counter so they stay unique across tests. Notifications are read with await, whose
 * body the login tests parse as the user JSON, and with take, which gives null when none came.
 */
package com.landebex.anyi.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.landebex.anyi.util.HashUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends SdkTestCase {
	/**
	 * Paths under which the server logs requests, read back with received.
	 */
	static final String LOGIN = "/v5/user/login.php";
	static final String REGISTER = "/v5/user/register.php";

	/**
	 * The server stores the hash, since the SDK only ever sends hashed passwords.
	 */
	String newAccount(String password) {
		String name = "player" + tests.incrementAndGet();
		server.addAccount(name, HashUtils.hash(password));
		return name;
	}

	/**
	 * With false, requestLogin opens the dialog; the looper is idled so the posted show runs
	 * before the latest dialog is read.
	 */
	LoginDialog openDialog() {
		center.requestLogin(activity, false);
		shadowOf(getMainLooper()).idle();
		LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Reads the latest toast at once, so only a refusal made on the click itself shows here;
	 * server answers are read after waitUntil.
	 */
	String submitLogin(LoginDialog dialog, String name, String password) {
		dialog.loginAccountField.setText(name);
		dialog.loginPasswordField.setText(password);
		dialog.loginSubmitView.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	String submitRegister(LoginDialog dialog, String name, String password, String phone) {
		dialog.registerAccountField.setText(name);
		dialog.registerPasswordField.setText(password);
		dialog.registerPhoneField.setText(phone);
		dialog.registerSubmitView.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginDialogLogsInAKnownAccount() throws Exception {
		String name = newAccount("secret1");
		start(false);
		LoginDialog dialog = openDialog();
		assertEquals(View.VISIBLE, dialog.loginLayout.getVisibility());
		assertNotNull(dialog.loginCloseView.getDrawable());
		submitLogin(dialog, name, "secret1");
		JSONObject user = new JSONObject(await(3, 3000));
		assertEquals(name, user.getString("username"));
		// The login request carries the hash of the typed password.
		assertEquals(HashUtils.hash("secret1"), received(LOGIN).get(0).getJSONObject("user").getString("password"));
		assertFalse(dialog.isShowing());
		assertTrue(center.isLogined());
	}

	@Test
	public void loginPageRefusesBadEntriesAndShowsTheServersRefusal() throws Exception {
		String name = newAccount("secret1");
		start(false);
		LoginDialog dialog = openDialog();
		// Each of these is refused before any request, so submitting never turns on.
		assertEquals("720897", submitLogin(dialog, "ab", "secret1"));
		assertEquals("720897", submitLogin(dialog, "bad name!", "secret1"));
		assertEquals("720898", submitLogin(dialog, name, "12345"));
		assertFalse(dialog.submitting.get());

		submitLogin(dialog, name, "secret2");
		waitUntil(() -> !dialog.submitting.get());
		// The server's refusal message is what gets toasted, and the dialog stays open for another
		// try.
		assertEquals("wrong password for " + name, ShadowToast.getTextOfLatestToast());
		// One request only: the three refusals above never left the device.
		assertEquals(1, received(LOGIN).size());
		assertTrue(dialog.isShowing());
		assertFalse(center.isLogined());
	}

	@Test
	public void registerPageRegistersAndLogsInThenGoesBack() throws Exception {
		start(false);
		LoginDialog dialog = openDialog();
		dialog.loginRegisterView.performClick();
		assertEquals(View.VISIBLE, dialog.registerLayout.getVisibility());
		assertEquals(View.GONE, dialog.loginLayout.getVisibility());
		dialog.registerBackView.performClick();
		assertEquals(View.VISIBLE, dialog.loginLayout.getVisibility());
		dialog.loginRegisterView.performClick();

		String name = "newbie" + tests.incrementAndGet();
		// The phone travels to the server as linkid.
		submitRegister(dialog, name, "secret1", "+86-138000");
		JSONObject user = new JSONObject(await(3, 3000));
		assertEquals(name, user.getString("username"));
		JSONObject sent = received(REGISTER).get(0).getJSONObject("user");
		assertEquals("+86-138000", sent.getString("linkid"));
		assertEquals(HashUtils.hash("secret1"), sent.getString("password"));
		assertTrue(center.isLogined());
	}

	@Test
	public void registerPageRefusesBadEntriesAndATakenName() throws Exception {
		String taken = newAccount("secret1");
		start(false);
		LoginDialog dialog = openDialog();
		dialog.loginRegisterView.performClick();
		assertEquals("720897", submitRegister(dialog, "x", "secret1", "123"));
		assertEquals("720898", submitRegister(dialog, "newbie", "123", "123"));
		assertEquals("720899", submitRegister(dialog, "newbie", "secret1", "call me"));
		assertTrue(received(REGISTER).isEmpty());

		submitRegister(dialog, taken, "secret1", "123");
		waitUntil(() -> !dialog.submitting.get());
		assertEquals("the name " + taken + " is taken", ShadowToast.getTextOfLatestToast());
		// A refused register gives no notification of this type.
		assertNull(take(3));
	}

	@Test
	public void closeIconOnEitherPageAnswersLoginCancel() throws Exception {
		start(false);
		LoginDialog dialog = openDialog();
		dialog.loginCloseView.performClick();
		// Closing answers with 3001, where each successful login here is awaited with 3000.
		await(3, 3001);
		assertFalse(dialog.isShowing());

		dialog = openDialog();
		dialog.loginRegisterView.performClick();
		dialog.registerCloseView.performClick();
		await(3, 3001);
		assertFalse(center.isLogined());
	}

	@Test
	public void dialogAfterALoginOffersTheSavedAccount() throws Exception {
		String name = newAccount("secret1");
		start(false);
		submitLogin(openDialog(), name, "secret1");
		await(3, 3000);

		LoginDialog dialog = openDialog();
		assertEquals(name, dialog.loginAccountField.getText().toString());
		// The saved account and hashed password from the last login fill the fields.
		assertEquals(HashUtils.hash("secret1"), dialog.loginPasswordField.getText().toString());
		dialog.loginSubmitView.performClick();
		await(3, 3000);
		// The prefilled hash is sent as is, not hashed a second time.
		assertEquals(HashUtils.hash("secret1"), received(LOGIN).get(1).getJSONObject("user").getString("password"));

		dialog = openDialog();
		dialog.loginPasswordField.requestFocus();
		// Focusing the password field clears both the prefilled text and savedPassword.
		assertEquals("", dialog.loginPasswordField.getText().toString());
		assertNull(dialog.savedPassword);
	}

	@Test
	public void quickLoginLogsInTheDeviceGuestOrTheStoredAccount() throws Exception {
		start(false);
		center.requestLogin(activity, true);
		JSONObject guest = new JSONObject(await(3, 3000));
		// With no stored account the username is null, and JSONObject.put with null leaves the key
		// out.
		assertFalse(guest.has("username"));
		assertTrue(center.isLogined());

		String name = newAccount("secret1");
		submitLogin(openDialog(), name, "secret1");
		await(3, 3000);
		center.requestLogin(activity, true);
		JSONObject user = new JSONObject(await(3, 3000));
		assertEquals(name, user.getString("username"));
		// After a dialog login the stored account is used, so quick login gives that account's
		// uid, not the guest's.
		assertNotEquals(guest.getString("uid"), user.getString("uid"));
	}

	@Test
	public void logoutSendsTheTokenOfflineAndAnswersLogout() throws Exception {
		start(false);
		assertFalse(center.isLogined());
		center.requestLogin(activity, true);
		String token = new JSONObject(await(3, 3000)).getString("tokenid");
		assertTrue(center.isLogined());

		center.requestLogout(activity);
		// logout clears the flag before its thread starts, so this holds at once.
		assertFalse(center.isLogined());
		await(4, 4000);
		JSONObject offline = received("/v5/user/logout.php").get(0).getJSONObject("offline");
		// The offline message still has the login token, because the token is cleared only after
		// the send.
		assertEquals(token, offline.getString("tokenid"));
	}
}
