/*
 * Applies replies for the star detail page to StarContentActivity's views on the handler's thread,
 * picking the action by msg.what. Case 1 fills the texts, the share text and the head picture,
 * then starts loads for four photo slots, each with its own ImageViewCallback. Case 2 opens the
 * photo viewer. Cases 3 and 4 add one page to the works or youliao list and fetch each row's image
 * by id. Each handled case ends by dismissing the progress dialog. Bitmaps that arrive later go
 * through the callbacks, which update the views directly.
 */
package com.norneria.star;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norneria.R;
import com.norneria.api.ApiResult;
import com.norneria.model.NewsItem;
import com.norneria.model.ProgramDetails;
import com.norneria.model.ReminderSettings;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.ImageLoader2;
import com.norneria.tools.TimeUtils;
import com.norneria.widget.PhotosActivituy;

import java.util.ArrayList;
import java.util.Map;

/**
 * Handles replies for the star page. msg.what picks the reply: 1 star details, 2 photo list, 3
 * works page, 4 youliao page. msg.obj is read as an ApiResult.
 */
final class StarContentHandler extends Handler {
	/**
	 * This is the activity whose views every case writes to; StarContentImageCallback also reaches
	 * headPicView through this field.
	 */
	final StarContentActivity activity;
	StarContentHandler(StarContentActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		ApiResult result;
		switch (msg.what) {
			case 1:
				// msg.obj is cast with no type check, so each sender of what 1 to 4 must put an
				// ApiResult there.
				result=(ApiResult)msg.obj;
				if (result.success) {
					NewsItem newsItem = (NewsItem) result.data;
					activity.nameText.setText(newsItem.getKeyword());
					// CRLF pairs in the summary are turned into single newlines before display, so
					// "a\r\nb" shows as two lines with no stray carriage return.
					activity.msgText.setText((newsItem.getSummary()).replaceAll(
							"\r\n", "\n"));
					activity.introText.setText(TimeUtils
							.cleanPunctuation(newsItem.getSource()));
					// pendingText is both the share text, via setShareText, and the "twitterCon"
					// extra in case 2, so it must be set before a photo list arrives.
					activity.pendingText = "我正在关注#"
							+ newsItem.getKeyword()
							+ "#这个明星，大家也一起来关注一下吧！！！";
					activity.app.setShareText(activity.pendingText);
					Map<Integer, String> maps;
					maps = newsItem.getExtras();
					// Only the bitmap that loadBitmap returns here is applied. A bitmap delivered
					// later goes to StarContentImageCallback, which shows the view again.
					ImageLoader imageLoader = new ImageLoader(activity);
					String imageUrl = newsItem.getHeadline();
					// The share sends the star's head picture: ImageLoader caches it on the SD card
					// under the file name that createSdcardFile(picUrl) gives.
					activity.picUrl = imageUrl;
					Bitmap bitmap = imageLoader.loadBitmap(
							activity.headPicView, imageUrl,
							new StarContentImageCallback(StarContentHandler.this));
					if (bitmap != null) {
						DebugLog.log("sk", "imageLoad外 bitmap != null==========>>");
						activity.headPicView.setVisibility(View.VISIBLE);
						activity.headPicView.setImageBitmap(bitmap);
					} else {
						DebugLog.log("sk", "imageLoad外 bitmap == null==========>>");
						// The head view stays hidden until StarContentImageCallback receives a
						// non-null bitmap and makes it visible.
						activity.headPicView.setVisibility(View.GONE);
					}
					// Photo slots use keys 1 to 4 of getExtras; an absent or empty URL shows
					// the xc_picmr placeholder and loads nothing.
					if (!TextUtils.isEmpty(maps.get(1))) {
						DebugLog.log("sk",
								"青涩照的地址是-------->>" + maps.get(1));
						imageLoader = new ImageLoader(activity);
						bitmap = imageLoader.loadBitmap(activity.pic1Image,
								maps.get(1),
								new InnocentPhotoCallback(
										StarContentHandler.this));
						// The returned bitmap is applied even when it is null, so the slot shows
						// nothing until InnocentPhotoCallback delivers the loaded picture.
						activity.pic1Image.setImageBitmap(bitmap);
					} else {
						DebugLog.log("sk",
								"青涩照的地址是-------------->>空");
						activity.pic1Image
								.setImageResource(R.drawable.xc_picmr);
					}
					// Key 2 fills pic2Image. A later load goes through ContrastPhotoCallback, the
					// one slot callback that ignores a null bitmap.
					if (!TextUtils.isEmpty(maps.get(2))) {
						DebugLog.log("sk", "反差照的地址是-------->>"
								+ maps.get(2));
						imageLoader = new ImageLoader(activity);
						bitmap = imageLoader.loadBitmap(activity.pic2Image,
								maps.get(2),
								new ContrastPhotoCallback(
										StarContentHandler.this));
						activity.pic2Image.setImageBitmap(bitmap);
					} else {
						DebugLog.log("sk",
								"反差照的地址是-------------->>空");
						activity.pic2Image
								.setImageResource(R.drawable.xc_picmr);
					}
					// Key 3 fills pic3Image, and a later load arrives through
					// MischievousPhotoCallback.
					if (!TextUtils.isEmpty(maps.get(3))) {
						DebugLog.log("sk", "恶搞照的地址是-------->>"
								+ maps.get(3));
						imageLoader = new ImageLoader(activity);
						bitmap = imageLoader.loadBitmap(activity.pic3Image,
								maps.get(3),
								new MischievousPhotoCallback(
										StarContentHandler.this));
						activity.pic3Image.setImageBitmap(bitmap);
					} else {
						DebugLog.log("sk",
								"恶搞照的地址是-------------->>空");
						activity.pic3Image
								.setImageResource(R.drawable.xc_picmr);
					}
					// Key 4 fills pic4Image, and a later load arrives through
					// SeductivePhotoCallback.
					if (!TextUtils.isEmpty(maps.get(4))) {
						DebugLog.log("sk", "诱惑照的地址是-------->>"
								+ maps.get(4));
						imageLoader = new ImageLoader(activity);
						bitmap = imageLoader.loadBitmap(activity.pic4Image,
								maps.get(4),
								new SeductivePhotoCallback(
										StarContentHandler.this));
						activity.pic4Image.setImageBitmap(bitmap);
					} else {
						DebugLog.log("sk",
								"诱惑照的地址是-------------->>空");
						activity.pic4Image
								.setImageResource(R.drawable.xc_picmr);
					}
				} else {
					// On failure only the toast appears, and every view keeps its previous
					// content.
					AppUtils.showToast(activity, "网络异常， 请检查您的网络");
				}
				// This runs on both success and failure, so the dialog opened for this request
				// closes either way.
				StarContentActivity.dismissProgressDialog(activity);
				break;
			case 2:
				result=(ApiResult)msg.obj;
				if (result.success) {
					ArrayList mList = (ArrayList) result.data;
					// A reply that arrives while picPopup is showing only closes the popup and
					// discards the list, so the viewer does not open.
					if (activity.picPopup != null && activity.picPopup.isShowing()) {
						activity.picPopup.dismiss();
					} else {
						if (mList != null && mList.size() > 0) {
							// The list is stored on app through setItems before PhotosActivituy
							// starts. The intent carries only isintro and the share text.
							activity.app.setItems(mList);
							Intent intent = new Intent();
							intent.setClass(activity, PhotosActivituy.class);
							intent.putExtra("isintro", true);
							intent.putExtra("twitterCon", activity.pendingText);
							activity.startActivity(intent);
						} else {
							AppUtils.showToast(activity, "暂无图片");
						}
					}
				} else {
					// A failed request gets a different toast from an empty list, but neither
					// opens the viewer.
					AppUtils.showToast(activity, "您关注的明星暂无图片");
				}
				StarContentActivity.dismissProgressDialog(activity);
				break;
			case 3:
				result=(ApiResult)msg.obj;
				if (result.success) {
					ArrayList<ProgramDetails> detailList = (ArrayList<ProgramDetails>) result.data;
					if (detailList != null && detailList.size() > 0) {
						// The first non-empty page installs worksAdapter with setItems, and later
						// pages append with addItems. Which one runs depends on whether worksList
						// already uses this adapter.
						if (activity.worksList.getAdapter() == activity.worksAdapter) {
							activity.worksAdapter.addItems(detailList);
						} else {
							activity.worksAdapter.setItems(detailList);
							activity.worksList.setAdapter(activity.worksAdapter);
						}
						final int listSize = detailList.size();
						// Row images are keyed by item id, not list position. Cached hits go in at
						// once; others arrive through WorksImageCallback.
						for (int i = 0; i < listSize; i++) {
							// Each row's image is keyed by getId and fetched from the URL in
							// getTitle.
							final int tempId = detailList.get(i).getId();
							final String imageUrl = detailList.get(i).getTitle();
							ImageLoader2 imageLoader = new ImageLoader2(
									activity, tempId);
							final Bitmap bitmap = imageLoader.loadImage(
									imageUrl,
									new WorksImageCallback(
											StarContentHandler.this));
							if (bitmap != null) {
								DebugLog.log("sk",
										"bitmap不为空的时候加载的ID为" + tempId
												+ "位置的图片url是=======>" + imageUrl);
								activity.worksAdapter.putBitmap(tempId, bitmap);
								// The list is notified once for each cached hit, so a page with
								// three cached rows redraws three times.
								activity.worksAdapter.notifyDataSetChanged();
							} else {
								DebugLog.log("sk",
										"bitmap为空的时候加载的ID为" + tempId
												+ "位置的图片url是=======>" + imageUrl);
							}
						}
						// worksList.getCount() covers every page added so far, plus any header or
						// footer views the list holds.
						activity.itemCount = activity.worksList.getCount();
					} else if (activity.worksList.getAdapter() == null) {
						// An empty first page shows the empty message; rows already shown stay.
						activity.worksList.setVisibility(View.GONE);
						activity.textMsgView.setVisibility(View.VISIBLE);
					}
				} else {
					// A failed request acts like the end of the list. The empty message appears
					// only if no rows were ever shown, and the completion toast shows in both
					// cases.
					if (activity.worksList.getAdapter() == null) {
						activity.worksList.setVisibility(View.GONE);
						activity.textMsgView.setVisibility(View.VISIBLE);
					}
					AppUtils.showToast(activity, "加载完成");
				}
				StarContentActivity.dismissProgressDialog(activity);
				break;
			case 4:
				result=(ApiResult)msg.obj;
				if (result.success) {
					ArrayList<ReminderSettings> infoList = (ArrayList<ReminderSettings>) result.data;
					if (infoList != null && infoList.size() > 0) {
						// Same page handling as case 3, for the youliao list, youliaoAdapter and
						// YouliaoImageCallback.
						if (activity.youliaoList.getAdapter() == activity.youliaoAdapter) {
							activity.youliaoAdapter.addItems(infoList);
						} else {
							activity.youliaoAdapter.setItems(infoList);
							activity.youliaoList.setAdapter(activity.youliaoAdapter);
						}
						final int listSize = infoList.size();
						for (int i = 0; i < listSize; i++) {
							// Here the key is getMode and the image URL comes from getEndDate.
							final int tempId = infoList.get(i).getMode();
							final String imageUrl = infoList.get(i).getEndDate();
							ImageLoader2 imageLoader = new ImageLoader2(
									activity, tempId);
							final Bitmap bitmap = imageLoader.loadImage(
									imageUrl,
									new YouliaoImageCallback(
											StarContentHandler.this));
							if (bitmap != null) {
								DebugLog.log("sk",
										"bitmap不为空的时候加载的ID为" + tempId
												+ "位置的图片url是=======>" + imageUrl);
								activity.youliaoAdapter.putBitmap(tempId, bitmap);
								activity.youliaoAdapter.notifyDataSetChanged();
							} else {
								DebugLog.log("sk",
										"bitmap为空的时候加载的ID为" + tempId
												+ "位置的图片url是=======>" + imageUrl);
							}
						}
						// itemCount is shared with case 3, so it reflects whichever list loaded
						// last.
						activity.itemCount = activity.youliaoList.getCount();
					} else if (activity.youliaoList.getAdapter() == null) {
						activity.youliaoList.setVisibility(View.GONE);
						activity.textMsgView.setVisibility(View.VISIBLE);
					}
				} else {
					if(activity.youliaoList.getAdapter() == null) {
						activity.youliaoList.setVisibility(View.GONE);
						activity.textMsgView.setVisibility(View.VISIBLE);
					}
					AppUtils.showToast(activity, "加载完成");
				}
				StarContentActivity.dismissProgressDialog(activity);
				break;
			// Other what values fall through without dismissing the dialog.
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
