/*
 * A non-cancelable, untitled dialog holding a login page, a register page and a progress overlay,
 * built by DialogLayouts in a landscape or portrait variant. onCreate must run before showPage or
 * setBusy, because it creates rootView and binds the child views by numeric id. The submitting
 * flag, set through setBusy, makes every click listener ignore taps while a request runs. The
 * dialog closes through exitWithResult, which reports LOGIN_SUCC or LOGIN_CANCEL to the platform;
 * onStop then frees the bitmap cache and drops the platform reference.
 */
package com.landebex.anyi.platform;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.dialog.DialogLayouts;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.ResultCode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginDialog extends Dialog {

	AnyiPlatform platform = null;
	AccountManager accountManager = null;
	View rootView = null;
	BitmapCache bitmapCache = null;
	boolean autoFocus = true;
	/**
	 * True from setBusy(true) until setBusy(false). Each click listener reads it first and does
	 * nothing while it is set.
	 */
	AtomicBoolean submitting = new AtomicBoolean(false);
	
	ViewGroup registerLayout = null;
	EditText registerAccountField = null;
	EditText registerPasswordField = null;
	EditText registerPhoneField = null;
	View registerSubmitView = null;
	View registerBackView = null;
	ImageView registerCloseView = null;
	
	ViewGroup loginLayout = null;
	EditText loginAccountField = null;
	EditText loginPasswordField = null;
	View loginSubmitView = null;
	View loginRegisterView = null;
	ImageView loginCloseView = null;
	
	ViewGroup progressLayout = null;

	String lastAccount = null;
	/**
	 * The stored password, read once at construction. While it is non-empty it fills the password
	 * field, passes isValidPassword and is sent unhashed. Focusing the password field clears it.
	 */
	String savedPassword = null;
	
	LoginDialog(AnyiPlatform platform, AccountManager accountManager) {
		super(platform.getActivity());
		this.platform = platform;
		this.accountManager = accountManager;
		this.bitmapCache = new BitmapCache();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		savedPassword = this.accountManager.getUserInfo().getPassword();
		
	}
	
	private void bindLoginViews() {
		// These ids must match the ones DialogLayouts assigns, or findViewById returns null and
		// the casts and listener setup below fail.
		loginLayout = (ViewGroup)rootView.findViewById(196609);
		loginAccountField = (EditText)loginLayout.findViewById(196612);
		loginPasswordField = (EditText)loginLayout.findViewById(196613);
		loginSubmitView = loginLayout.findViewById(196615);
		loginRegisterView = loginLayout.findViewById(196616);
		loginCloseView = (ImageView)loginLayout.findViewById(196617);
		
		loginPasswordField.setOnFocusChangeListener(new SavedPasswordClearListener(this));
		
		if (!TextUtils.isEmpty(accountManager.getUserInfo().getAccount())) {
			loginAccountField.setText(accountManager.getUserInfo().getAccount());
        }
        if (!TextUtils.isEmpty(savedPassword)) {
        	loginPasswordField.setText(savedPassword);
        }

		loginCloseView.setOnClickListener(new ExitClickListener(this));
		// The login page's submit button starts the login request, and its register link shows the
		// register page.
		loginSubmitView.setOnClickListener(new RegisterSubmitListener(this));
		loginRegisterView.setOnClickListener(new BackClickListener(this));
        
	}
	
	boolean isValidUsername(String username) {
		if (TextUtils.isEmpty(username)) {
			return false;
		}
		
		// 4 to 20 ASCII letters or digits across the whole string: "abc" fails on length and
		// "user_1" fails on the underscore.
		Pattern regex = Pattern.compile("^[a-zA-Z0-9]{4,20}$");
		Matcher matcher = regex.matcher(username);
		return matcher.find();
	}
	
	private void bindRegisterViews() {
		registerLayout = (ViewGroup)rootView.findViewById(262145);
		registerAccountField = (EditText)registerLayout.findViewById(262148);
		registerPasswordField = (EditText)registerLayout.findViewById(262149);
		registerPhoneField = (EditText)registerLayout.findViewById(262150);
		registerSubmitView = registerLayout.findViewById(262152);
		registerBackView = registerLayout.findViewById(262151);
		registerCloseView = (ImageView)registerLayout.findViewById(262153);
		
		registerCloseView.setOnClickListener(new CloseClickListener(this));
		registerSubmitView.setOnClickListener(new RegisterClickListener(this));
		registerBackView.setOnClickListener(new ConfirmClickListener(this));

	}
	
	boolean isValidPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		
		// the stored password is accepted as-is
		if (!TextUtils.isEmpty(savedPassword) && password.equals(savedPassword)) {
			return true;
		}
		
		// 6 to 20 characters taken from letters, digits and !@#$%^&*()_ only: "pass-1" fails on
		// the hyphen and "abc12" fails on length.
		Pattern regex = Pattern.compile("^[a-zA-Z0-9!@#$%\\^&\\*\\(\\)_]{6,20}$");
		Matcher matcher = regex.matcher(password);
		return matcher.find();
	}
	
	boolean isValidPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		
		// One or more digits, underscores, plus signs or hyphens with no length limit, so "+86-10"
		// passes and "86 10" fails on the space.
		Pattern regex = Pattern.compile("^[0-9_\\+-]+$");
		Matcher matcher = regex.matcher(phone);
		return matcher.find();
	}
	
	/**
	 * true shows the login page and false the register page; the progress overlay is hidden in
	 * both cases.
	 */
	void showPage(boolean isLogin) {
		if (isLogin) {
			registerLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
		} else {
			registerLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The listeners check the submitting flag rather than the layouts' enabled state, so the flag
	 * is what actually blocks input. The success path never calls setBusy(false) and relies on
	 * dismissal instead.
	 */
	void setBusy(boolean enabled) {
		if (enabled) {
			submitting.set(true);
			
			progressLayout.setVisibility(View.VISIBLE);
			loginLayout.setEnabled(false);
			registerLayout.setEnabled(false);
		} else {
			submitting.set(false);
			
			progressLayout.setVisibility(View.GONE);
			loginLayout.setEnabled(true);
			registerLayout.setEnabled(true);
		}
	}
	
	/**
	 * Sends LOGIN_SUCC with the account JSON, or LOGIN_CANCEL with an empty string, then
	 * dismisses. This needs platform to be non-null, so it must not run after onStop.
	 */
	void exitWithResult(boolean success) {
		AnyiUtils.log("on FunctionExit: " + success);
		if (success) {
			platform.notifyCallback(Notification.LOGIN, ResultCode.LOGIN_SUCC, accountManager.buildUserJson());
			dismiss();
		} else {
			platform.notifyCallback(Notification.LOGIN, ResultCode.LOGIN_CANCEL, "");
			dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The back key and outside taps cannot close the dialog, so only its own handlers end it.
		setCancelable(false);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		Configuration cfg = getContext().getResources().getConfiguration();
		// Landscape uses the large-text layout; any other orientation uses the default one.
		if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rootView = DialogLayouts.createLargeTextDialogView(platform.getActivity(), bitmapCache);
		} else {
			rootView = DialogLayouts.createDialogView(platform.getActivity(), bitmapCache);
		}
		setContentView(rootView);

		// Binding must follow setContentView. progressLayout is looked up last, so setBusy and
		// showPage work only once onCreate has finished.
		bindLoginViews();
		
		bindRegisterViews();
		
		progressLayout = (ViewGroup)rootView.findViewById(327681);
	}

	@Override
	protected void onStop() {
		// Frees the cached bitmaps and detaches the drawables. With platform null, no result can
		// be reported after this point.
		bitmapCache.clear();
		bitmapCache = null;
		platform = null;

		super.onStop();
	}
	
}
