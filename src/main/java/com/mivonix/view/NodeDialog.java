/*
 * Dialog for one node: with no NodeInfo it asks for an IP and offers Save; with one it shows the
 * node's name and address and offers Connect. Both modes add a Cancel button, and all buttons
 * share the one listener passed in, so that listener must tell them apart by which button was
 * pressed. getNodeHost and getInputHost read the host back after the dialog closes.
 */
package com.mivonix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivonix.util.NodeInfo;
import com.norneria.R;

public final class NodeDialog extends AlertDialog {
    private View contentView;
    private EditText ipInput;

    private boolean showCancel;
    private final OnClickListener clickListener;
    private final NodeInfo node;

    NodeDialog(Context context, OnClickListener listener, NodeInfo nodeInfo, boolean showCancel) {
        super(context);
        this.showCancel = showCancel;
        clickListener = listener;
        node = nodeInfo;
    }

    public final String getNodeHost() {
        return node != null ? node.getNode().getAddress().getHostAddress() : null;
    }

    protected final String getInputHost() {
        // Falls back to the typed text only when no node was given; ipInput is set only in that
        // mode of onCreate, so calling this before onCreate with a null node throws.
        return node != null ? node.getNode().getAddress().getHostAddress() : this.ipInput.getText().toString();
    }

    protected final void onCreate(Bundle bundle) {
        contentView = getLayoutInflater().inflate(R.layout.node_dialog, null);
        setView(contentView);
        setInverseBackgroundForced(true);
        Context context = getContext();
        // A null node means add mode: the IP input row is shown and the info row hidden, and the
        // reverse for an existing node.
        if (node == null) {
            contentView.findViewById(R.id.ip_input_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.node_info_layout).setVisibility(View.GONE);
            setTitle(R.string.add_node_title);
            ipInput = (EditText) contentView.findViewById(R.id.node_ip_input);
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.node_save), clickListener);
        } else {
            contentView.findViewById(R.id.ip_input_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.node_info_layout).setVisibility(View.VISIBLE);
            TextView textView = (TextView) contentView.findViewById(R.id.node_info);
            setTitle(node.getName());
            textView.setText(node.getNode().getAddress().getHostAddress());
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.node_connect), clickListener);
        }
        // setView and every setButton must come before super.onCreate, because AlertDialog builds
        // its layout from them in onCreate.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.node_cancel), clickListener);
        super.onCreate(bundle);
    }
}
