/*
 * Applies each page of program results to tab 2 or tab 3 of the main guide screen. On success the
 * first page adds the shared footer, sets the tab's adapter and starts image loading, and later
 * pages are appended to the adapter. currentOffset then tracks how many rows are loaded. After
 * every result the paging flags are reset, the footer is hidden and the progress dialog is closed.
 */
package com.norneria.tvguide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;

import java.util.ArrayList;

final class TVGuideHandler extends Handler {
    private TVGuideActivity activity;

    TVGuideHandler(TVGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            ApiResult result1 = (ApiResult) msg.obj;
            if (result1.success) {
                ArrayList<ProgramDetails> list = (ArrayList<ProgramDetails>) result1.data;
                if (activity.currentTab == 2) {
                    // A list with no adapter has not shown a page yet. On that first page the
                    // footer is added before setAdapter, an order that older ListView versions
                    // require.
                    if (activity.channelList.getAdapter() != null) {
                        activity.channelAdapter.addItems(list);
                        // Images are requested only for the rows of this page, not for the whole
                        // adapter.
                        TVGuideActivity.loadImages(activity, list, activity.channelAdapter);
                        DebugLog.log("sk", "在后台继续加载更多信息");
                        activity.channelFooterRemoved = false;
                    } else {
                        activity.channelList.addFooterView(activity.footerView);
                        activity.channelAdapter.setItems(list);
                        activity.channelList.setAdapter(activity.channelAdapter);
                        TVGuideActivity.loadImages(activity, list, activity.channelAdapter);
                        // isLoading is set only when the first page arrives.
                        activity.isLoading = true;
                        DebugLog.log("sk", "在后台继续加载");
                        activity.channelFooterRemoved = false;
                    }
                    // currentOffset becomes the number of loaded rows (the adapter's, without the
                    // footer view).
                    activity.currentOffset = activity.channelAdapter.getCount();
                } else if (activity.currentTab == 3) {
                    if (activity.varietyList.getAdapter() != null) {
                        activity.varietyAdapter.addItems(list);
                        TVGuideActivity.loadImages(activity, list, activity.varietyAdapter);
                        activity.varietyFooterRemoved = false;
                    } else {
                        // The same footerView instance is used by both tab lists.
                        activity.varietyList.addFooterView(activity.footerView);
                        activity.varietyAdapter.setItems(list);
                        activity.varietyList.setAdapter(activity.varietyAdapter);
                        TVGuideActivity.loadImages(activity, list, activity.varietyAdapter);
                        activity.isLoading = true;
                        activity.varietyFooterRemoved = false;
                    }
                    // The same offset rule applies as on the channel tab. For example, two pages
                    // of 10 rows give an offset of 20.
                    activity.currentOffset = activity.varietyAdapter.getCount();
                }
            } else {
                AppUtils.showToast(activity, "加载完成");
                // On failure the footer is removed once per tab. channelFooterRemoved (tab 2) and
                // varietyFooterRemoved (tab 3) mark it as gone so it is not removed twice.
                if (activity.currentTab == 2 && !activity.channelFooterRemoved) {
                    activity.channelList.removeFooterView(activity.footerView);
                    activity.channelFooterRemoved = true;
                }
                if (activity.currentTab == 3 && !activity.varietyFooterRemoved) {
                    activity.varietyList.removeFooterView(activity.footerView);
                    activity.varietyFooterRemoved = true;
                }
            }
            // These steps run after success and failure alike. Paging is released for the next
            // request, and the footer is hidden even where it stays attached.
            activity.loadingNextPage = false;
            activity.readyForNextPage = true;
            activity.footerView.setVisibility(View.GONE);
            TVGuideActivity.dismissProgressDialog(activity);
            DebugLog.log("sk", "dialog退出");
            break;
        }
        super.handleMessage(msg);
    }
}
