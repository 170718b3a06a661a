/*
 * List adapter that shows each NodeInfo as a row with its name and a radio button reflecting
 * whether its node is enabled. The list is held by reference, so changes to it show after the
 * adapter is notified.
 */
package com.mivonix.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivonix.util.NodeInfo;
import com.norneria.R;

import java.util.List;

public final class NodeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;

    public NodeAdapter(Context context, List list) {
        inflater = LayoutInflater.from(context);
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids change when items are reordered or removed.
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call and never reuses the passed-in view, so the holder
        // set as the tag is never read back here.
        View row = inflater.inflate(R.layout.node_row, null);
        ViewHolder holder = new ViewHolder(this);
        holder.textView = (TextView) row.findViewById(R.id.TextView01);
        holder.textView.setText(((NodeInfo) items.get(position)).getName());
        holder.radioButton = (RadioButton) row.findViewById(R.id.RadioButton01);
        // Checked state comes from the node's enabled flag, not from user selection.
        holder.radioButton.setChecked(((NodeInfo) items.get(position)).getNode().isEnabled());
        row.setTag(holder);
        return row;
    }
}
