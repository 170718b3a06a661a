/*
 * Runs on the activity's background looper and turns load messages into program requests. The what
 * values 500, 600, 700 and 800 select the CCTV, satellite, other and local categories, and arg1
 * carries the 1-based page to fetch. Before each request it asks the result handler to show either
 * the progress dialog (900) for a first page or the footer (1000) for a later one. Replies go to
 * the result handler under codes 100 to 400, which match its case for each list.
 */
package com.norneria.programparade;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norneria.api.ApiRequests;

final class ProgramLoaderHandler extends Handler {
    private ProgramParadeActivity activity;

    public ProgramLoaderHandler(ProgramParadeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        String city;

        switch (msg.what) {
            case 500: // loadCctvPage
                // The dialog or footer message is posted before the request is issued, so it is
                // queued on the UI thread ahead of any reply the request posts.
                if (activity.cctvFirstPage == false) {
                    activity.resultHandler.sendEmptyMessage(1000); // 显示footer
                } else {
                    activity.resultHandler.sendEmptyMessage(900); // 显示mask
                }
                // The offset is (page-1)*pageSize and the limit is pageSize. For example, page 3
                // with 15 per page asks for 15 rows starting at row 30.
                ApiRequests.requestNowPrograms(activity.resultHandler, 100,
                        1, "", "", (msg.arg1-1) *
                        activity.pageSize, activity.pageSize);
                break;
            case 600: // 卫视汇总
                if (activity.satelliteFirstPage == false) {
                    activity.resultHandler.sendEmptyMessage(1000); // 显示footer
                } else {
                    activity.resultHandler.sendEmptyMessage(900); // 显示mask
                }
                ApiRequests.requestNowPrograms(activity.resultHandler, 200,
                        2, "", "", (msg.arg1-1) *
                        activity.pageSize, activity.pageSize);

                break;
            case 700:  // other tv
                if (activity.otherTvFirstPage == false) {
                    activity.resultHandler.sendEmptyMessage(1000); // 显示footer
                } else {
                    activity.resultHandler.sendEmptyMessage(900); // 显示mask
                }
                // The channel type is read from preferences on every request, so a type saved by
                // onChildActivityResult applies to the next load. Its default matches the one in
                // PageChangeListener.
                SharedPreferences prfs = activity.getSharedPreferences("channeltype.xml", activity.MODE_PRIVATE);
                String type = prfs.getString("channeltype", "港澳台");
                ApiRequests.requestNowPrograms(activity.resultHandler, 300,
                        4, "", type, (msg.arg1-1) *
                        activity.pageSize, activity.pageSize);
                break;
            case 800: // native tv
                if (activity.nativeFirstPage == false) {
                    activity.resultHandler.sendEmptyMessage(1000); // 显示footer
                } else {
                    activity.resultHandler.sendEmptyMessage(900); // 显示mask
                }
                // 获取默认本地电视台的地区
                SharedPreferences prf = activity.getSharedPreferences("location.xml", activity.MODE_PRIVATE);
                // The city is read fresh for each request, with the same default as
                // PageChangeListener. It is passed in the argument where the other categories pass
                // an empty string.
                city = prf.getString("location", "北京");

                ApiRequests.requestNowPrograms(activity.resultHandler, 400,
                        3, city, "", (msg.arg1-1) *
                        activity.pageSize, activity.pageSize);
                break;
            default:
                break;
        }
    }
}
