package com.mivonix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ActionReceiver extends BroadcastReceiver
{

private NodeSettingsActivity a;

ActionReceiver(NodeSettingsActivity nodesettingsactivity)
{
  super();
  a = nodesettingsactivity;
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
		a.loadPoolNodes();	
		// onPause calls reset on this handler, so each reply replaces the one kept there.
		a.poolTask=new TimeoutHandler(a);
	} 
	else if("com.bjqiaoxun.action.snDialog".equals(action))
	{
	   a.showSnDialog();
	}
}
}
