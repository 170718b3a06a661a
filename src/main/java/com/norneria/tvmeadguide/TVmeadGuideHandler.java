/*
 * Handles ApiResult messages for TVmeadGuideActivity. what 0 carries the category map sent by
 * LoadDataTask, and what 1 to 4 each carry one page of entries for list one to list four. Case 0
 * labels the classify buttons, records the page ids and starts loading the first one. Each list
 * case then adds its page, advances that list's page index and clears the loading guards. All four
 * lists share one footerView and one loadingMore flag. Each list has its own adapter, next key,
 * page index, hasMore and canLoadMore fields.
 */
package com.norneria.tvmeadguide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;

import java.util.ArrayList;
import java.util.Map;

final class TVmeadGuideHandler extends Handler {

	private TVmeadGuideActivity activity;
	
	TVmeadGuideHandler(TVmeadGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		ApiResult result = (ApiResult) msg.obj;

		switch (msg.what) {
		case 0:
			// An empty map has no first page to load, so it is answered as no data.
			if (result.success && !((Map) result.data).isEmpty()) {
				Map<Integer, String> map = (Map<Integer, String>) result.data;
				// Each key is both an index into classifyButtons and a page id, and pageIdLists
				// keeps them in iteration order.
				for (Integer index : map.keySet()) {
					activity.pageIdLists.add(index);

					DebugLog.log("sk", "第" + index + "个位置的值是：" + map.get(index));

					if (map.get(index) != null
							&& !map.get(index).equals("")) {
						activity.classifyButtons[index].setText(map.get(index));
					} else {
						activity.classifyButtons[index].setText("暂无分类");
					}

				}

				// Only the empty path below dismisses the dialog here; on this path it stays up
				// while loadPage runs.
				activity.loadPage((Integer) activity.pageIdLists.get(0), 1, activity.pageIndexOne);
			} else {
				AppUtils.showToast(activity, "本专题暂无数据");
				activity.dismissProgressDialog();
			}

			// The data is marked as loaded even when the map was empty or the call failed.
			activity.markDataLoaded();
			break;
		case 1:
			if (result.success) {

				ArrayList channels = (ArrayList) result.data;

				// A null adapter means no page has been shown yet, so the footer and adapter are
				// attached only once. The footer is added before setAdapter, which older ListView
				// versions require.
				if (activity.listViewOne.getAdapter() == null) {
					activity.listViewOne.addFooterView(activity.footerView);
					activity.listViewOne.setAdapter(activity.adapterOne);
				}
				activity.fillList(channels, activity.adapterOne,
						activity.nextKeyOne);
				activity.markLoadedOne();
				activity.pageIndexOne++;
			} else {

				activity.listViewOne.removeFooterView(activity.footerView);
				// A failure after at least one page means the data has run out, and
				// hasMoreOne=false stops further requests. A failure on page 1 means the topic is
				// empty.
				if (activity.pageIndexOne > 1) {
					AppUtils.showToast(activity, "加载完成！");
					activity.hasMoreOne = false;
				} else {
					AppUtils.showToast(activity, "本专题暂无数据");
				}
			}
			// The dialog is dismissed on success and on failure alike, which closes the one case 0
			// leaves open.
			activity.dismissProgressDialog();

			// Re-arms list one's scroll guard. ListOneScrollListener waits for canLoadMoreOne,
			// and cases 2 to 4 re-arm canLoadMoreTwo, canLoadMoreThree and canLoadMoreFour the same
			// way.
			activity.loadingMore = false;
			activity.canLoadMoreOne = true;

			// footerView is one view shared by all four lists, so hiding it here hides it wherever
			// it is attached.
			activity.footerView.setVisibility(View.GONE);
			break;
		case 2:
			if (result.success) {

				ArrayList channels = (ArrayList) result.data;

				if (activity.listViewTwo.getAdapter() == null) {
					activity.listViewTwo.addFooterView(activity.footerView);
					activity.listViewTwo.setAdapter(activity.adapterTwo);
				}
				activity.fillList(channels, activity.adapterTwo,
						activity.nextKeyTwo);
				activity.markLoadedTwo();
				activity.pageIndexTwo++;
			} else {

				// Cases 2 to 4 repeat case 1 for their own list view, adapter, next key and flags.
				// Only the order of hiding the footer and dismissing the dialog differs.
				activity.listViewTwo.removeFooterView(activity.footerView);
				if (activity.pageIndexTwo > 1) {
					AppUtils.showToast(activity, "加载完成！");
					activity.hasMoreTwo = false;
				} else {
					AppUtils.showToast(activity, "本专题暂无数据");
				}
			}
			activity.footerView.setVisibility(View.GONE);
			activity.dismissProgressDialog();

			activity.loadingMore = false;
			activity.canLoadMoreTwo = true;

			break;
		case 3:
			if (result.success) {

				ArrayList channels = (ArrayList) result.data;

				if (activity.listViewThree.getAdapter() == null) {
					activity.listViewThree.addFooterView(activity.footerView);
					activity.listViewThree.setAdapter(activity.adapterThree);
				}
				activity.fillList(channels, activity.adapterThree,
						activity.nextKeyThree);
				activity.markLoadedThree();
				activity.pageIndexThree++;
			} else {

				activity.listViewThree.removeFooterView(activity.footerView);
				if (activity.pageIndexThree > 1) {
					AppUtils.showToast(activity, "加载完成！");
					activity.hasMoreThree = false;
				} else {
					AppUtils.showToast(activity, "本专题暂无数据");
				}
			}
			activity.footerView.setVisibility(View.GONE);
			activity.dismissProgressDialog();

			activity.loadingMore = false;
			activity.canLoadMoreThree = true;

			break;
		case 4:
			
			if (result.success) {

				ArrayList channels = (ArrayList) result.data;

				if (activity.listViewFour.getAdapter() == null) {
					activity.listViewFour.addFooterView(activity.footerView);
					activity.listViewFour.setAdapter(activity.adapterFour);
				}
				activity.fillList(channels, activity.adapterFour,
						activity.nextKeyFour);
				activity.markLoadedFour();
				activity.pageIndexFour++;
			} else {

				activity.listViewFour.removeFooterView(activity.footerView);
				if (activity.pageIndexFour > 1) {
					AppUtils.showToast(activity, "加载完成！");
					activity.hasMoreFour = false;
				} else {
					AppUtils.showToast(activity, "本专题暂无数据");
				}
			}
			activity.footerView.setVisibility(View.GONE);
			activity.dismissProgressDialog();

			activity.loadingMore = false;
			activity.canLoadMoreFour = true;

			break;
		}
	super.handleMessage(msg);	
	}
}
