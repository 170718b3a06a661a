package com.norneria.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one program row, including its two panels and the reminder button.
 */
final class ProgramItemHolder{
	
	public View leftPanel;
	
	public View rightPanel;
	
	public ImageView image;

	public TextView title;
	
	public TextView status;
	
	public TextView time;
	
	public TextView date;	
	
	public ImageButton reminderButton;
	
}
