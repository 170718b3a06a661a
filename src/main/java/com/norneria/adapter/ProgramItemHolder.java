/*
 * Holds the views of one program row: left and center areas, a logo, id, channel name, play time
 * and program name texts, and a remove button, with no logic of its own.
 */
package com.norneria.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class ProgramItemHolder{
	
	public View leftView;
	
	public View centerView;
	
	public ImageView logoImage;

	public TextView idText;
	
	public TextView channelNameText;
	
	public TextView playTimeText;
	
	public TextView programNameText;	
	
	public ImageButton removeButton;
	
}
