package com.mivonix.view;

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
   * flag is the checkbox state after this click.
   */
  public final void onClick(View paramView)
  {
    boolean flag = Boolean.valueOf(a.enableBox.isChecked()).booleanValue();
    a.sendIndex=0;
    Intent localIntent = new Intent();
    localIntent.setClass(a, TVNetService.class);
    if(flag)
    {
    	a.selectedNode=AppState.currentNode;
        try {
      	  WifiManager wm = (WifiManager)a.getSystemService(a.WIFI_SERVICE);
      	  DhcpInfo di = wm.getDhcpInfo();
      	  // 当前网段的广播地址
      	  int startAdr = (di.ipAddress & di.netmask) | (~di.netmask);
      	  
      	  byte[] quads = new byte[4];
      	  for (int k = 0; k < 4; k++) {
      		  quads[k] = (byte)(( startAdr >> k * 8 ) & 0xff);
      	  }
      	  InetAddress ad=InetAddress.getByAddress(quads);
      	  AppState.broadcastAddress=ad;
        } catch (Exception e) {
      	  e.printStackTrace();
        }	
    
       // Clearing the list first means only nodes found after the service starts are shown.
       a.nodes.clear(); 
       a.updateList(a.nodes);    
       a.startService(localIntent);
       a.enableBox.setChecked(true);
    } else
    {
    	// Turning off drops the broadcast address, stops the service, resets polling and
    	// deactivates every node.
    	AppState.broadcastAddress=null;
        a.stopService(localIntent);
        a.enableBox.setChecked(false);
        NodeSettingsActivity.pollState=0;
    	if(a.nodes.size()>0){
    			for (int i = 0; i < a.nodes.size(); i++) {
    						((NodeInfo)a.nodes.get(i)).setActive(false);
    						((NodeInfo)a.nodes.get(i)).getNode().setEnabled(false);
    			}
    		a.updateList(a.nodes);
    	}
    }
  }

  // 所属的Activity
	private NodeSettingsActivity a;

	   // 传入上下文
	  ServiceToggleListener(NodeSettingsActivity listener)
	  {
	    a = listener;
	  }
}
