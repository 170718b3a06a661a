/*
 * Handles taps on a photo list item: it gives the activity's photoList to the application object,
 * then opens the photo viewer at the tapped position. If the save-picture popup is showing, the
 * tap only closes that popup.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.norneria.tools.DebugLog;
import com.norneria.widget.PhotosActivituy;

/**
 * 场照列表－点击监听类
 */
final class PhotoItemClickListener implements OnItemClickListener {
	private TVGuide_TelePlayActivity activity;

	PhotoItemClickListener(TVGuide_TelePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// This runs before the popup check, so the application's item list is replaced even when
		// the tap only closes the popup.
		activity.app.setItems(activity.photoList);
		// The viewer starts only when no save popup exists or it is hidden. The viewer gets
		// isintro false, the tapped position and the activity's shareText.
		if (activity.savePicPopup == null || !activity.savePicPopup.isShowing()) {
			Intent photoIntent = new Intent();
			photoIntent.setClass(activity, PhotosActivituy.class);
			DebugLog.log("sk", "发送的List<StarInfo>的大小是：========>>"
					+ activity.photoList.size());
			photoIntent.putExtra("isintro", false);
			photoIntent.putExtra("position", position);
			photoIntent.putExtra("twitterCon", activity.shareText);
			activity.startActivity(photoIntent);
		} else {
			activity.savePicPopup.dismiss();
		}
	}
}
