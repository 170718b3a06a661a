/*
 * Third octet watcher: rewrites ipPart3 through setText, which calls onTextChanged again on the
 * new text, and hands focus to ipPart4 when a dot ends the octet.
 */
package com.mivonix.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the third IP octet field. A dot moves focus to the fourth field, and a value above 255
 * is capped to 255.
 */
final class IpPart3Watcher implements TextWatcher {
    private NodeSettingsActivity activity;

    IpPart3Watcher(NodeSettingsActivity nodeSettingsActivity) {
        // The activity supplies ipPart3 and ipPart4, which are read on every change, so both must
        // be set before input arrives.
        activity = nodeSettingsActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty text is skipped, so a cleared field is never parsed.
        if (charSequence != null && !"".equals(charSequence.toString())) {
            // A dot in any position counts, so "2.5" becomes "25" before focus moves.
            if (charSequence.toString().indexOf(".") != -1) {
                // A typed dot ends this octet and moves focus to the next field
                String stripped = charSequence.toString().replaceAll("\\.", "");
                // setText runs this watcher again with the dot-free text, so the 255 cap then
                // applies. For example "300." becomes "300" and then "255", and a lone "." becomes
                // "0".
                activity.ipPart3.setText("".equals(stripped) ? "0" : stripped);
                activity.ipPart3.clearFocus();
                // ipPart4 is made focusable in both modes before it requests focus, the reverse of
                // the order in IpPart2Watcher.
                activity.ipPart4.setFocusable(true);
                activity.ipPart4.setFocusableInTouchMode(true);
                activity.ipPart4.requestFocus();
            } else if (charSequence != null && !"".equals(charSequence.toString()) && Integer.valueOf(charSequence.toString()).intValue() > 255) {
                // Only non-empty, dot-free text gets here: "255" stays, "256" is replaced, and the
                // pass fired by that replacement leaves "255" as it is.
                activity.ipPart3.setText("255");
            }
        }
    }
}
