package com.mivonix.view;

import android.os.Handler;
import android.os.Message;

import com.mivonix.view.adapter.NodeAdapter;

final class ListHandler extends Handler
{
	private NodeSettingsActivity a;
	
	
	ListHandler(NodeSettingsActivity handler)
	{
	  super();
	  a = handler;
	}

	/**
	 * what 0 carries the adapter built by updateList. After setting it, the list moves to
	 * selectedIndex.
	 */
	public final void handleMessage(Message msg)
	{
	  switch(msg.what)
	  {
	  case 0:
		a.setListAdapter((NodeAdapter)msg.obj);
		a.listView.setSelection(a.selectedIndex);
	    break;

	  }
	  super.handleMessage(msg);
	}
	
	}
