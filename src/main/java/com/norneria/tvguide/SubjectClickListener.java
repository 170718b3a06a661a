/*
 * Opens the series detail screen for a tapped row in a list whose adapter is a
 * HeaderViewListAdapter wrapping a MainListAdapter. The item's id is passed as "Sid" and its
 * subtitle as "SubjectName".
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.norneria.adapter.MainListAdapter;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.DebugLog;

final class SubjectClickListener implements AdapterView.OnItemClickListener {
    private TVGuideActivity activity;

    SubjectClickListener(TVGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.log("sk", "哥先跑的-------------------->>");
        // ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added.
        // This cast therefore requires the list to have one, and the real items come from the
        // wrapped adapter.
        MainListAdapter adapter = (MainListAdapter) ((HeaderViewListAdapter) parent.getAdapter())
            .getWrappedAdapter();
        // Rows run from 0 to count minus 1, so a position equal to the count is the footer row and
        // is ignored. With 10 items, position 10 is the footer.
        if (position != adapter.getCount()) {
            ProgramDetails program = (ProgramDetails) adapter.getItems().get(position);
            int sid = program.getId();
            String subName = program.getSubtitle();
            Intent intent = new Intent(activity, TVGuide_TelePlayActivity.class);
            intent.putExtra("Sid", sid);
            intent.putExtra("SubjectName", subName);
            activity.startActivity(intent);
        }
    }
}
