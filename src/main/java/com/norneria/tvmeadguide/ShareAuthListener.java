package com.norneria.tvmeadguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.norneria.weibo.sina.SinaAccessToken;
import com.norneria.weibo.sina.SinaAuthError;
import com.norneria.weibo.sina.SinaAuthListener;
import com.norneria.weibo.sina.SinaException;
import com.norneria.weibo.sina.SinaSession;
import com.norneria.weibo.sina.ShareActivity;

import java.io.File;

/**
 * Handles the Sina Weibo authorization result for ProgramDetailActivity. On success it stores the
 * token and opens the share screen.
 */
final class ShareAuthListener implements SinaAuthListener {
    private ProgramDetailActivity activity;

    ShareAuthListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onComplete(Bundle values) {
        // Both values are read as strings. expires_in is passed on unparsed.
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        SinaAccessToken accessToken = new SinaAccessToken(token, SinaSession.getAppKey());
        accessToken.setExpiresIn(expiresIn);
        SinaSession.getInstance().saveAccessToken(accessToken);
        // The same key names as in the bundle are used, so the token can be read back from
        // "AccessToken4Sina".
        SharedPreferences.Editor editor = activity.getSharedPreferences("AccessToken4Sina", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", token);
        editor.putString("expires_in", expiresIn);
        // commit() writes synchronously on the calling thread.
        editor.commit();
        // If the image file is missing (or no path is left from an earlier share), the share
        // continues with a null image, so it is text only.
        if (activity.shareImageUri != null && !new File(activity.shareImageUri).exists()) {
            Toast.makeText(activity, "图片" + activity.shareImageUri + "不存在！", Toast.LENGTH_SHORT).show();
            activity.shareImageUri = null;
        }
        // A SinaException from prepareShare is shown, and the share screen is then not opened.
        try {
            activity.shareToSina(activity.shareText, activity.shareImageUri);
            Intent intent = new Intent(activity, ShareActivity.class);
            activity.startActivity(intent);
        } catch (SinaException e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        System.out.println("+++++++++++++++++++++++++++++++++++++++");
    }

    @Override
    public final void onException(SinaException e) {
        Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(SinaAuthError e) {
        Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
