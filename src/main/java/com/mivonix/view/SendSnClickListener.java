package com.mivonix.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mivonix.pdu.AddNodePdu;
import com.mivonix.server.NetManager;

/**
 * Handles the positive button: sends the typed host in an AddNodePdu, then closes the shared input
 * dialog.
 */
final class SendSnClickListener implements DialogInterface.OnClickListener {
    private SnDialog prompt;
    private final EditText input;

    SendSnClickListener(SnDialog nodeInputPrompt, EditText editText) {
        prompt = nodeInputPrompt;
        input = editText;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        AddNodePdu pdu = new AddNodePdu();
        pdu.setHost(input.getText().toString());
        // setHost comes before pack() so the host is part of what gets packed.
        pdu.pack();
        NetManager.getInstance().sendPdu(pdu);
        NodeSettingsActivity.snDialog.dismiss();
        // Clears the static reference once the dialog is dismissed.
        NodeSettingsActivity.snDialog = null;
    }
}
