/*
 * Applies loader messages and request replies on the thread that built this handler. Codes 100 to
 * 400 carry an ApiResult for the CCTV, satellite, other and local lists; 900 opens the progress
 * dialog and 1000 shows the loading footer. Each list case binds the adapter on the first load,
 * replaces the rows on a reload, or appends rows for a later page, then advances the page number.
 * A failed reply is treated as the end of the list. Every list case ends by re-enabling scroll
 * loading, dismissing the dialog and hiding the footer, undoing what ProgramLoaderHandler showed
 * before the request.
 */
package com.norneria.programparade;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.R;
import com.norneria.api.ApiResult;
import com.norneria.tools.AppUtils;

import java.util.ArrayList;

final class ProgramResultHandler extends Handler {
    private ProgramParadeActivity activity;

    ProgramResultHandler(ProgramParadeActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(final Message msg) { // handle result

        // Messages 900 and 1000 carry no object, so result is null for them; only the list cases
        // read it.
        ApiResult result = (ApiResult) msg.obj;
            switch (msg.what) {
                case 100: { // CCTV
                    // 找到最末尾一条，并追加
                    if (result.success) {
                        ArrayList r = (ArrayList) result.data;
                        // The first-page flag decides between replacing and appending. A refresh
                        // or a changed setting sets it back to true.
                        if (activity.cctvFirstPage == true) {
                            if (activity.cctvList.getAdapter() == null) {
                                // On older Android versions a footer must be added before
                                // setAdapter, so this order matters on the first bind.
                                activity.cctvList.addFooterView(activity.footerView); // 加入Footer
                                activity.cctvList.setAdapter(activity.cctvAdapter); // 加载第一页的时候，制定数据来源
                                activity.cctvAdapter.setItems(r);
                                activity.cctvList.setSelection(1);
                            } else {
                                // A failed load removed the footer earlier. It is re-added only in
                                // that case, so the same footer is not added twice.
                                if (activity.cctvEndReached) { // 可能移除过footer
                                    activity.cctvList.addFooterView(activity.footerView);
                                }
                                // Clearing before setting discards the old rows, so a refresh
                                // shows only the new first page.
                                activity.cctvAdapter.clearItems();
                                activity.cctvAdapter.setItems(r);
                                activity.cctvList.setSelection(1);
                                activity.cctvEndReached = false;
                            }
                        } else {
                            // Later pages are appended to the rows already shown.
                            activity.cctvAdapter.addItems(r);
                        }
                        // Example: after the first page succeeds, the page becomes 2, so the next
                        // scroll load requests offset 15.
                        activity.cctvFirstPage = false;
                        activity.cctvPage++; // 下一页
                    } else {
                        // 可能到了页默
                        activity.cctvEndReached = true;
                        // Any failure, including a network error, is treated as the end of the
                        // list. The footer is removed and scroll loads stop until a refresh.
                        activity.cctvList.removeFooterView(activity.footerView);
                        // If the page is still 1, nothing has loaded yet, so the toast reports a
                        // network problem. A failure on page 3, for example, reports completion
                        // instead.
                        if (activity.cctvPage > 1) {
                            AppUtils.showToast(activity, "加载完成！");
                        } else {
                            AppUtils.showToast(activity, "网络异常，请检查！");
                        }
                    }
                    // Reopened after success and failure alike. After a failure, cctvEndReached
                    // still blocks further scroll loads.
                    activity.cctvCanLoadMore = true;

                    // Dismissed whether or not this request opened it; the static field holds the
                    // last dialog created by case 900.
                    if (ProgramParadeActivity.progressDialog != null) {
                        ProgramParadeActivity.progressDialog.dismiss();
                    }

                    // Hides the footer that code 1000 showed for a later-page request.
                    activity.footerView.setVisibility(View.GONE);
                    break;
                }
                // Same flow as the CCTV case, using the satellite list, adapter and counters.
                case 200: { // 卫视汇总
                    // 找到最末尾一条，并追加
                    if (result.success) {
                        ArrayList r = (ArrayList) result.data;
                        if (activity.satelliteFirstPage == true) {
                            if (activity.satelliteList.getAdapter() == null) {
                                activity.satelliteList.addFooterView(activity.footerView); // 加入Footer
                                activity.satelliteList.setAdapter(activity.satelliteAdapter);
                                activity.satelliteAdapter.setItems(r);
                                activity.satelliteList.setSelection(1);
                            } else {
                                if (activity.satelliteEndReached) {
                                    activity.satelliteList.addFooterView(activity.footerView);
                                }
                                activity.satelliteAdapter.clearItems();
                                activity.satelliteAdapter.setItems(r);
                                activity.satelliteList.setSelection(1);
                                activity.satelliteEndReached = false;
                            }
                        } else {
                            activity.satelliteAdapter.addItems(r);
                        }
                        activity.satelliteFirstPage = false;
                        activity.satellitePage++; // 下一页
                    } else {
                        // 可能到了页默
                        activity.satelliteEndReached = true;
                        activity.satelliteList.removeFooterView(activity.footerView);
                        if (activity.satellitePage > 1) {
                            AppUtils.showToast(activity, "加载完成！");
                        } else {
                            AppUtils.showToast(activity, "网络异常，请检查！");
                        }
                    }
                    if (ProgramParadeActivity.progressDialog != null) {
                        ProgramParadeActivity.progressDialog.dismiss();
                    }
                    activity.satelliteCanLoadMore = true;
                    activity.footerView.setVisibility(View.GONE);
                    break;
                }
                // Same flow as the CCTV case, using the other-TV list, adapter and counters. The
                // list exists here only because PageChangeListener assigned it.
                case 300: { // 其他播出
                    // 找到最末尾一条，并追加
                    if (result.success) {
                        ArrayList r = (ArrayList) result.data;
                        if (activity.otherTvFirstPage == true) {
                            if (activity.otherTvList.getAdapter() == null) {
                                activity.otherTvList.addFooterView(activity.footerView); // 加入Footer
                                activity.otherTvList.setAdapter(activity.otherTvAdapter);
                                activity.otherTvAdapter.setItems(r);
                                activity.otherTvList.setSelection(1);

                            } else {
                                if (activity.otherTvEndReached) {
                                    activity.otherTvList.addFooterView(activity.footerView);
                                }
                                activity.otherTvAdapter.clearItems();
                                activity.otherTvAdapter.setItems(r);
                                activity.otherTvList.setSelection(1);
                                activity.otherTvEndReached = false;
                            }
                        } else {
                            activity.otherTvAdapter.addItems(r);
                        }
                        activity.otherTvFirstPage = false;
                        activity.otherTvPage++; // 下一页
                    } else {
                        // 可能到了页默
                        activity.otherTvEndReached = true;
                        activity.otherTvList.removeFooterView(activity.footerView);
                        if (activity.otherTvPage > 1) {
                            AppUtils.showToast(activity, "加载完成！");
                        } else {
                            AppUtils.showToast(activity, "网络异常，请检查！");
                        }
                    }
                    if (ProgramParadeActivity.progressDialog != null) {
                        ProgramParadeActivity.progressDialog.dismiss();
                    }
                    activity.otherTvCanLoadMore = true;
                    activity.footerView.setVisibility(View.GONE);
                    break;
                }
                // Same flow as the CCTV case, using the local list, adapter and counters. The list
                // exists here only because PageChangeListener assigned it.
                case 400: { // 本地播出
                    // 找到最末尾一条，并追加
                    if (result.success) {
                        ArrayList r = (ArrayList) result.data;
                        if (activity.nativeFirstPage == true) {
                            if (activity.nativeList.getAdapter() == null) {
                                activity.nativeList.addFooterView(activity.footerView); // 加入Footer
                                activity.nativeList.setAdapter(activity.nativeAdapter);
                                activity.nativeAdapter.setItems(r);
                                activity.nativeList.setSelection(1);
                            } else {
                                if (activity.nativeEndReached) {
                                    activity.nativeList.addFooterView(activity.footerView);
                                }
                                activity.nativeAdapter.clearItems();
                                activity.nativeAdapter.setItems(r);
                                activity.nativeList.setSelection(1);
                                activity.nativeEndReached = false;
                            }
                        } else {
                            activity.nativeAdapter.addItems(r);
                        }
                        activity.nativeFirstPage = false;
                        activity.nativePage++; // 下一页
                    } else {
                        // 可能到了页默
                        activity.nativeEndReached = true;
                        activity.nativeList.removeFooterView(activity.footerView);
                        if (activity.nativePage > 1) {
                            AppUtils.showToast(activity, "加载完成！");
                        } else {
                            AppUtils.showToast(activity, "网络异常，请检查！");
                        }
                    }
                    if (ProgramParadeActivity.progressDialog != null) {
                        ProgramParadeActivity.progressDialog.dismiss();
                    }
                    activity.nativeCanLoadMore = true;
                    activity.footerView.setVisibility(View.GONE);
                    break;
                }
                // Sent by the loader thread before a later-page request, so the footer shows while
                // that request runs.
                case 1000: {
                    activity.footerView.setVisibility(View.VISIBLE);
                    break;
                }
                case 900: {
                    // 显示mask
                    activity.progressDialog = new Dialog(activity, R.style.MyDialog);
                    activity.progressDialog.setContentView(R.layout.view_dialog_progressbar);
                    if (activity.progressDialog != null) {
                        activity.progressDialog.show();
                    }
                    break;
                }
                default:
                    break;
            }
    }
}
