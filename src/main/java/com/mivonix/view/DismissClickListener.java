package com.mivonix.view;

import android.content.DialogInterface;

/**
 * Handles the cancel button: dismisses NodeSettingsActivity.snDialog and clears its static
 * reference.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    private SnDialog dialog;

    DismissClickListener(SnDialog snDialog) {
        dialog = snDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        NodeSettingsActivity.snDialog.dismiss();
        NodeSettingsActivity.snDialog = null;
    }
}
