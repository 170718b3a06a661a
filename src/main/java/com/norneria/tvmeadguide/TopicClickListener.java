/*
 * Opens a topic's screen when its cover is clicked, choosing the target by the topic's year value.
 * A value of 2 opens TVGuide_TelePlayActivity and 3 opens TVGuide_VarietyShowActivity, each with
 * the topic id as Sid and its subtitle as SubjectName. Any other value does nothing.
 */
package com.norneria.tvmeadguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import com.norneria.TVNews2Activity;
import com.norneria.model.ProgramDetails;
import com.norneria.tvguide.TVGuide_TelePlayActivity;
import com.norneria.tvguide.TVGuide_VarietyShowActivity;

/**
 * @类名 TopicClickListener.java
 */

final class TopicClickListener implements OnClickListener {

	private final ProgramDetails subject;
	private ProgramDetailHandler programDetail;
	private final Bitmap cover;
	
	TopicClickListener(ProgramDetailHandler programDetail,ProgramDetails subject, Bitmap cover) {
		this.programDetail = programDetail;
		this.subject = subject;
		this.cover = cover;
	}
	
	@Override
	public final void onClick(View v) {
	    Intent intent = new Intent();
	    TVNews2Activity tvNewsApplication = (TVNews2Activity) programDetail.activity.getApplication();
	    switch (subject.getYear()) {

	    case 2:
		intent.putExtra("Sid", subject.getId());
		intent.putExtra("SubjectName", subject.getSubtitle());
		intent.setClass(programDetail.activity,
			TVGuide_TelePlayActivity.class);
		// The cover goes to the application object through setLogo before the activity starts. It
		// is the bitmap the handler got from loadBitmap and may be null.
		tvNewsApplication.setLogo(cover);
		programDetail.activity.startActivity(intent);
		break;
	    case 3:
		intent.putExtra("Sid", subject.getId());
		intent.putExtra("SubjectName", subject.getSubtitle());
		intent.setClass(programDetail.activity,
			TVGuide_VarietyShowActivity.class);
		tvNewsApplication.setLogo(cover);
		programDetail.activity.startActivity(intent);
		break;
	    }

	}

}
