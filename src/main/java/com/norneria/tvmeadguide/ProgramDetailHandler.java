/*
 * Applies results that arrive as messages to a ProgramDetailActivity, reading and writing its
 * fields directly. what 1 carries an ApiResult with program info. It loads the program picture,
 * picks the reminder button style, fills the intro text, derives the local path used to share the
 * picture and sets up the topic section. what 2 only toggles the reminder, and what 3 carries a
 * live play path that, when non-empty, replaces the reminder button with the live button. After
 * any message the activity's worker is stopped.
 */
package com.norneria.tvmeadguide;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norneria.R;
import com.norneria.api.ApiResult;
import com.norneria.model.ProgramDetails;
import com.norneria.model.ProgramInfo;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.TimeUtils;

import java.io.File;

/**
 * @类名 ProgramDetailHandler.java
 */

final class ProgramDetailHandler extends Handler {

	final ProgramDetailActivity activity;
	
	ProgramDetailHandler(ProgramDetailActivity activity ) {
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {

	ApiResult result = (ApiResult) msg.obj;

	switch (msg.what) {
	case 1:
	    if (result.success) {
		final ProgramInfo programInfo = (ProgramInfo) result.data;
		// getTitle() carries the picture address, kept in pictureUrl, that is passed to loadBitmap.
		activity.pictureUrl = programInfo.getTitle();

		ImageLoader imageLoader = new ImageLoader(activity);
		
		DebugLog.log("lb", "节目图片地址：" + programInfo.getTitle());
		Bitmap bitmap = imageLoader.loadBitmap(activity.programImage,
			programInfo.getTitle(), new ImageSetCallback(ProgramDetailHandler.this));
		activity.programImage.setImageBitmap(bitmap);

		// The reminder store is keyed by channel id and play time, and a stored reminder selects
		// the second button background.
		if (activity.reminderStore.hasRemind(activity.channelCid,activity.playTime)) {
		    activity.remindButton
			    .setBackgroundResource(R.drawable.btn_reminder_selector2);
		} else {
		    activity.remindButton
			    .setBackgroundResource(R.drawable.btn_reminder_selector);
		}

		activity.introView
			.setText(programInfo.getSubtitle() != null && !programInfo.getSubtitle().equals("") ? TimeUtils
				.cleanPunctuation(programInfo.getSubtitle())
				: "暂无节目介绍");

		// Only the file name after the last slash of pictureUrl is kept. A URL ending in
		// /img/abc.jpg gives the external storage root plus /tvkong/abc.jpg when storage is
		// mounted, or the app files directory plus /abc.jpg when it is not. With no slash,
		// lastIndexOf gives -1, so the whole URL is used.
		if (Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)) {
		    String sdPath = Environment.getExternalStorageDirectory()
			    .getAbsolutePath();
		    activity.shareImageUri = sdPath
			    + "/"
			    + "tvkong"
			    + "/"
			    + activity.pictureUrl.substring(activity.pictureUrl
				    .lastIndexOf("/") + 1);
		} else {
		    File file = activity.getFilesDir();
		    activity.shareImageUri = file.getAbsolutePath()
			    + "/"
			    + activity.pictureUrl.substring(activity.pictureUrl
				    .lastIndexOf("/") + 1);
		}

		final ProgramDetails programDetails = programInfo.getDetail();
		if (programDetails != null) {
		    final int programType = programDetails.getYear();
		    DebugLog.log("lb", "专题类型是：" + programType);
		    // Only types 2 and 3 show the topic section, the same two types TopicClickListener
		    // opens. Any other value leaves its visibility as it was.
		    switch (programType) {
		    case 1:
			activity.recommendLayout.setVisibility(View.GONE);
			break;
		    case 2:
			activity.recommendLayout.setVisibility(View.VISIBLE);
			break;
		    case 3:
			activity.recommendLayout.setVisibility(View.VISIBLE);
			break;
		    case 4:
			activity.recommendLayout.setVisibility(View.GONE);
			break;
		    }

		    DebugLog.log("lb", "专题图片地址："
			    + programInfo.getDetail().getTitle());
		    
		    DebugLog.log("lb", "专题id：" + programDetails.getId());
		    final Bitmap cover = imageLoader.loadBitmap(
			    activity.recommendImage, programInfo.getDetail()
				    .getTitle(), new HideTitleImageCallback(ProgramDetailHandler.this));
		    // With no bitmap returned, the topic name in book-title marks stands in for the cover.
		    // HideTitleImageCallback hides the name again once its onImageSet runs.
		    if (cover != null) {
			activity.specificNameView.setVisibility(View.GONE);
			activity.recommendImage.setImageBitmap(cover);
		    } else {
			activity.specificNameView.setVisibility(View.VISIBLE);
			activity.specificNameView.setText("《"
				+ programDetails.getSubtitle() + "》");
		    }

		    activity.recommendImage
			    .setOnClickListener(new TopicClickListener(ProgramDetailHandler.this, programDetails,		
				    cover));
		} else {
		    activity.recommendLayout.setVisibility(View.GONE);
		}

	    } else {
		AppUtils.showToast(activity, result.data.toString());
	    }
	    // The progress dialog is dismissed on success and on failure alike.
	    ProgramDetailActivity.dismissProgressDialog();
	    break;
	case 2:
	    activity.toggleReminder();
	    break;
	case 3:
	    if (result.success) {
		activity.playPath = (String) result.data;
		DebugLog.log("lb", "直播地址是：" + activity.playPath);
		if (activity.playPath != null
			&& !TextUtils.isEmpty(activity.playPath)) {
		    activity.liveUrlButton.setVisibility(View.VISIBLE);
		    
		    activity.remindButton.setVisibility(View.GONE);
		}
	    }
	    break;
	}
	// Runs after every what value. Any exception from stop is swallowed so message handling still
	// completes.
	try {
	    activity.worker.stop();
	} catch (Exception e) {
	}
    }
    
}
