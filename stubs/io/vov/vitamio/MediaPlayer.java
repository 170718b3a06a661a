/*
 * Stand-in for Vitamio's MediaPlayer (a video decoder library, not rebuilt here): only the
 * completion callback type the app implements. The platform's android.media.MediaPlayer plays,
 * driven by io.vov.vitamio.widget.VideoView.
 */
package io.vov.vitamio;

public class MediaPlayer {

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
}
