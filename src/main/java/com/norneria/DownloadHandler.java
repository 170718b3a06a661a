/*
 * Drives MenuActivity's download dialog and a few other replies. Message 0 records the total size,
 * 2 adds each chunk and redraws the percentage, 3 shows completion, and 5 closes the dialog and
 * opens the downloaded package. Message 7 reports feedback and 8 shows versions. The progress math
 * reads the activity fields downloadTotal and downloadProgress, so message 0 must arrive before
 * any message 2.
 */
package com.norneria;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norneria.api.ApiResult;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;

import java.io.File;

// 定义一个下载处理类
final class DownloadHandler extends Handler {
	private MenuActivity activity;

	DownloadHandler(MenuActivity mainMenu) {
		this.activity = mainMenu;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 下载开始
			activity.downloadTotal = (Long) msg.obj;
			activity.downloadTitleView.setText("连接成功,开始下载...");
			DebugLog.log("update", "downloadhandler：length:"
					+ activity.downloadTotal);
			break;
		case 1:
			// 下载失败
			activity.downloadTitleView.setText("连接失败,请检查网络...");
			break;
		case 2:
			// 下载进度更新
		{
			// Each obj is an Integer increment. With a total of 2048 and progress reaching 512,
			// the percent is 25.0, rounded to 25 and shown as "25%" and "25/100".
			int add = (Integer) msg.obj;
			activity.downloadProgress += add;
			if (activity.downloadTotal != 0) {
				double percent = ((double) activity.downloadProgress / (double) activity.downloadTotal) * 100;
				DebugLog.log("update", "下载进度:" + percent);
				long round = Math.round(percent);
				DebugLog.log("update", "下载百分比:" + round);

				// Any rounded value of 100 or more, including 99.5 rounding up, is clamped and
				// shown as complete.
				if (round < 100) {
					activity.downloadProgressBar.setProgress((int) round);
					activity.downloadText01View.setText(String.valueOf(round)
							+ "%");
					activity.downloadText02View.setText(String.valueOf(round)
							+ "/" + 100);
				} else {
					activity.downloadProgressBar.setProgress(100);
					activity.downloadText01View.setText("100%");
					activity.downloadText02View.setText("100/100");
				}
			}
		}
			break;
		case 3:
			activity.downloadProgressBar.setProgress(100);
			activity.downloadText01View.setText("100%");
			activity.downloadText02View.setText("100/100");
			break;
		case 5:
			activity.downloadDialog.dismiss();
			String fileName = (String) msg.obj;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The file name in obj is resolved under the activity's private files directory and
			// opened with the package-archive MIME type.
			intent.setDataAndType(Uri.fromFile(new File(activity.getFilesDir()
					+ "/" + fileName)),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		case 7:
			ApiResult feedbackResult = (ApiResult) msg.obj;
			if (feedbackResult.success) {
				AppUtils.showToast(activity.getApplicationContext(), "提交成功，感谢你的支持");
			} else {
				AppUtils.showToast(activity.getApplicationContext(), "提交失败");
				Log.e("FeedBack", "FeedBack:failed-----" + feedbackResult.data);
			}
			break;
		case 8:
			activity.showVersions();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
