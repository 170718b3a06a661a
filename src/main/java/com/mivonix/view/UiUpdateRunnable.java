/*
 * Each run() calls refreshSelection on the activity given to the constructor; no other state is
 * kept.
 */
package com.mivonix.view;

/**
 * Runs refreshSelection on the UI thread for postUiUpdate.
 */
final class UiUpdateRunnable implements Runnable {
	private NodeSettingsActivity activity;

	UiUpdateRunnable(NodeSettingsActivity nodeSettingsActivity) {
		activity = nodeSettingsActivity;
	}

	public final void run() {
		activity.refreshSelection();
	}
}
