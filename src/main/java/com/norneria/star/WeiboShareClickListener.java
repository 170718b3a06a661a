/*
 * Handles the weibo share button in the star page's share popup. It closes the popup, stores the
 * device's Wi-Fi IP in NetConfig.localIp and loads the saved token pair from the AccessToken
 * preferences into the activity. If either token is empty it starts OAuth; otherwise it opens
 * WeiBoActivity with the tokens, the share text and sharePicPath.
 */
package com.norneria.star;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.norneria.weibo.tencent.IpAddressUtils;
import com.norneria.weibo.tencent.NetConfig;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.WeiBoActivity;

final class WeiboShareClickListener implements View.OnClickListener {
	private StarContentActivity activity;
	WeiboShareClickListener(StarContentActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.sharePopup.dismiss();
		WifiManager wifiManager;
		WifiInfo wifiInfo;
		int ipAddress;
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
	    wifiInfo = wifiManager.getConnectionInfo();
	    // WifiInfo gives the IPv4 address as an int, which is 0 when Wi-Fi has none;
	    // IpAddressUtils.intToIp turns it into the text stored in localIp.
	    ipAddress = wifiInfo.getIpAddress();
	    NetConfig.localIp = IpAddressUtils.intToIp(ipAddress);
		activity.prefs = activity.getSharedPreferences("AccessToken",Context.MODE_PRIVATE);
		activity.accessToken = activity.prefs.getString("accessToken", "");
		activity.accessTokenSecret = activity.prefs.getString("accessTokenSecret", "");
		// Both tokens default to the empty string, so a missing key leads to OAuth just as an
		// empty one does.
		if (StringUtils.isEmpty(activity.accessToken)||StringUtils.isEmpty(activity.accessTokenSecret)) {
			activity.startOAuth();
		} else {
			Intent intent = new Intent(activity, WeiBoActivity.class);
			intent.putExtra("com.weibo.android.accesstoken", activity.accessToken);
			intent.putExtra("com.weibo.android.token.secret", activity.accessTokenSecret);
			// Share text is the follow message StarContentHandler stored via setShareText.
			intent.putExtra("com.weibo.android.content", activity.app.getShareText());
			intent.putExtra("com.weibo.android.pic.uri", activity.sharePicPath);
			activity.startActivity(intent);
		}
	}
}
