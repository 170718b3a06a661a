package com.mivonix.view;

import android.content.DialogInterface;

/**
 * Handles the cancel button: dismisses NodeSettingsActivity.snDialog and clears its static
 * reference.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    private SnDialog prompt;

    DismissClickListener(SnDialog nodeInputPrompt) {
        prompt = nodeInputPrompt;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        NodeSettingsActivity.snDialog.dismiss();
        NodeSettingsActivity.snDialog = null;
    }
}
