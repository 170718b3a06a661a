/*
 * Starts or stops TVNetService as the checkbox flips. Switching it on works out the subnet
 * broadcast address into AppState and empties the node list. Switching it off clears that address,
 * resets pollState and marks every node inactive.
 */
package com.mivonix.view;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.mivonix.util.AppState;
import com.mivonix.util.NodeInfo;
import com.mivonix.server.TVNetService;

import java.net.InetAddress;

final class ServiceToggleListener
  implements android.view.View.OnClickListener
{
  /**
   * checked is the checkbox state after this click.
   */
  public final void onClick(View view)
  {
    boolean checked = activity.enableBox.isChecked();
    // The SN poll starts over from the first code after either change.
    activity.sendIndex=0;
    Intent intent = new Intent();
    intent.setClass(activity, TVNetService.class);
    if(checked)
    {
    	activity.selectedNode=AppState.currentNode;
        try {
      	  WifiManager wm = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
      	  DhcpInfo di = wm.getDhcpInfo();
      	  // 当前网段的广播地址
      	  int broadcast = (di.ipAddress & di.netmask) | (~di.netmask);
      	  
      	  byte[] quads = new byte[4];
      	  for (int k = 0; k < 4; k++) {
      		  // DhcpInfo stores addresses lowest byte first, so k=0 yields the first octet.
      		  quads[k] = (byte)(( broadcast >> k * 8 ) & 0xff);
      	  }
      	  AppState.broadcastAddress=InetAddress.getByAddress(quads);
        } catch (Exception e) {
      	  e.printStackTrace();
        }	
    
       // Old entries are dropped before the service starts, and the list stays empty until pool
       // replies fill it again.
       activity.nodes.clear(); 
       activity.updateList(activity.nodes);    
       activity.startService(intent);
       activity.enableBox.setChecked(true);
    } else
    {
    	AppState.broadcastAddress=null;
        activity.stopService(intent);
        activity.enableBox.setChecked(false);
        NodeSettingsActivity.pollState=0;
    	if(activity.nodes.size()>0){
    			for (int i = 0; i < activity.nodes.size(); i++) {
    						((NodeInfo)activity.nodes.get(i)).setActive(false);
    						((NodeInfo)activity.nodes.get(i)).getNode().setEnabled(false);
    			}
    		activity.updateList(activity.nodes);
    	}
    }
  }

  // 所属的Activity
	private NodeSettingsActivity activity;

	   // 传入上下文
	  ServiceToggleListener(NodeSettingsActivity nodeSettingsActivity)
	  {
	    activity = nodeSettingsActivity;
	  }
}
