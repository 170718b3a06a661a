/*
 * Lets the MENU key close MenuActivity's open popup and consumes that event. Other keys, or a null
 * or hidden popup, return false so default handling runs.
 */
package com.norneria;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
	private MenuActivity activity;

	MenuKeyListener(MenuActivity menuActivity) {
		this.activity = menuActivity;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (activity.menuPopup != null && keyCode == KeyEvent.KEYCODE_MENU
				&& activity.menuPopup.isShowing()) {
			// 如果是菜单键，并且菜单弹出，那么隐藏菜单
			activity.menuPopup.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
