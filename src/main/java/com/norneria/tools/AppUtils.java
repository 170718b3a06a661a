/*
 * Static helpers for Android chores: an exit-confirmation AlertDialog, range labels built from a
 * number string, short toasts, an empty file named after a URL's last path segment under external
 * storage, and a statistics upload built from device and cell identifiers plus the app version
 * name. The methods share no state and can be called in any order.
 */
package com.norneria.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AppUtils {

	public static Dialog buildExitDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("退出程序");
		builder.setMessage("确定要退出程序吗？");
		builder.setPositiveButton("确定", new FinishClickListener());
		builder.setNegativeButton("取消", new CancelClickListener());
		// show() both creates and displays the dialog, so callers receive it already on screen.
		return builder.show();
	}

	/**
	 * Splits a count into labels of ten: "7" gives "1".."7", "10" gives "1".."10", "35" gives
	 * "1-10","11-20","21-30","31-35", and "123" gives twelve buckets up to "111-120" plus
	 * "121-123". Zero, negative values and strings of four or more characters give an empty list;
	 * non-numeric text throws NumberFormatException.
	 */
	public static List buildRangeList(String num) {
		List list = new ArrayList();
		int intNum = Integer.parseInt(num);
		if (intNum > 0) {
			int length = num.length();
			if (length == 1 || intNum == 10) {
				int lastNum = Integer.parseInt(num);
				for (int i = 0, j = 1; i < lastNum; i++, j++) {
					list.add(new StringBuilder().append(j).toString());
				}
				return list;
			} else if (length == 2) {
				// With a leading zero such as "05", firstNum is 0, the loop never runs and the
				// list stays empty.
				String tempNum = num.substring(0, 1);
				int firstNum = Integer.parseInt(tempNum);
				// zeroNum is num with its last digit replaced by 0, e.g. "35" gives 30; the loop
				// stops at the bucket ending there and adds one partial bucket for any remainder.
				int zeroNum = Integer.parseInt(new StringBuilder().append(tempNum).append("0").toString());
				for (int a = 0, b = 10, c = 1; a < firstNum; a++, b += 10, c += 10) {
					if (b == zeroNum) {
						list.add(c + "-" + b);
						if (intNum != zeroNum && intNum > zeroNum) {
							list.add(new StringBuilder().append((zeroNum + 1)).append("-").append(num).toString());
						}
						return list;
					} else {
						list.add(c + "-" + b);
					}
				}
				return list;
			} else if (length == 3) {
				int firstNum = Integer.parseInt(num.substring(0, 2));
				// Same scheme on the first two digits, so "120" ends exactly at "111-120" with no
				// remainder bucket.
				int zeroNum = Integer.parseInt(new StringBuilder().append(num.substring(0, 2)).append("0").toString());
				for (int a = 0, b = 10, c = 1; a < firstNum; a++, b += 10, c += 10) {
					if (b == zeroNum) {
						list.add(c + "-" + b);
						if (intNum != zeroNum && intNum > zeroNum) {
							list.add(new StringBuilder().append((zeroNum + 1)).append("-").append(num).toString());
						}
						return list;
					} else {
						list.add(c + "-" + b);
					}
				}
				return list;
			}
		}
		return list;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String createSdcardFile(String url) {
		String filePath = null;
		String sdcardState = Environment.getExternalStorageState();
		// When external storage is not mounted the method returns null, so callers must check the
		// result.
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory() + "/tvkong/";
			File file = new File(filePath);
			if (!file.exists()) {
				// mkdir creates only the last directory level, and its result is not checked.
				file.mkdir();
			}
			// The name is everything after the last '/'; with no '/', lastIndexOf gives -1 and the
			// whole string becomes the name.
			String str = url.substring(url.lastIndexOf("/") + 1);
			file = new File(new StringBuilder().append(filePath).append(str).toString());
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					// A failed create is only printed; the path is still returned.
					e.printStackTrace();
				}
			}
			filePath = file.toString();
		}
		return filePath;
	}
	
	public static boolean uploadDeviceInfo(Context mContext){
		CellInfoProvider provider = new CellInfoProvider(mContext);
		try {
			String imei = provider.telephonyManager.getDeviceId();
			// A null device id is replaced by a fixed string so the report still carries a value.
			if(imei == null) {
				imei = "000000";
			}
			DebugLog.log("Information", "Information:IMEI:" + imei);
			String imsi = provider.getImsi();
			String cellid = provider.getCid();
			String lac = provider.getLac();
			String nid = provider.getNid();
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			String versionId = packageInfo.versionName;
			ResultSender sender = new ResultSender(null, 0);
			sender.send(new JsonApi().statistics("channel_shuaji1",imei, imsi, cellid, lac, nid, versionId));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The result is true in every case, including when the package lookup fails and nothing is
		// sent.
		return true;
	}
}
