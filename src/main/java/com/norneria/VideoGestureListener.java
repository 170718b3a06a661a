/*
 * Turns touch gestures into player controls, reading and writing VideoPlayerActivity's fields
 * directly. A double tap steps videoLayout to the next value and wraps from VIDEO_LAYOUT_ZOOM back
 * to VIDEO_LAYOUT_ORIGIN. A vertical drag that starts in the right fifth of the screen sets the
 * music volume, and one that starts in the left fifth sets window brightness. Both resize the
 * operation_percent bar. startVolume and startBrightness keep the level captured when each drag
 * began.
 */
package com.norneria;

import android.media.AudioManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.vov.vitamio.widget.VideoView;

final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	private VideoPlayerActivity activity;
	
	VideoGestureListener(VideoPlayerActivity context) {
		activity = context;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {

		if (activity.videoLayout == VideoView.VIDEO_LAYOUT_ZOOM) {
			activity.videoLayout = VideoView.VIDEO_LAYOUT_ORIGIN;
		} else {
			// Steps to the next integer layout value.
			activity.videoLayout++;
		}
		if(activity.videoView != null){
			activity.videoView.setVideoLayout(activity.videoLayout, 0);
		}		
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		float startX = e1.getX(), startY = e1.getY();
		int currentY = (int) e2.getRawY();
		Display display = activity.getWindowManager().getDefaultDisplay();
		int windowWidth = display.getWidth();
		int windowHeight = display.getHeight();
		// E.g. on a screen 1280 wide, drags that start past x 1024 change volume and those before
		// x 256 change brightness; the middle three fifths are ignored.
		double volumeZoneStart = windowWidth * 4.0 / 5.0;
		double brightnessZoneEnd = windowWidth / 5.0;

		
		if (startX > volumeZoneStart) {
			// 右边滑动
			float percent = (float) (startY-currentY) / windowHeight;
			// -1 means no drag is in progress. Capturing the level once makes the volume follow
			// the total drag distance, not the sum of each event.
			if (activity.startVolume  == -1) {
				activity.startVolume  = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if(activity.startVolume < 0) {
					activity.startVolume = 0;
				}
				activity.operationBg.setImageResource(R.drawable.video_volumn_bg);
				activity.volumeBrightnessPanel.setVisibility(View.VISIBLE);
			}
			// E.g. maxVolume 15, startVolume 5 and an upward drag of 360 on a 720-high screen:
			// percent 0.5 gives 7 + 5 = 12.
			int volume = (int) (percent * activity.maxVolume) + activity.startVolume;
			
			if (volume > activity.maxVolume) {
				volume = activity.maxVolume;
			} else if (volume < 0) {
				volume = 0;
			}
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			ViewGroup.LayoutParams lp = activity.operationPercent .getLayoutParams();
			// Bar width is the full width scaled by volume over maxVolume, e.g. 300 * 12 / 15 =
			// 240.
			lp.width = (activity.findViewById(R.id.operation_full).getLayoutParams().width * volume) / activity.maxVolume;
			activity.operationPercent.setLayoutParams(lp);
		} else if (startX < brightnessZoneEnd) {
			// 左边滑动
			WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
             float percent = (float) (startY - currentY) / windowHeight;    
            if (activity.startBrightness < 0) {
            	float brightness = activity.getWindow().getAttributes().screenBrightness; 
                        // A screenBrightness of zero or less, such as the negative "follow the
                        // system" value, starts the drag at 0.5.
                        if (brightness <= 0.00f){
                            brightness = 0.50f;    
                        }else if (brightness < 0.01f){
                           brightness = 0.01f;    
                      }
                        activity.startBrightness = brightness;
                        activity.operationBg.setImageResource(R.drawable.video_brightness_bg);
                        activity.volumeBrightnessPanel.setVisibility(View.VISIBLE);
                     }      
            attributes.screenBrightness = activity.startBrightness  + percent;
	
             // Clamped to 0.01 to 1.0, so dragging never reaches a fully dark window.
             if(attributes.screenBrightness > 1.0f){
                    attributes.screenBrightness = 1.0f;
            }
             else if(attributes.screenBrightness < 0.01f){
                    attributes.screenBrightness = 0.01f;
            }
             activity.getWindow().setAttributes(attributes);
         
             ViewGroup.LayoutParams lp = activity.operationPercent.getLayoutParams();
          	 int fullWidth = activity.findViewById(R.id.operation_full).getLayoutParams().width;
            lp.width =(int) (fullWidth * attributes.screenBrightness);
        	activity.operationPercent.setLayoutParams(lp);
	}
		
		// Returns the default result, false, so the event is not reported as consumed and the
		// activity's own ACTION_UP handling still sees it.
		return super.onScroll(e1, e2, distanceX, distanceY);	
}
}
