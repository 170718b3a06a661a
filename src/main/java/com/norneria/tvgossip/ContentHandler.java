/*
 * Applies results posted to this handler to TVChat_FunnyPics_ContentActivity. A page result
 * appends items to the list adapter, advances startPage and starts one image load per item. A vote
 * result updates the up and down counts and makes the pressed button clickable again. Each page
 * path ends by resetting canLoad and loading, which the scroll listener set before the request, so
 * the next page can be asked for.
 */
package com.norneria.tvgossip;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.model.DayInfo;
import com.norneria.model.SwitchState;
import com.norneria.model.TitleInfo;
import com.norneria.adapter.FunnyPicsAdapter;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader2;

import java.util.ArrayList;

final class ContentHandler extends Handler {
    /**
     * Package-visible so GossipImageLoadCallback can reach the activity's adapter through this
     * handler.
     */
    final TVChat_FunnyPics_ContentActivity activity;

    ContentHandler(TVChat_FunnyPics_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Case 1 is a content page from LoadPageTask; case 2 is a vote result from
                // VoteTask.
                ApiResult result = (ApiResult) msg.obj;
                if (result.success) {
                    DayInfo info = (DayInfo) result.data;
                    ArrayList<TitleInfo> items = (ArrayList) info.getItems();
                    // The adapter is attached only with the first successful page; the footer goes
                    // in first because older ListView versions accept footers only before
                    // setAdapter.
                    if (this.activity.contentList.getAdapter() == null) {
                        this.activity.contentList.addFooterView(this.activity.footerView);
                        this.activity.contentList.setAdapter(this.activity.picsAdapter);
                    }
                    this.activity.picsAdapter.addItems(items);
                    this.activity.topCountView.setText("(" + info.getTotal() + ")");
                    this.activity.trampleCountView.setText("(" + info.getPage() + ")");
                    // startPage now names the next page to ask for; e.g. after page 1 arrives it
                    // is 2, which the scroll listener passes to loadList.
                    this.activity.startPage++;
                    int size = items.size();
                    // imageKey is the next image key, running across all pages. It grows once per item,
                    // hit or miss, so every item of every page gets its own key.
                    for (int i = 0; i < size; i++) {
                        String url = items.get(i).getTitle();
                        // Each item's title serves as the image URL. A bitmap returned at once is
                        // cached here under the current imageKey; otherwise the loader may hand it
                        // to GossipImageLoadCallback later.
                        Bitmap bitmap = new ImageLoader2(this.activity, this.activity.imageKey)
                                .loadImage(url, new GossipImageLoadCallback(this));
                        if (bitmap != null) {
                            DebugLog.log("TVChat_FunnyPics_ContentActivity", "bitmap不为空的时候加载的ID为" + this.activity.imageKey
                                    + "位置的图片url是=======>" + url);
                            FunnyPicsAdapter.cacheBitmap(Integer.valueOf(this.activity.imageKey), bitmap);
                            this.activity.picsAdapter.notifyDataSetChanged();
                        } else {
                            DebugLog.log("TVChat_FunnyPics_ContentActivity", "bitmap为空的时候加载的ID为" + this.activity.imageKey
                                    + "位置的图片url是=======>" + url);
                        }
                        this.activity.imageKey++;
                    }
                } else {
                    // A failed page is taken as the end of data and the footer is removed. Past
                    // the first page scrollEnabled is cleared, so scrolling asks for nothing more;
                    // on the first page it stays set, so a later scroll can retry page 1.
                    this.activity.contentList.removeFooterView(this.activity.footerView);
                    if (this.activity.startPage > 1) {
                        AppUtils.showToast(this.activity, "加载完成！");
                        this.activity.scrollEnabled = false;
                    } else {
                        AppUtils.showToast(this.activity, "本专题暂无数据");
                    }
                }
                // Runs after success and failure alike: canLoad = true reopens
                // ContentScrollListener's gate, and loading = false makes the next LoadPageTask
                // show the progress dialog unless the listener sets it again.
                this.activity.footerView.setVisibility(View.GONE);
                TVChat_FunnyPics_ContentActivity.dismissProgressDialog();
                this.activity.loading = false;
                this.activity.canLoad = true;
                break;
            case 2:
                result = (ApiResult) msg.obj;
                if (result.success) {
                    SwitchState state = (SwitchState) result.data;
                    // An accepted vote stores the new counts in topNum and treadNum and copies
                    // them, with this item's position, to tvNewsApp; a refused vote or a failure
                    // shows the stored counts again.
                    if (state.getEnabled()) {
                        this.activity.topCountView.setText("(" + state.getCount() + ")");
                        this.activity.trampleCountView.setText("(" + state.getLimit() + ")");
                        this.activity.topNum = state.getCount();
                        this.activity.treadNum = state.getLimit();
                        this.activity.tvNewsApp.setVoteUpdated(Boolean.valueOf(true));
                        this.activity.tvNewsApp.setVoteUpCount(state.getCount());
                        this.activity.tvNewsApp.setVoteDownCount(state.getLimit());
                        this.activity.tvNewsApp.setVotePosition(this.activity.position);
                    } else {
                        this.activity.topCountView.setText("(" + this.activity.topNum + ")");
                        this.activity.trampleCountView.setText("(" + this.activity.treadNum + ")");
                        AppUtils.showToast(this.activity, "请勿重复提交");
                    }
                } else {
                    this.activity.topCountView.setText("(" + this.activity.topNum + ")");
                    this.activity.trampleCountView.setText("(" + this.activity.treadNum + ")");
                    AppUtils.showToast(this.activity, "服务器正在处理请求");
                }
                // mode tells which button voted, and only that one is reenabled; e.g. mode 2
                // reenables trampleButton, and any other value reenables neither.
                if (this.activity.mode == 1) {
                    this.activity.topButton.setClickable(true);
                    break;
                } else if (this.activity.mode == 2) {
                    this.activity.trampleButton.setClickable(true);
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
