/*
 * Opens TVChat_FunnyPics_ContentActivity for a tapped gossip row, passing the row item's fields
 * and its position as intent extras.
 */
package com.norneria.tvgossip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.norneria.model.ReminderSettings;
import com.norneria.adapter.GossipListAdapter;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private TVGossipActivity activity;

    ItemClickListener(TVGossipActivity context) {
        this.activity = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes a footer wraps the adapter in HeaderViewListAdapter around a GossipListAdapter.
        GossipListAdapter adapter = (GossipListAdapter)((HeaderViewListAdapter)adapterView
                .getAdapter()).getWrappedAdapter();
        // Footer rows follow the adapter's items, so a position equal to getCount is the footer
        // and is ignored; any other position indexes the item list directly, which holds only
        // while the list has no headers.
        if (position != adapter.getCount()) {
            ReminderSettings item = (ReminderSettings) adapter.getItems().get(position);
            Intent intent = new Intent(this.activity, TVChat_FunnyPics_ContentActivity.class);
            intent.putExtra("id", item.getMode());
            intent.putExtra("title", item.getStartDate());
            intent.putExtra("topNum", item.getInterval());
            intent.putExtra("treadNum", item.getCount());
            intent.putExtra("position", position);
            this.activity.startActivity(intent);
        }
    }
}
