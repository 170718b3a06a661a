package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;

import com.norneria.R;

/**
 * SlidingDrawer 打开监听
 */
final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	private Button button;
	
	private View view;
	
	private ChannelListAdapter owner;

	public DrawerOpenListener(ChannelListAdapter adapter,View view1, Button view2) {
		owner = adapter;
		view = view1;
		button = view2;
	}

	@Override
	public final void onDrawerOpened() {
		// Opening the drawer hides the given view and switches the button background to btn_now.
		view.setVisibility(View.GONE);
		button.setBackgroundResource(R.drawable.btn_now);
	}
}
