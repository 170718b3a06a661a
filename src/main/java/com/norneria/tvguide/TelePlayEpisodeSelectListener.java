/*
 * Handles a pick in the episode-range gallery of the teleplay screen. A new range index repaints
 * the gallery children so that only the chosen one is highlighted, stores the range text and calls
 * resetSelectedIndex. If loadedEpisodes already holds a non-empty map for that range, the map
 * becomes episodeMap, and the current episode's title text, episodeUrl and preview button are set
 * from it. Otherwise rangeLoadPending is set and only the range's episode buttons are drawn.
 */
package com.norneria.tvguide;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.adapter.JujiGalleryAdapter;
import com.norneria.model.ChannelInfo;
import com.norneria.tools.DebugLog;
import com.norneria.tools.TimeUtils;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.widget.OnIndexSelectedListener;

import java.util.Map;

final class TelePlayEpisodeSelectListener implements OnIndexSelectedListener {

	private TVGuide_TelePlayActivity activity;

	TelePlayEpisodeSelectListener(TVGuide_TelePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexSelected(AdapterView parent, int pos) {
		JujiGalleryAdapter adapter = (JujiGalleryAdapter) parent.getAdapter();
		// Choosing the range that is already selected returns before any repaint or lookup.
		if (activity.selectedRangeIndex == pos)
			return;
		activity.selectedRangeIndex = pos;
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = parent.getChildAt(i);
			if (activity.selectedRangeIndex == i) {
				v.setBackgroundResource(R.drawable.bg_over);
				((TextView) v.findViewById(R.id.jujiNum)).setTextColor(Color.BLACK);
			} else {
				v.setBackgroundResource(R.drawable.bg_out);
				((TextView) v.findViewById(R.id.jujiNum)).setTextColor(Color.WHITE);
			}
		}
		final String text = (String) adapter.getItem(pos);
		activity.selectedRange = text;
		TVGuide_TelePlayActivity.resetSelectedIndex(activity);
		boolean loadInfoLoaded = activity.loadedEpisodes.get(activity.selectedRange) != null;
		// A null entry and an empty map are both treated as not loaded. The size check runs only
		// after the null check passes, so the cast never sees null.
		if (loadInfoLoaded
				&& ((Map) activity.loadedEpisodes.get(activity.selectedRange)).size() > 0) {
			activity.rangeLoadPending = false;
			activity.episodeMap = (Map) activity.loadedEpisodes
					.get(activity.selectedRange);
			TVGuide_TelePlayActivity.showEpisodeButtonsOf(activity, text);
			// The episode is looked up by currentEpisodeNumber in the newly chosen range's map.
			activity.currentEpisode = (ChannelInfo) activity.episodeMap
					.get(activity.currentEpisodeNumber);

			String description = TimeUtils.toHalfWidth(activity.currentEpisode
					.getUrl()).replaceAll("\r\n", "\n");
			activity.episodeTitleView.setText(description);
			activity.episodeUrl = activity.currentEpisode.getCode();
			if (!StringUtils.isEmpty(activity.episodeUrl)) {
				activity.prevueButton.setVisibility(View.VISIBLE);
			} else {
				activity.prevueButton.setVisibility(View.GONE);
			}
		} else {
			activity.rangeLoadPending = true;

			TVGuide_TelePlayActivity.showEpisodeButtonsOf(activity, text);
		}
		DebugLog.log("sk", "点击的text的值是----------->>" + text);
	}
}
