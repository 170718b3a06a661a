/*
 * Handles the Weibo share button of the variety show screen. After closing the share popup it
 * stores the device's Wi-Fi IP in NetConfig and reloads the saved token pair. It then either
 * starts authorization through startWeiboAuth or opens WeiBoActivity with the token, secret, share
 * text and picture URI as extras.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.norneria.weibo.tencent.IpAddressUtils;
import com.norneria.weibo.tencent.NetConfig;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.WeiBoActivity;

final class VarietyShowWeiboShareListener implements View.OnClickListener {

	private TVGuide_VarietyShowActivity activity;

	VarietyShowWeiboShareListener(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.sharePopup.dismiss();
		// The local IP is read as an int from WifiManager's connection info and turned into text
		// by intToIp before either share path runs.
		NetConfig.localIp = IpAddressUtils
				.intToIp(((WifiManager) activity.getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo().getIpAddress());

		// Credentials are read again on every click from the "AccessToken" preferences in private
		// mode. Both the token and the secret must be non-empty to skip authorization.
		this.activity.preferences = this.activity.getSharedPreferences(
				"AccessToken", Context.MODE_PRIVATE);
		this.activity.accessToken = this.activity.preferences.getString(
				"accessToken", "");
		this.activity.accessTokenSecret = this.activity.preferences.getString(
				"accessTokenSecret", "");

		if (StringUtils.isEmpty(this.activity.accessToken)
				|| StringUtils.isEmpty(this.activity.accessTokenSecret)) {
			this.activity.startWeiboAuth();
		} else {
			Intent weiboIntent = new Intent(this.activity, WeiBoActivity.class);
			weiboIntent.putExtra("com.weibo.android.accesstoken",
					this.activity.accessToken);
			weiboIntent.putExtra("com.weibo.android.token.secret",
					this.activity.accessTokenSecret);
			// The share text comes from the application object, where the details handler stored
			// it.
			weiboIntent.putExtra("com.weibo.android.content",
					this.activity.application.getShareText());
			weiboIntent.putExtra("com.weibo.android.pic.uri",
					this.activity.sharePicUri);
			this.activity.startActivity(weiboIntent);
		}
	}
}
