/*
 * Opens a guide screen for one ProgramDetails when its view is clicked, choosing the screen by the
 * value getYear returns. A value of 2 opens the TV drama screen and 3 the variety screen. Each
 * screen receives the subject's id as Sid and its subtitle as SubjectName. Any other value does
 * nothing.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ProgramDetails;
import com.norneria.tvguide.TVGuide_TelePlayActivity;
import com.norneria.tvguide.TVGuide_VarietyShowActivity;

final class GuideClickListener implements View.OnClickListener {

	private final ProgramDetails subject;

	private SearchSpecificAdapter adapter;

	GuideClickListener(SearchSpecificAdapter adapter, ProgramDetails subject) {
		super();
		this.adapter = adapter;
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The getYear value works here as a type code, not as a year.
		switch (subject.getYear()) {
		case 2: // 电视剧
			intent.putExtra("Sid", subject.getId());
			intent.putExtra("SubjectName", subject.getSubtitle());
			// The adapter's context is read at click time and used both as the intent's package
			// context and to start the activity.
			intent.setClass(adapter.context, TVGuide_TelePlayActivity.class);
			adapter.context.startActivity(intent);
			break;
		case 3: // 综艺
			intent.putExtra("Sid", subject.getId());
			intent.putExtra("SubjectName", subject.getSubtitle());
			intent.setClass(adapter.context, TVGuide_VarietyShowActivity.class);
			adapter.context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
