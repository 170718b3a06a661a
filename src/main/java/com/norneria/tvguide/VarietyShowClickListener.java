/*
 * Opens the variety show screen for a tapped row of a main guide list, passing the item's id as
 * "Sid" and its subtitle as "SubjectName". It uses the same wrapped-adapter lookup as
 * SubjectClickListener but targets TVGuide_VarietyShowActivity.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.norneria.adapter.MainListAdapter;
import com.norneria.model.ProgramDetails;

final class VarietyShowClickListener implements AdapterView.OnItemClickListener {
    private TVGuideActivity activity;

    VarietyShowClickListener(TVGuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast to HeaderViewListAdapter holds only while the list has a header or footer
        // attached.
        MainListAdapter adapter = (MainListAdapter) ((HeaderViewListAdapter) parent.getAdapter())
            .getWrappedAdapter();
        // A tap on the footer row, whose position equals the item count, does nothing. With 5
        // items, position 5 is ignored.
        if (position != adapter.getCount()) {
            ProgramDetails program = (ProgramDetails) adapter.getItems().get(position);
            int sid = program.getId();
            String subjectName = program.getSubtitle();
            Intent intent = new Intent(activity, TVGuide_VarietyShowActivity.class);
            intent.putExtra("Sid", sid);
            intent.putExtra("SubjectName", subjectName);
            activity.startActivity(intent);
        }
    }
}
