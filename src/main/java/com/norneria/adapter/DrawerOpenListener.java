/*
 * Reacts to a SlidingDrawer opening by hiding the given panel view and switching the toggle
 * button's background to the btn_now drawable.
 */
package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;

import com.norneria.R;

/**
 * SlidingDrawer 打开监听
 */
final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	private Button toggleButton;
	
	private View panel;
	
	private ChannelListAdapter owner;

	public DrawerOpenListener(ChannelListAdapter adapter,View panel, Button toggleButton) {
		owner = adapter;
		this.panel = panel;
		this.toggleButton = toggleButton;
	}

	@Override
	public final void onDrawerOpened() {
		panel.setVisibility(View.GONE);
		toggleButton.setBackgroundResource(R.drawable.btn_now);
	}
}
