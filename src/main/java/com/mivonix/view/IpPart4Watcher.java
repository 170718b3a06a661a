/*
 * Last octet watcher: every correction to ipPart4 goes through setText, which calls onTextChanged
 * again, and with no field after it the dot branch only rewrites the text.
 */
package com.mivonix.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the fourth IP octet field. It strips dots and caps at 255 like the others, but a dot does
 * not move focus.
 */
final class IpPart4Watcher implements TextWatcher {
    private NodeSettingsActivity activity;

    IpPart4Watcher(NodeSettingsActivity nodeSettingsActivity) {
        activity = nodeSettingsActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Null or empty text returns at once, so an emptied field stays empty instead of becoming
        // "0".
        if (charSequence != null && !"".equals(charSequence.toString())) {
            if (charSequence.toString().indexOf(".") != -1) {
                String stripped = charSequence.toString().replaceAll("\\.", "");
                // The second pass through this watcher applies the cap, e.g. "999." becomes "999"
                // and then "255".
                activity.ipPart4.setText("".equals(stripped) ? "0" : stripped);
            } else if (charSequence != null && !"".equals(charSequence.toString()) && Integer.valueOf(charSequence.toString()).intValue() > 255) {
                // Values up to 255 fall through unchanged; "256" is replaced by "255", whose own
                // pass ends without a change.
                activity.ipPart4.setText("255");
            }
        }
    }
}
