/*
 * Static helpers used by the show pages. Network state comes from the system ConnectivityManager,
 * login state from LoginNavigator, and the soft keyboard from InputMethodManager. clear() resets
 * the shared SBrandHomeStackManager singleton.
 */
package com.valvovan.app.moduleshow.show.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.LoginNavigator;

/**
 * Small helpers of the show pages: network state, login state and the soft keyboard.
 */
public class SUtil {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network, just like a missing active network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Gives the same answer as isNetworkConnected; the check passes only when an active network
	 * reports connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isLogin(Context context) {
		return LoginNavigator.isLogin(context);
	}

	public static void hideSoftInput(View view, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the view's window token, so a null view does nothing.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showSoftInput(Activity activity, EditText editText) {
		// The EditText takes focus first, because the keyboard is shown for the focused view;
		// SHOW_IMPLICIT lets the system decide whether to open it.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Leaves the user centre: the pages it stacked up are closed with it.
	 */
	public static void clear() {
		// Empties the stack manager's keys and pages, so the next brand home opened finds no
		// earlier copy to close back to.
		SBrandHomeStackManager.getInstance().clear();
	}
}
