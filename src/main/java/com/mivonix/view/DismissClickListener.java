package com.mivonix.view;

import android.content.DialogInterface;

/**
 * Handles the cancel button: dismisses NodeSettingsActivity.inputDialog and clears its static
 * reference.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    private NodeInputPrompt prompt;

    DismissClickListener(NodeInputPrompt nodeInputPrompt) {
        prompt = nodeInputPrompt;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        NodeSettingsActivity.inputDialog.dismiss();
        NodeSettingsActivity.inputDialog = null;
    }
}
