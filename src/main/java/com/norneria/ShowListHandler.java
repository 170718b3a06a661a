/*
 * Receives the list result that ShowListRunnable posts with what 2 and fills ShowListActivity. A
 * non-empty list becomes a simple ArrayAdapter on the list view, and an empty one shows a toast. A
 * failed call toasts result.data's text and closes the activity. The progress dialog is dismissed
 * after every message, whatever its what value.
 */
package com.norneria;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.norneria.api.ApiResult;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;

import java.util.List;

final class ShowListHandler extends Handler {
	private ShowListActivity activity;

	ShowListHandler(ShowListActivity context) {
		activity = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		ApiResult result = (ApiResult) msg.obj;
		switch (msg.what) {
		case 2:
			if (result.success) {
				activity.items = (List<String>) result.data;
				if (activity.items.size() != 0) {
					DebugLog.log("lb", activity.items.toString());
					activity.adapter = new ArrayAdapter<String>(activity,
							android.R.layout.simple_list_item_1, activity.items);
					// 为listView指定adapter
					activity.setListAdapter(activity.adapter);
				} else {
					// 没有数据
					AppUtils.showToast(activity, "暂无数据！");
				}

			} else {
				// 获取失败
				AppUtils.showToast(activity, result.data.toString());
				// 回跳倒上一个界面去
				activity.finish();
			}
			break;
		default:
			break;
		}
		ShowListActivity.dismissProgressDialog();

	}

}
