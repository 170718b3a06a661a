/*
 * Reacts to a SlidingDrawer closing by making a panel visible again and resetting a button's
 * background to the btn_next drawable. The panel and button are fixed when the listener is
 * constructed.
 */
package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;

import com.norneria.R;

/**
 * 抽屉关闭监听
 */
final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	private ChannelListAdapter owner;

	private View panel;

	private Button toggleButton;

	public DrawerCloseListener(ChannelListAdapter owner, View panel,
			Button toggleButton) {
		this.owner = owner;
		this.panel = panel;
		this.toggleButton = toggleButton;
	}

	public final void onDrawerClosed() {
		panel.setVisibility(View.VISIBLE);
		toggleButton.setBackgroundResource(R.drawable.btn_next);
	}

}
