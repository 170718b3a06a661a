/*
 * Handles the Weibo share click by dismissing the share popup, storing the Wi-Fi IP address in the
 * static NetConfig.localIp and reading the saved access token and secret into the activity's
 * fields. With both values non-empty it opens WeiBoActivity with the tokens, the share text and
 * the image path as extras. Otherwise it calls startAuthorization.
 */
package com.norneria.tvmeadguide;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.norneria.weibo.tencent.IpAddressUtils;
import com.norneria.weibo.tencent.NetConfig;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.WeiBoActivity;

/**
 * @类名 WeiboShareClickListener.java
 */

final class WeiboShareClickListener implements OnClickListener {

	private ProgramDetailActivity activity;
	
	WeiboShareClickListener(ProgramDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.sharePopup.dismiss();
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// intToIp turns the integer address from WifiInfo into the string kept in the static
		// NetConfig.localIp field.
		NetConfig.localIp = IpAddressUtils.intToIp(ipAddress);
		activity.preferences = activity.getSharedPreferences("AccessToken", activity.MODE_PRIVATE);
		activity.accessToken = activity.preferences.getString("accessToken", "");
		activity.accessTokenSecret = activity.preferences.getString(
				"accessTokenSecret", "");
		 if (!StringUtils.isEmpty(activity.accessToken)
		 && !StringUtils.isEmpty(activity.accessTokenSecret)) {
		 Intent intent = new Intent(activity, WeiBoActivity.class);
		 intent.putExtra("com.weibo.android.accesstoken", activity.accessToken);
		 intent.putExtra("com.weibo.android.token.secret", activity.accessTokenSecret);
		 intent.putExtra("com.weibo.android.content", activity.shareText);
		 // shareImageUri may be null, for example after the Sina listener has cleared it because
		 // the file was missing.
		 intent.putExtra("com.weibo.android.pic.uri", activity.shareImageUri);
		 activity.startActivity(intent);
		 } else {
		 activity.startAuthorization();
		 }
	}
}
