/*
 * Fills the series detail screen from three kinds of results, writing straight into the activity's
 * fields. Message 1 carries the series details: it sets the share text, the program picture, the
 * text fields, the tag gallery and the episode list, and keeps the cast list and the episode
 * count. Message 2 carries a map of episode entries and shows the current episode's text and play
 * address. Message 3 carries pages of extra items with pictures. Images returned at once go
 * straight into the adapters, and the rest are completed by callback classes that receive this
 * handler.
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
import java.util.Map;

final class TelePlayHandler extends Handler {
    final TVGuide_TelePlayActivity activity;

    TelePlayHandler(TVGuide_TelePlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            ApiResult result = (ApiResult) msg.obj;
            if (result.success) {
                ProgramDetails details = (ProgramDetails) result.data;
                // The share text built from the subtitle is stored on the activity and also passed
                // to the application object.
                activity.subName = details.getSubtitle();
                activity.shareText = "我正在看 " + activity.subName
                    + "这部电视剧，剧情很不错的,"
                    + "快来一起边看边聊吧";
                activity.app.setShareText(activity.shareText);

                String url = details.getTitle();
                // The program picture is also the picture a share sends.
                activity.picUrl = url;
                // A bitmap returned right away is shown at once. When the result is null, the
                // default drawable and the subject text are shown, and TelePlayProgramPicCallback
                // receives the picture later.
                Bitmap bitmap = activity.imageLoader.loadBitmap(activity.programPicView, url,
                    new TelePlayProgramPicCallback(this));
                if (bitmap != null) {
                    DebugLog.log("sk", "imageLoad外--------->> bitmapLoad不等于null");
                    activity.subjectTextView.setVisibility(View.GONE);
                    activity.programPicView.setImageBitmap(bitmap);
                } else {
                    DebugLog.log("sk", "imageLoad外--------->> bitmapLoad等于null");
                    activity.subjectTextView.setVisibility(View.VISIBLE);
                    activity.programPicView.setImageResource(R.drawable.pic_mrztbg);
                }

                activity.districtView.setText(details.getWriter());
                activity.flowerFilmsView.setText(details.getGenre());
                activity.producerView.setText(details.getLanguage());
                activity.directorView.setText(details.getRuntime());
                activity.playtimeView.setText(details.getRegion());
                // Appending "" turns the numeric rating into text. Passing the int straight to
                // setText would be read as a string resource id.
                activity.dramaSeriesView.setText(details.getRating() + "");
                activity.themeSongView.setText(details.getCountry());
                activity.writePlayView.setText(details.getImageUrl());
                // Punctuation is cleaned from the text, then CRLF line ends are changed to LF.
                activity.conIntroView.setText(TimeUtils.cleanPunctuation(details.getDirector()).replaceAll(
                        "\r\n", "\n"));
                // When there are no tags, zhuyanView is hidden and no gallery is set up.
                if (details.getTags() != null) {
                    ArrayList<NewsItem> tagsList = (ArrayList<NewsItem>) details.getTags();
                    activity.galleryAdapter.setItems(tagsList);
                    activity.gallery.setAdapter(activity.galleryAdapter);
                    int size = tagsList.size();
                    // Each tag image is keyed by its sequence number. Bitmaps found at once go
                    // into the adapter under that id, and the rest are left to
                    // TelePlayStarImageCallback.
                    for (int i = 0; i < size; i++) {
                        NewsItem actor = tagsList.get(i);
                        int id = actor.getSequence();
                        String image = actor.getHeadline();
                        // Each tag gets its own ImageLoader2 that carries the tag's id.
                        ImageLoader2 loader = new ImageLoader2(activity, id);
                        Bitmap actorBitmap = loader.loadImage(image, new TelePlayStarImageCallback(this));
                        if (actorBitmap != null) {
                            DebugLog.log("sk", "bitmap不为空的时候加载的ID为" + id + "位置的图片url是=======>" + image);
                            activity.galleryAdapter.putBitmap(Integer.valueOf(id), actorBitmap);
                            activity.galleryAdapter.notifyDataSetChanged();
                        } else {
                            DebugLog.log("sk", "bitmap为空的时候加载的ID为" + id + "位置的图片url是=======>" + image);
                        }
                    }
                } else {
                    activity.zhuyanView.setVisibility(View.GONE);
                }

                // A null episode list hides the episode container. An empty list still sets the
                // adapter.
                ArrayList<NewsItem> episodeList = (ArrayList<NewsItem>) details.getEpisodes();
                if (episodeList != null) {
                    activity.videoAdapter.setItems(episodeList);
                    activity.videoList.setAdapter(activity.videoAdapter);
                } else {
                    activity.videoListContainer.setVisibility(View.GONE);
                }
                // episodeCount is read again when message 2 decides whether to cache an episode
                // map.
                activity.photoUrls = (ArrayList<NewsItem>) details.getCast();
                activity.episodeCount = details.getRating();
            } else {
                AppUtils.showToast(activity, "网络错误，请检查您的网络");
            }
            TVGuide_TelePlayActivity.dismissProgressDialog(activity);
            break;

        case 2:
            ApiResult episodeResult = (ApiResult) msg.obj;
            if (episodeResult.success) {
                activity.episodeMap = (Map<String, ChannelInfo>) episodeResult.data;
                if (activity.episodeMap != null && activity.episodeMap.size() > 0) {
                    // Only a count above 10 caches the map. With 30 episodes it is cached; with 8
                    // it is not.
                    if (activity.episodeCount > 10) {
                        // The episode map is cached in loadedEpisodes under selectedRange.
                        activity.loadedEpisodes.put(activity.selectedRange, activity.episodeMap);
                    }
                    // currentEpisodeNumber must be a key of the map. A missing key gives null, and
                    // the next statement would then throw.
                    activity.currentEpisode =
                            (ChannelInfo) activity.episodeMap.get(activity.currentEpisodeNumber);
                    activity.episodeTitleView.setText(TimeUtils.toHalfWidth(activity.currentEpisode.getUrl())
                        .replaceAll("\r\n", "\n"));
                    activity.episodeUrl = activity.currentEpisode.getCode();
                    // An empty play address hides the prevue button.
                    if (StringUtils.isEmpty(activity.episodeUrl)) {
                        activity.prevueButton.setVisibility(View.GONE);
                    } else {
                        activity.prevueButton.setVisibility(View.VISIBLE);
                    }
                    DebugLog.log("sk", "播放地址是===>>" + activity.episodeUrl);
                    // The selection is reset only after a non-empty map has been shown.
                    TVGuide_TelePlayActivity.resetSelectedIndex(activity);
                }
            } else {
                AppUtils.showToast(activity, "目前暂无内容");
            }
            TVGuide_TelePlayActivity.dismissProgressDialog(activity);
            break;

        case 3:
            ApiResult aResult = (ApiResult) msg.obj;
            if (aResult.success) {
                ArrayList<ReminderSettings> aList = (ArrayList<ReminderSettings>) aResult.data;
                // A successful but empty or null page shows the message view in place of the list.
                if (aList != null && aList.size() > 0) {
                    DebugLog.log("sk", "aList的大小是======>>" + aList.size());

                    // The adapter is compared by identity. If it is already set, the page is
                    // appended; otherwise this first page replaces the items and attaches the
                    // adapter.
                    if (activity.youliaoList.getAdapter() == activity.youliaoAdapter) {
                        activity.youliaoAdapter.addItems(aList);
                    } else {
                        activity.youliaoAdapter.setItems(aList);
                        activity.youliaoList.setAdapter(activity.youliaoAdapter);
                    }

                    int size = aList.size();
                    for (int i = 0; i < size; i++) {
                        // Each item's id comes from getMode() and its image address from
                        // getEndDate(). Bitmaps returned at once go into the adapter, and the rest
                        // are left to TelePlayYouliaoImageCallback.
                        int id = aList.get(i).getMode();
                        String image = aList.get(i).getEndDate();
                        ImageLoader2 loader = new ImageLoader2(activity, id);
                        Bitmap youliaoBitmap = loader.loadImage(image, new TelePlayYouliaoImageCallback(this));
                        if (youliaoBitmap != null) {
                            DebugLog.log("sk", "bitmap不为空的时候加载的ID为" + id + "位置的图片url是=======>" + image);
                            activity.youliaoAdapter.putBitmap(Integer.valueOf(id), youliaoBitmap);
                            activity.youliaoAdapter.notifyDataSetChanged();
                        } else {
                            DebugLog.log("sk", "bitmap为空的时候加载的ID为" + id + "位置的图片url是=======>" + image);
                        }
                    }

                    // ListView.getCount() includes any header and footer rows. For example, two
                    // pages of 10 with no extra rows give 20.
                    activity.youliaoPage = activity.youliaoList.getCount();
                    TVGuide_TelePlayActivity.dismissProgressDialog(activity);
                } else {
                    activity.textMsgView.setVisibility(View.VISIBLE);
                    activity.youliaoList.setVisibility(View.GONE);
                }
            } else {
                AppUtils.showToast(activity, "加载完成");
            }
            // This runs for every outcome of message 3.
            TVGuide_TelePlayActivity.dismissProgressDialog(activity);
            break;
        }
        super.handleMessage(msg);
    }
}
