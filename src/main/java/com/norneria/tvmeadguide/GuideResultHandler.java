/*
 * Applies request results on the UI thread, since it is built with Handler's no-argument
 * constructor in the activity's field initializer. Code 3 stores the live URL and shows the live
 * button when the URL is non-empty. Code 1 wraps each ProgramSchedule in a ProgramHolder and marks
 * the program playing now. It then caches the rows under dateKey, hands them to the adapter and
 * advances pageNumber; a failure ends in a toast instead. Code 2 shows the progress dialog only
 * for a first page.
 */
package com.norneria.tvmeadguide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.norneria.api.ApiResult;
import com.norneria.model.ProgramHolder;
import com.norneria.model.ProgramSchedule;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.TimeUtils;
import com.norneria.weibo.tencent.StringUtils;

final class GuideResultHandler extends Handler {
    private WeekTVGuideActivity activity;

    GuideResultHandler(WeekTVGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Cast before the switch; code 2 never uses it.
        ApiResult result = (ApiResult) msg.obj;
        switch (msg.what) {
            case 3:
                if (result.success) {
                    // Stored even when null or empty; only the button's visibility depends on its
                    // value.
                    activity.liveUrl = ((String) result.data);
                    DebugLog.log("lb", "直播地址是：" + activity.liveUrl);
                    if ((activity.liveUrl != null) && (!StringUtils.isEmpty(activity.liveUrl))) {
                        activity.liveUrlButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                if (result.success) {
                    ArrayList schedules = (ArrayList) result.data;
                    ArrayList holders = new ArrayList();
                    // Cleared once the current program is marked, so each page marks at most one
                    // item and sets scrollPosition at most once.
                    boolean currentPlay = true;
                    for (int i = 0; i < schedules.size(); i++) {
                        ProgramSchedule schedule = (ProgramSchedule) schedules.get(i);
                        ProgramHolder holder = new ProgramHolder();
                        holder.detail = schedule;
                        // holders has one entry per earlier item, so holders.get(i - 1) is the
                        // previous program. Items compared as -1 get index 1.
                        if (TimeUtils.compareWithToday(schedule.getChannel()) != -1) {
                            // Today's items after the marked one, and items that compare as
                            // neither -1 nor 0, keep ProgramHolder's default index.
                            if ((TimeUtils.compareWithToday(schedule.getChannel()) == 0) && (currentPlay)) {
                                // The first program of today that starts after now, and is not the
                                // first item, marks the current program. For example, if it is at
                                // i = 3, then holders[2].index = 0, this item's index = -1, and
                                // scrollPosition = 2.
                                if (TimeUtils.timeStrToLong(((ProgramSchedule) schedules.get(i)).getChannel(), TimeUtils.dateTimeFormat)
                                        > System.currentTimeMillis() && holders.size() != 0) {
                                    if (i - 1 < 0) {
                                        ((ProgramHolder) holders.get(0)).index = 0;
                                    } else {
                                        ((ProgramHolder) holders.get(i - 1)).index = 0;
                                    }

                                    activity.scrollPosition = (i - 1);// 应显示的位置
                                    currentPlay = !currentPlay;
                                    holder.index = -1;
                                    holders.add(holder);
                                    continue;
                                } else {
                                    // A today item that has already started, or the first item of
                                    // the page, gets index 1.
                                    holder.index = 1;
                                }
                            }
                        } else {
                            holder.index = 1;
                        }
                        holders.add(holder);
                    }
                    DebugLog.log("lb", "放入的key是：" + activity.dateKey);
                    // The cache receives a shallow clone, separate from the list handed to the
                    // adapter.
                    // put() replaces any earlier entry for dateKey with this page's items.
                    activity.dayCache.put(activity.dateKey, holders.clone());
                    DebugLog.log("lb", ((ArrayList) activity.dayCache.get(activity.dateKey)).toString());
                    this.activity.adapter.setItems(holders);
                    // Only the first successful load scrolls; later pages and cached days leave
                    // the list position alone.
                    if (activity.firstLoad) {
                        activity.classifyList.setSelection(activity.scrollPosition);
                        activity.firstLoad = !activity.firstLoad;
                    }
                    // The next request from ListScrollListener then fetches the following 50
                    // items.
                    this.activity.pageNumber++;
                } else {
                    // A failed later page is read as the end of the list; on page 1, result.data
                    // is shown as the error text.
                    if (activity.pageNumber > 1) {
                        AppUtils.showToast(this.activity, "加载完成");
                    } else {
                        AppUtils.showToast(this.activity, (String) result.data);
                    }
                }
                // Runs after both success and failure, closing the dialog opened by
                // onCheckedChanged or by code 2.
                WeekTVGuideActivity.dismissProgressDialog();
                break;
            case 2:
                // Later pages load without a dialog.
                if (activity.pageNumber <= 1) {
                    activity.showProgressDialog();
                }
                break;
            default:
                break;
        }
    }
}
