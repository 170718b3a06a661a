/*
 * Opens the detail screen for a tapped row in the star's works list, choosing the screen by the
 * item's getYear value. A value of 2 opens TVGuide_TelePlayActivity and 3 opens
 * TVGuide_VarietyShowActivity, each given the item's getId as the Sid extra. Any other value
 * starts nothing, so such rows do nothing when tapped.
 */
package com.norneria.star;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.adapter.MainListAdapter;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.DebugLog;
import com.norneria.tvguide.TVGuide_TelePlayActivity;
import com.norneria.tvguide.TVGuide_VarietyShowActivity;

final class StarWorkClickListener implements AdapterView.OnItemClickListener {
	private StarContentActivity activity;
	StarWorkClickListener(StarContentActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,long id){
        MainListAdapter mAdapter=(MainListAdapter) parent.getAdapter();
        ProgramDetails singleItem = (ProgramDetails) mAdapter.getItem(position);
        // One Intent is built before the switch, and it is only started in the two matched cases.
        Intent intent=new Intent();
        DebugLog.log("sk", "明星作品的类型是---------->>" + singleItem.getYear());
        switch (singleItem.getYear()) {
        case 2://电视剧
        	intent.setClass(activity, TVGuide_TelePlayActivity.class);
        	intent.putExtra("Sid", singleItem.getId());
        	activity.startActivity(intent);
            break;
        case 3://综艺
        	intent.setClass(activity, TVGuide_VarietyShowActivity.class);
        	intent.putExtra("Sid", singleItem.getId());
        	activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
