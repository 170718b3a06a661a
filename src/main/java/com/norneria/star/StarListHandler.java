/*
 * Applies star-list replies to TVGuide_StarActivity. What 1 is a page from LoadStarListTask, and
 * what 2 is a search result. For each item the head picture is requested by sequence id through
 * ImageLoader2. Immediate hits go into the static StarListAdapter cache, and the rest are left to
 * the listener callbacks. Case 1 also ends the loading state LoadStarListTask opened, resetting
 * the dialog, the footer and loadingMore on success and failure alike.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.adapter.StarListAdapter;
import com.norneria.api.ApiResult;
import com.norneria.model.NewsItem;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader2;

import java.util.ArrayList;

final class StarListHandler extends Handler{
	final TVGuide_StarActivity activity;
	StarListHandler(TVGuide_StarActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// msg.obj is cast before the switch, so an object of another type fails even for what
		// values the switch ignores.
		ApiResult result=(ApiResult)msg.obj;
		switch (msg.what){
			case 1:
				if (result.success) {
					ArrayList<NewsItem> entities = (ArrayList<NewsItem>) result.data;
					if (activity.starList.getAdapter() != null) {
						activity.starAdapter.addItems(entities);
					} else {
						// ListView on older Android accepts footers only before setAdapter, so the
						// footer is added once, on the first page, ahead of attaching the adapter.
						activity.starList.addFooterView(activity.footerView);
						activity.starAdapter.addItems(entities);
						activity.starList.setAdapter(activity.starAdapter);
					}
					final int listSize = entities.size();
					for (int i = 0; i < listSize; i++) {
						NewsItem news = (NewsItem) entities.get(i);
						final int tempId = news.getSequence();
						String imageUrl = news.getHeadline();
						ImageLoader2 imageLoader = new ImageLoader2(
								activity, tempId);
						Bitmap bitmap = imageLoader.loadImage(
								imageUrl, new StarListBitmapListener(StarListHandler.this));
						if (bitmap != null) {
							DebugLog.log("sk",
									"bitmap不为空的时候加载的ID为" + tempId
											+ "位置的图片url是=======>" + imageUrl);
							StarListAdapter.putBitmap(tempId, bitmap);
							activity.starAdapter.notifyDataSetChanged();
						} else {
							DebugLog.log("sk",
									"bitmap为空的时候加载的ID为" + tempId
											+ "位置的图片url是=======>" + imageUrl);
						}
					}

					// Only a page that arrived lets scrolling ask for the next one.
					activity.canLoadMore = true;
				} else {
					// A failed page is treated as the end of the list, so the footer is removed
					// and scrolling asks for no more.
					AppUtils.showToast(activity, "加载完成!");
					activity.starList.removeFooterView(activity.footerView);
				}
				TVGuide_StarActivity.dismissLoadingDialog(activity);
				activity.footerView.setVisibility(View.GONE);
				activity.loadingMore = false;
				break;
			case 2:
				if (result.success) {
					ArrayList<NewsItem> entitiesItems = (ArrayList<NewsItem>) result.data;
					// setItems replaces the previous search result, so each search shows only its
					// own matches.
					activity.searchAdapter.setItems(entitiesItems);
					activity.searchList.setAdapter(activity.searchAdapter);
					for (int i = 0; i < entitiesItems.size(); i++) {
						NewsItem tempItem = entitiesItems
								.get(i);
						final int tempId = tempItem.getSequence();
						String imageUrl = tempItem
								.getHeadline();
						ImageLoader2 imageLoader = new ImageLoader2(
								activity, tempId);
						Bitmap bitmap = imageLoader.loadImage(
								imageUrl, new SearchListBitmapListener(StarListHandler.this));
						if (bitmap != null) {
							DebugLog.log("sk",
									"bitmap不为空的时候加载的ID为" + tempId
											+ "位置的图片url是=======>" + imageUrl);
							// Search rows use the same static cache keyed by sequence id as the
							// star list, so a star in both lists shares one entry.
							StarListAdapter.putBitmap(tempId, bitmap);
							activity.searchAdapter.notifyDataSetChanged();
						} else {
							DebugLog.log("sk",
									"bitmap为空的时候加载的ID为" + tempId
											+ "位置的图片url是=======>" + imageUrl);
						}
					}
				} else {
					// On failure, old search results are cleared only if the search list has been
					// set up.
					if (activity.searchList.getAdapter() != null) {
						activity.searchAdapter.clearItems();
					}
					AppUtils.showToast(activity, "加载完成");
				}
				TVGuide_StarActivity.dismissLoadingDialog(activity);
				break;
		}
		super.handleMessage(msg);
	}
}
