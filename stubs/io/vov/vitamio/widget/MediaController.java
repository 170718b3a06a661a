/*
 * Stand-in for Vitamio's MediaController (a video decoder library, not rebuilt here): the
 * platform's playback controls, plus the file name the player hands over.
 */
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}

	/** The platform controls have no title line; the name becomes their description. */
	public void setFileName(String name) {
		setContentDescription(name);
	}
}
