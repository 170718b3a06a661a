/*
 * Each message carries an ApiResult in obj, and its success flag chooses between filling the
 * screen and a fallback. Detail replies set text views and the compere, SMS, preview, share and
 * video fields on the activity. Review and youliao replies fill their adapters. Each list starts
 * one ImageLoader2 per item, with a callback given this handler, and any bitmap returned at once
 * goes straight into the adapter. Fields set here, such as shareText and youliaoCount, are read
 * later by the share and scroll listeners.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.R;
import com.norneria.api.ApiResult;
import com.norneria.model.ChannelInfo;
import com.norneria.model.NewsItem;
import com.norneria.model.ProgramDetails;
import com.norneria.model.ReminderSettings;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader2;
import com.norneria.tools.TimeUtils;
import com.norneria.weibo.tencent.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies API replies to the variety show screen on the handler's thread. what 1 is the program
 * details, 2 the review list, and 3 one page of the youliao list. Every branch ends with
 * dismissProgressDialog.
 */
final class VarietyShowHandler extends Handler {
	final TVGuide_VarietyShowActivity activity;

	VarietyShowHandler(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// msg.obj is cast without a check, so every what value handled here must be sent with
			// an ApiResult.
			ApiResult result = (ApiResult) msg.obj;
			if (result.success) {
				ProgramDetails program = (ProgramDetails) result.data;

				if (program.getTags() != null) {
					List newsComperes = program.getTags();
					for (int i = 0; i < newsComperes.size(); i++) {
						// Each tag keyword is appended after a comma to whatever compereNames already
						// holds. For example, tags A and B add ",A,B".
						activity.compereNames = activity.compereNames + "," + ((NewsItem) newsComperes.get(i)).getKeyword();
					}
				}
				activity.subjectName = program.getSubtitle();
				// Each of these getters fills one text view unchanged. Only the intro below goes
				// through cleanPunctuation and has its CRLF line ends turned into LF.
				activity.districtText.setText(program.getWriter());
				activity.programTypeText.setText(program.getSynopsis());
				activity.compereText.setText(activity.compereNames);
				activity.flowerFilmsText.setText(program.getGenre());
				activity.howTimeText.setText(program.getReleaseDate());
				activity.honoredGuestText.setText(program.getTrailerUrl());
				String intro = TimeUtils.cleanPunctuation(
						program.getDirector()).replaceAll("\r\n", "\n");
				activity.introText.setText(intro);
				// The tags are cast to ArrayList, so getTags must return an ArrayList here or a
				// ClassCastException is thrown.
				if (program.getTags() != null) {
					ArrayList<NewsItem> itemList = (ArrayList<NewsItem>) program
							.getTags();
					// The items are set before setAdapter, so the gallery's first layout already
					// sees the tag list.
					activity.compereAdapter.setItems(itemList);
					activity.gallery.setAdapter(activity.compereAdapter);
					int listSize = itemList.size();
					for (int i = 0; i < listSize; i++) {
						NewsItem bitmapItem = itemList.get(i);
						// Gallery bitmaps are keyed by the tag's sequence, not its list position.
						// Images that arrive later are handled by CompereImageCallback.
						int index = bitmapItem.getSequence();
						String url = bitmapItem.getHeadline();
						ImageLoader2 imageLoader2 = new ImageLoader2(
								activity, index);
						CompereImageCallback imageCallback = new CompereImageCallback(
								this);
						Bitmap bitmap = imageLoader2.loadImage(url,
								imageCallback);
						// A bitmap that is already available is stored under the sequence key, and
						// the adapter is refreshed once for each such image. A null result leaves
						// that slot for the callback to fill.
						if (bitmap != null) {
							DebugLog.log("sk", "bitmap不为空的时候加载的ID为" + index
									+ "位置的图片url是=======>" + url);
							activity.compereAdapter.putBitmap(Integer.valueOf(index),
									bitmap);
							activity.compereAdapter.notifyDataSetChanged();
						} else {
							DebugLog.log("sk", "bitmap为空的时候加载的ID为" + index
									+ "位置的图片url是=======>" + url);
						}
					}
				}
				activity.smsNumber = program.getWebsite();
				// An empty SMS number greys out and disables the SMS button, and an empty preview
				// does the same for the advance button. Neither button is re-enabled here.
				if (StringUtils.isEmpty(activity.smsNumber)) {
					activity.smsButton.setBackgroundResource(R.drawable.dxhd_not);
					activity.smsButton.setClickable(false);
				}
				activity.smsBody = program.getAwards();
				activity.preview = program.getNotes();
				if (StringUtils.isEmpty(activity.preview)) {
					activity.advanceButton.setBackgroundResource(R.drawable.zxyg_not);
					activity.advanceButton.setClickable(false);
				}
				String picUrl = program.getTitle();
				// The program picture is also the picture a share sends.
				activity.picUrl = picUrl;
				// A cached image is shown at once; otherwise the subject text and the default
				// picture stay until VarietyProgramPicCallback runs.
				activity.programBitmap = activity.imageLoader.loadBitmap(activity.programPic,
						picUrl, new VarietyProgramPicCallback(this));
				if (activity.programBitmap != null) {
					activity.subjectText.setVisibility(View.GONE);
					activity.programPic.setImageBitmap(activity.programBitmap);
				} else {
					activity.subjectText.setVisibility(View.VISIBLE);
					activity.programPic.setImageResource(R.drawable.pic_mrztbg);
				}
				// The share text is rebuilt from subjectName on every details reply and stored in
				// the application object, where the Weibo share listener reads it.
				activity.shareText = "我正在看 " + activity.subjectName + "这个综艺节目很有意思,快来一起边看边聊吧";
				activity.application.setShareText(activity.shareText);
				ArrayList<NewsItem> videoList = (ArrayList<NewsItem>) program
						.getEpisodes();
				// A null episode list hides the whole video section rather than showing an empty
				// list.
				if (videoList != null) {
					activity.videoAdapter.setItems(videoList);
					activity.videoList.setAdapter(activity.videoAdapter);
				} else {
					activity.videoListView.setVisibility(View.GONE);
				}
				activity.photoUrls = (ArrayList<String>) program.getCast();
			} else {
				AppUtils.showToast(activity, "网络异常请检查您的网络");
			}
			activity.dismissProgressDialog();
			break;
		}
		case 2: {
			ApiResult result = (ApiResult) msg.obj;
			if (result.success) {
				ArrayList<ChannelInfo> reviewList = (ArrayList<ChannelInfo>) result.data;
				// A missing list or one of size 0 shows the empty-review text; other lists are
				// given to the adapter.
				if (reviewList == null || reviewList.size() == 0) {
					activity.reviewEmptyText.setVisibility(View.VISIBLE);
					activity.reviewList.setVisibility(View.GONE);
				} else {
					activity.reviewEmptyText.setVisibility(View.GONE);
					activity.reviewList.setVisibility(View.VISIBLE);
					activity.reviewAdapter.setItems(reviewList);
					activity.reviewList.setAdapter(activity.reviewAdapter);
				}
				// A null list counts as size 0, so the image loop is skipped. Review images are
				// keyed by list position i, unlike tag and youliao images.
				int listSize = reviewList == null ? 0 : reviewList.size();
				for (int i = 0; i < listSize; i++) {
					ChannelInfo channelInfo = reviewList.get(i);
					int index = i;
					String url = channelInfo.getLogo();
					ImageLoader2 imageLoader2 = new ImageLoader2(
							activity, index);
					ReviewImageCallback imageCallback = new ReviewImageCallback(
							this);
					Bitmap bitmap = imageLoader2.loadImage(url,
							imageCallback);
					if (bitmap != null) {
						DebugLog.log("sk", "bitmap不为空的时候加载的ID为" + index
								+ "位置的图片url是=======>" + url);
						activity.reviewAdapter.cacheBitmap(Integer.valueOf(index),
								bitmap);
						activity.reviewAdapter.notifyDataSetChanged();
					} else {
						DebugLog.log("sk", "bitmap为空的时候加载的ID为" + index
								+ "位置的图片url是=======>" + url);
					}
				}
			} else {
				// A failed review request shows the same empty state as an empty list.
				activity.reviewEmptyText.setVisibility(View.VISIBLE);
				activity.reviewList.setVisibility(View.GONE);
			}
			activity.dismissProgressDialog();
			break;
		}
		case 3: {
			ApiResult result = (ApiResult) msg.obj;
			if (result.success) {
				ArrayList<ReminderSettings> aList = (ArrayList<ReminderSettings>) result
						.data;
				// An empty page shows the empty text and hides the list, even if earlier pages had
				// filled it.
				if (aList == null || aList.size() <= 0) {
					activity.youliaoEmptyText.setVisibility(View.VISIBLE);
					activity.youliaoList.setVisibility(View.GONE);
				} else {
					DebugLog.log("sk", "aList的大小是======>>" + aList.size());
					// Whether the adapter is already bound decides between append and replace.
					// Once the list is bound to youliaoAdapter, later pages are added to it; the
					// first page sets the items and binds the adapter.
					if (activity.youliaoList.getAdapter() == activity.youliaoAdapter) {
						activity.youliaoAdapter.addItems(aList);
					} else {
						activity.youliaoAdapter.setItems(aList);
						activity.youliaoList.setAdapter(activity.youliaoAdapter);
					}
					int listSize = aList.size();
					for (int i = 0; i < listSize; i++) {
						// Youliao images are keyed by getMode, the same value the funny-picture
						// click listener sends as the "id" extra.
						int bitmapIndex = aList.get(i)
								.getMode();
						String bitmapUrl = aList.get(i)
								.getEndDate();
						ImageLoader2 imageLoader2 = new ImageLoader2(
								activity, bitmapIndex);
						VarietyYouliaoImageCallback imageCallback = new VarietyYouliaoImageCallback(
								this);
						Bitmap bitmap = imageLoader2.loadImage(bitmapUrl,
								imageCallback);
						if (bitmap != null) {
							DebugLog.log("sk", "bitmap不为空的时候加载的ID为"
									+ bitmapIndex + "位置的图片url是=======>"
									+ bitmapUrl);
							activity.youliaoAdapter.putBitmap(Integer
									.valueOf(bitmapIndex), bitmap);
							activity.youliaoAdapter.notifyDataSetChanged();
						} else {
							DebugLog.log("sk", "bitmap为空的时候加载的ID为"
									+ bitmapIndex + "位置的图片url是=======>"
									+ bitmapUrl);
						}
					}
					// This replaces the pageSize step the scroll listener added with the list
					// view's real count. For example, a short page of 7 after 10 rows gives 17
					// rather than 20.
					activity.youliaoCount = activity.youliaoList.getCount();
					activity.dismissProgressDialog();

				}
			} else {
				// A failed page request shows a completion toast, not an error, and leaves the
				// list as it was.
				AppUtils.showToast(activity, "加载完成");
			}
			activity.dismissProgressDialog();
			break;
		}
		}
		// The message is passed on to the base Handler after the switch, including what values the
		// switch ignores.
		super.handleMessage(msg);
	}
}
