/*
 * Runs guide requests on the looper it is given, which WeekTVGuideActivity supplies from a
 * background HandlerThread. It reads the channel, date and page from the activity and sends
 * results to the activity's resultHandler. Message 1 fetches a page of the day's schedule; message
 * 2 requests the live-stream URL.
 */
package com.norneria.tvmeadguide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norneria.api.ApiRequests;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

final class GuideHandler extends Handler {
    private WeekTVGuideActivity activity;

    public GuideHandler(WeekTVGuideActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ResultSender sender = new ResultSender(activity.resultHandler, 1);
                sender.send((ApiResult) new JsonApi().getTvGuideList( // 调用方法
                        activity.channelId, // 频道cid
                        activity.dateKey, // 日期
                        (activity.pageNumber - 1) * 50 // 开始节目序号
                ));
                break;
            case 2:
                // 直播地址
                ApiRequests.requestLiveUrl(activity.resultHandler, activity.channelId);
                break;
        }

    }
}
