/*
 * Applies results for TVGossipActivity's four tabbed lists and its categories. Codes 0 to 3 each
 * handle one tab's page of items with the same steps on that tab's list, adapter, page counter,
 * canLoad and scrollEnabled flags, while footerView and loading are shared by all tabs. Code 4
 * receives the categories, labels the category buttons, then requests a list for tab 0. Every
 * message must carry an ApiResult, since obj is cast before the switch.
 */
package com.norneria.tvgossip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final class GossipHandler extends Handler {
    private TVGossipActivity activity;

    GossipHandler(TVGossipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ApiResult result = (ApiResult) msg.obj;
        switch (msg.what) {
            case 0:
                if (result.success) {
                    ArrayList arrayList = (ArrayList) result.data;
                    // The shared footer is attached before the adapter, and only on the tab's
                    // first successful page.
                    if (this.activity.firstList.getAdapter() == null) {
                        this.activity.firstList.addFooterView(this.activity.footerView);
                        this.activity.firstList.setAdapter(this.activity.firstAdapter);
                    }
                    TVGossipActivity.fillAdapter(this.activity, arrayList, this.activity.firstAdapter);
                    // Clearing the tab's ready flag stops PageSelectedListener from reloading this
                    // tab when it is selected again; firstPage then names the next page for
                    // scrolling.
                    TVGossipActivity.clearFirstReady(this.activity);
                    this.activity.firstPage++;
                } else {
                    // A failed page counts as the end: past page 1 this tab's scrolling loads are
                    // switched off; on page 1 they stay on, so scrolling can retry.
                    this.activity.firstList.removeFooterView(this.activity.footerView);
                    if (this.activity.firstPage > 1) {
                        AppUtils.showToast(this.activity, "加载完成！");
                        this.activity.firstScrollEnabled = false;
                    } else {
                        AppUtils.showToast(this.activity, "本专题暂无数据");
                    }
                }
                // firstCanLoad = true permits the next scroll-triggered request for this tab, and
                // loading = false resets the footer-or-dialog choice in LoadItemsTask.
                TVGossipActivity.dismissProgressDialog(this.activity);
                this.activity.loading = false;
                this.activity.firstCanLoad = true;
                this.activity.footerView.setVisibility(View.GONE);
                break;
            case 1:
                if (result.success) {
                    ArrayList arrayList = (ArrayList) result.data;
                    if (this.activity.secondList.getAdapter() == null) {
                        this.activity.secondList.addFooterView(this.activity.footerView);
                        this.activity.secondList.setAdapter(this.activity.secondAdapter);
                    }
                    TVGossipActivity.fillAdapter(this.activity, arrayList, this.activity.secondAdapter);
                    // Same steps as tab 0, on the second tab's list, adapter, ready flag and page
                    // counter.
                    TVGossipActivity.clearSecondReady(this.activity);
                    this.activity.secondPage++;
                } else {
                    this.activity.secondList.removeFooterView(this.activity.footerView);
                    if (this.activity.secondPage > 1) {
                        AppUtils.showToast(this.activity, "加载完成！");
                        this.activity.secondScrollEnabled = false;
                    } else {
                        AppUtils.showToast(this.activity, "本专题暂无数据");
                    }
                }
                this.activity.footerView.setVisibility(View.GONE);
                TVGossipActivity.dismissProgressDialog(this.activity);
                this.activity.loading = false;
                this.activity.secondCanLoad = true;
                break;
            case 2:
                if (result.success) {
                    ArrayList arrayList = (ArrayList) result.data;
                    if (this.activity.thirdList.getAdapter() == null) {
                        this.activity.thirdList.addFooterView(this.activity.footerView);
                        this.activity.thirdList.setAdapter(this.activity.thirdAdapter);
                    }
                    TVGossipActivity.fillAdapter(this.activity, arrayList, this.activity.thirdAdapter);
                    TVGossipActivity.clearThirdReady(this.activity);
                    this.activity.thirdPage++;
                } else {
                    this.activity.thirdList.removeFooterView(this.activity.footerView);
                    if (this.activity.thirdPage > 1) {
                        AppUtils.showToast(this.activity, "加载完成！");
                        this.activity.thirdScrollEnabled = false;
                    } else {
                        AppUtils.showToast(this.activity, "本专题暂无数据");
                    }
                }
                this.activity.footerView.setVisibility(View.GONE);
                TVGossipActivity.dismissProgressDialog(this.activity);
                this.activity.loading = false;
                this.activity.thirdCanLoad = true;
                break;
            // The fourth tab's answer; its canLoad and scrollEnabled flags are the ones
            // GossipScrollListener checks.
            case 3:
                if (result.success) {
                    ArrayList arrayList = (ArrayList) result.data;
                    if (this.activity.fourthList.getAdapter() == null) {
                        this.activity.fourthList.addFooterView(this.activity.footerView);
                        this.activity.fourthList.setAdapter(this.activity.fourthAdapter);
                    }
                    TVGossipActivity.fillAdapter(this.activity, arrayList, this.activity.fourthAdapter);
                    TVGossipActivity.clearFourthReady(this.activity);
                    this.activity.fourthPage++;
                } else {
                    this.activity.fourthList.removeFooterView(this.activity.footerView);
                    if (this.activity.fourthPage > 1) {
                        AppUtils.showToast(this.activity, "加载完成！");
                        this.activity.fourthScrollEnabled = false;
                    } else {
                        AppUtils.showToast(this.activity, "本专题暂无数据");
                    }
                }
                this.activity.footerView.setVisibility(View.GONE);
                TVGossipActivity.dismissProgressDialog(this.activity);
                this.activity.loading = false;
                this.activity.fourthCanLoad = true;
                break;
            case 4:
                if (result.success) {
                    Map map = (Map) result.data;
                    // Each key is appended to categoryIds in the map's iteration order and also
                    // used as an index into classifyButtons, so keys must lie within that array; a
                    // second code 4 message would append the keys again.
                    for (Integer categoryId : (Set<Integer>) map.keySet()) {
                        this.activity.categoryIds.add(categoryId);
                        DebugLog.log("sk", "第" + categoryId + "个位置" + "的值是：" + ((String) map.get(categoryId)));
                        // A null or empty label gets a placeholder text instead.
                        if (map.get(categoryId) == null || ((String) map.get(categoryId)).equals("")) {
                            this.activity.classifyButtons[categoryId.intValue()].setText("暂无分类");
                        } else {
                            this.activity.classifyButtons[categoryId.intValue()].setText((CharSequence) map.get(categoryId));
                        }
                    }
                    // Tab currentTab starts in mode 1, and its list is requested with the category
                    // at position currentTab of categoryIds, while the tab argument stays 0
                    // whatever currentTab is.
                    this.activity.bestModes.put(this.activity.currentTab, Integer.valueOf(1));
                    this.activity.loadList(0, ((Integer) this.activity.categoryIds.get(this.activity.currentTab))
                            .intValue(), 1, this.activity.firstPage);
                } else {
                    // On failure the dialog shown by LoadCategoriesTask is dismissed here; on
                    // success it stays up until a list answer dismisses it.
                    AppUtils.showToast(this.activity, "本专题暂无数据");
                    TVGossipActivity.dismissProgressDialog(this.activity);
                }
                // Called for both outcomes, after the loadList call above.
                TVGossipActivity.markDataLoaded(this.activity);
                break;
        }
        super.handleMessage(msg);
    }
}
