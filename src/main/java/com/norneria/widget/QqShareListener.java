/*
 * Click handler for one share button in the PhotosActivituy popup. It records the device's Wi-Fi
 * IP in NetConfig and loads any saved token pair from the AccessToken preferences into the
 * activity. It then either starts WeiBoActivity with the token, share text and picPath or, when no
 * token is saved, falls back to startOAuth.
 */
package com.norneria.widget;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.norneria.weibo.tencent.WeiBoActivity;
import com.norneria.weibo.tencent.IpAddressUtils;
import com.norneria.weibo.tencent.NetConfig;
import com.norneria.weibo.tencent.StringUtils;

final class QqShareListener implements OnClickListener {

	private PhotosActivituy activity;

	QqShareListener(PhotosActivituy photosActivity) {
		activity = photosActivity;
	}

	public final void onClick(View view) {
		activity.sharePopup.dismiss();
		// IpAddressUtils turns the int address from WifiManager into text, which is stored in the
		// static NetConfig.localIp.
		NetConfig.localIp = IpAddressUtils.formatIpAddress(((WifiManager)
				activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getIpAddress());
		activity.preferences = activity.getSharedPreferences(
				"AccessToken", Context.MODE_PRIVATE);
		activity.accessToken = activity.preferences.getString("accessToken",
				"");
		activity.accessTokenSecret = activity.preferences.getString(
				"accessTokenSecret", "");

		// Missing keys default to empty, so both values must have been saved before the direct
		// share can run.
		if ((!StringUtils
				.isEmpty(activity.accessToken))
				&& (!StringUtils.isEmpty(activity.accessTokenSecret))) {
			Intent intent = new Intent(activity,
					WeiBoActivity.class);
			intent.putExtra("com.weibo.android.accesstoken",
					activity.accessToken);

			intent.putExtra("com.weibo.android.token.secret",
					activity.accessTokenSecret);

			intent.putExtra("com.weibo.android.content",
					activity.shareContent);

			intent.putExtra("com.weibo.android.pic.uri",
					activity.picPath);

			activity.startActivity(intent);
		} else {
			activity.startOAuth();
		}
	}
}
