/*
 * Applies list updates on the thread that created it: a what=0 message carries a NodeAdapter,
 * which becomes the list adapter before the list scrolls to selectedIndex.
 */
package com.mivonix.view;

import android.os.Handler;
import android.os.Message;

import com.mivonix.view.adapter.NodeAdapter;

final class ListHandler extends Handler
{
	private NodeSettingsActivity activity;
	
	
	ListHandler(NodeSettingsActivity nodeSettingsActivity)
	{
	  super();
	  activity = nodeSettingsActivity;
	}

	public final void handleMessage(Message msg)
	{
	  switch(msg.what)
	  {
	  case 0:
		activity.setListAdapter((NodeAdapter)msg.obj);
		activity.listView.setSelection(activity.selectedIndex);
	    break;

	  }
	  super.handleMessage(msg);
	}
	
	}
