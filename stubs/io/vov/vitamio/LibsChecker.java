/*
 * Stand-in for Vitamio's LibsChecker (a video decoder library with native ARM codecs, not rebuilt
 * here). Playback goes through the platform's own player, whose decoders are always present, so
 * there is nothing to unpack and no set-up screen to start.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/** Always true: the platform decoder needs no codec archive (rawId) and no init screen. */
	public static boolean checkVitamioLibs(Activity activity, String className, int msgId, int rawId) {
		return true;
	}
}
