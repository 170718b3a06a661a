/*
 * One of four watchers on the IP octet fields of NodeSettingsActivity; this one rewrites ipPart1
 * as text changes and moves focus to ipPart2 when a dot is typed.
 */
package com.mivonix.view;

import android.text.Editable;

final class IpPart1Watcher
		implements android.text.TextWatcher {

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int start,
			int count, int after) {
	}

	/**
	 * A "." typed in the first octet is stripped, and focus moves to the second field. For
	 * example, "19." becomes "19" and "." becomes "0". Values above 255 are clamped to 255. The
	 * setText call fires this watcher again, but the new text has no dot, so it does not loop.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Null or empty text returns at once, so clearing the field never reaches the integer
		// parse below.
		if (s != null) {
			if (!"".equals(s.toString())) {
				int index = s.toString().indexOf(".");
				if (index != -1) {
					CharSequence chars = s.toString().replaceAll("\\.", "");

					if ("".equals(chars.toString())) {
						chars = "0";
					}

					activity.ipPart1.setText(chars.toString());
					activity.ipPart2.requestFocus();
					activity.ipPart2.setFocusable(true);
					activity.ipPart2.setFocusableInTouchMode(true);
					activity.ipPart1.clearFocus();
				} else if ((s != null) && (!"".equals(s.toString())))
					if (Integer.valueOf(s.toString()).intValue() > 255)
						activity.ipPart1.setText("255");
			}
		}
	}

	// 所属的Activity
	private NodeSettingsActivity activity;

	// 传入上下文

	IpPart1Watcher(NodeSettingsActivity nodeSettingsActivity) {
		// Every text change reads the activity's ipPart1 and ipPart2 fields, so both must be set
		// before this watcher sees input.
		activity = nodeSettingsActivity;
	}
}
