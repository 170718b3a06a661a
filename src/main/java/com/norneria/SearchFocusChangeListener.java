/*
 * Opens the suggestion drop-down as soon as the AutoCompleteTextView it is attached to gains
 * focus; losing focus does nothing.
 */
package com.norneria;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
	private UserSearchActivity activity;

	SearchFocusChangeListener(UserSearchActivity context) {
		activity = context;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		AutoCompleteTextView input = (AutoCompleteTextView) v;
		if (hasFocus) {
			input.showDropDown();
		}
	}
}
