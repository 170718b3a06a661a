/*
 * Holds the text and radio views of one NodeAdapter row, plus its adapter.
 */
package com.mivonix.view.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

final class ViewHolder {
    TextView textView;
    RadioButton radioButton;
    private NodeAdapter adapter;

    ViewHolder(NodeAdapter nodeAdapter) {
        adapter = nodeAdapter;
    }
}
