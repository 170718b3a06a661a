/*
 * Handles the Tencent Weibo share button. It closes the popup, stores the device's Wi-Fi IP in
 * NetConfig.localIp and reloads the saved token pair from the AccessToken preferences. It then
 * either asks the activity to request a token or opens WeiBoActivity with the tokens, share text
 * and picture path. The tokens are written to activity fields, so later code there sees the values
 * just read.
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

final class TelePlayWeiboShareListener implements View.OnClickListener {
    private TVGuide_TelePlayActivity activity;

    TelePlayWeiboShareListener(TVGuide_TelePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The popup closes first; the IP is then read from the Wi-Fi connection each time the
        // button is pressed.
        activity.sharePopup.dismiss();
        // 用在发布微博使用IP地址
        NetConfig.localIp =
                IpAddressUtils.intToIp(((WifiManager) activity.getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo().getIpAddress());

        // 读取accessToken和accessTokenSecret
        activity.prefs = activity.getSharedPreferences("AccessToken", Context.MODE_PRIVATE);
        // Missing keys read as empty strings, which counts as not authorized.
        activity.accessToken = activity.prefs.getString("accessToken", "");
        activity.accessTokenSecret = activity.prefs.getString("accessTokenSecret", "");

        // Both token and secret are needed. If either is empty, Tencent authorization is requested
        // instead of opening the post screen.
        if (StringUtils.isEmpty(activity.accessToken)
                || StringUtils.isEmpty(activity.accessTokenSecret)) {
            // 没有授权需要请求授权
            activity.requestTencentToken();
        } else {
            // 有授权则直接打开发送微博界面
            Intent intent = new Intent(activity, WeiBoActivity.class);
            // These extra keys are what WeiBoActivity reads, so the names must match on both
            // sides.
            intent.putExtra("com.weibo.android.accesstoken", activity.accessToken);
            intent.putExtra("com.weibo.android.token.secret", activity.accessTokenSecret);
            // The share text is fetched from activity.app at click time, not cached.
            intent.putExtra("com.weibo.android.content", activity.app.getShareText());
            intent.putExtra("com.weibo.android.pic.uri", activity.picPath);
            activity.startActivity(intent);
        }
    }
}
