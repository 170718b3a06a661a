/*
 * Handles the hot-keyword result that KeywordsRunnable posts with what 1. On success it replaces
 * the activity's hotKeywords array; on failure it shows a toast and keeps the default words.
 * Either way it then dismisses the shared progress dialog, adds up to ten keywords to keywordsFlow
 * and re-lays it out with animation. Other what values are ignored.
 */
package com.norneria;

import android.os.Handler;
import android.os.Message;

import com.norneria.api.ApiResult;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;

final class KeywordsHandler extends Handler {

	private UserSearchActivity activity;

	KeywordsHandler(UserSearchActivity context) {
		activity = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		ApiResult result = (ApiResult) msg.obj;
		switch (msg.what) {
		case 1: {
			if (result.success) {
				activity.hotKeywords = (String[]) result.data;
				StringBuffer buffer = new StringBuffer();
			
				for(String s : activity. hotKeywords){
					buffer.append(s + "," );
				}
				DebugLog.log("lb", "关键词："+buffer.toString());
			} else {
				// 显示错误，提示错误
				AppUtils.showToast(activity, "获取网络热播词失败");
			}
			if (UserSearchActivity.progressDialog != null) {
				UserSearchActivity.progressDialog.dismiss();
			}
			// Reads at most the first ten entries; the default list holds twelve.
			for (int i = 0; i < 10 && i < activity.hotKeywords.length; i++) { 
				activity.keywordsFlow.addKeyword(activity.hotKeywords[i]);
			}		
		activity.keywordsFlow.relayoutWithAnimation();
		break;
	}
	default:
	break;
	} 
}

}
