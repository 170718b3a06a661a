/*
 * Relays two broadcast actions to NodeSettingsActivity: a pool reply reloads the discovered nodes
 * and starts a fresh TimeoutHandler, and an SN-dialog request opens the SN input dialog. Other
 * actions are ignored.
 */
package com.mivonix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ActionReceiver extends BroadcastReceiver
{

private NodeSettingsActivity activity;

ActionReceiver(NodeSettingsActivity nodesettingsactivity)
{
  super();
  activity = nodesettingsactivity;
}

/**
 * 接收到广播ACTION_POOLREPLY后，更新节点列表；
 * 接收到广播ACTION_SNDIALOG后，弹出SN输入窗口
 */
@SuppressWarnings("unchecked")
public final void onReceive(Context context, Intent intent)
{
	String action = intent.getAction();
	Log.d("@@@@@@@@@@@@@@@@@@@@@@","------"+action+"--------");
	if("com.bjqiaoxun.action.poolReply".equals(action))
	{
		activity.loadPoolNodes();	
		// Each reply replaces the previous handler; onPause calls reset on whichever one is
		// current.
		activity.timeoutHandler=new TimeoutHandler(activity);
	} 
	else if("com.bjqiaoxun.action.snDialog".equals(action))
	{
	   activity.showSnDialog();
	}
}
}
