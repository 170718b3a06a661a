/*
 * Keeps ipPart2 to one octet as the user types: a dot is removed and focus passes to ipPart3, and
 * digits over 255 are replaced. Every correction writes back through ipPart2.setText.
 */
package com.mivonix.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the second IP octet field. A dot moves focus to the third field, and a value above 255
 * is capped to 255.
 */
final class IpPart2Watcher implements TextWatcher {
    private NodeSettingsActivity activity;

    IpPart2Watcher(NodeSettingsActivity nodeSettingsActivity) {
        // Only the activity's ipPart2 and ipPart3 views are used, on every text change, so both
        // must exist before input arrives.
        activity = nodeSettingsActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty text is skipped, so a cleared field is never parsed.
        if (charSequence != null && !"".equals(charSequence.toString())) {
            // indexOf finds a dot in any position, so "1.2" also becomes "12" and focus still
            // moves on.
            if (charSequence.toString().indexOf(".") != -1) {
                // A typed dot ends this octet and moves focus to the next field
                String stripped = charSequence.toString().replaceAll("\\.", "");
                // setText runs this watcher again with the dot-free text, so the 255 cap then
                // applies. For example "256." becomes "256" and then "255", and "." alone becomes
                // "0".
                activity.ipPart2.setText("".equals(stripped) ? "0" : stripped);
                // ipPart3 requests focus before it is made focusable; IpPart3Watcher makes ipPart4
                // focusable first and requests focus last.
                activity.ipPart2.clearFocus();
                activity.ipPart3.requestFocus();
                activity.ipPart3.setFocusable(true);
                activity.ipPart3.setFocusableInTouchMode(true);
            } else if (charSequence != null && !"".equals(charSequence.toString()) && Integer.valueOf(charSequence.toString()).intValue() > 255) {
                // Reached only for non-empty text without a dot: "254" is left alone, "256" is
                // replaced, and the replacement's own pass finds 255 in range and stops.
                activity.ipPart2.setText("255");
            }
        }
    }
}
