/*
 * Button callback that reads the EditText only when clicked, so whatever is typed at that moment
 * is what goes to the box.
 */
package com.mivonix.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mivonix.pdu.SnCommand;
import com.mivonix.server.NetManager;

/**
 * Handles the positive button: sends the typed SN code in an SnCommand, then closes the shared input
 * dialog.
 */
final class SendSnClickListener implements DialogInterface.OnClickListener {
    private SnDialog dialog;
    private final EditText input;

    SendSnClickListener(SnDialog snDialog, EditText editText) {
        dialog = snDialog;
        input = editText;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        SnCommand pdu = new SnCommand();
        // An empty field sends an empty string, not "0", because setSnCode replaces SnCommand's
        // default whatever the text is.
        pdu.setSnCode(input.getText().toString());
        // setSnCode comes before build() so the code is part of what gets built.
        pdu.build();
        NetManager.getInstance().sendPdu(pdu);
        // NodeSettingsActivity.snDialog must still be non-null when the button fires, since
        // dismiss() is called on it directly.
        NodeSettingsActivity.snDialog.dismiss();
        // Clears the static reference once the dialog is dismissed.
        NodeSettingsActivity.snDialog = null;
    }
}
