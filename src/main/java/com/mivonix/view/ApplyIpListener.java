/*
 * When the confirm button is clicked, joins the four IP fields into a dotted address, makes it
 * NetManager's current node and sends a ScanRequestPdu.
 */
package com.mivonix.view;

import android.view.View;

import com.mivonix.pdu.ScanRequestPdu;
import com.mivonix.server.NetManager;
import com.mivonix.server.NodeAddress;

final class ApplyIpListener
  implements android.view.View.OnClickListener
{
  public final void onClick(View view)
  {
    // "".endsWith(x) is true only for an empty x, so an empty field becomes "0": fields 192, 168,
    // empty, 1 give 192.168.0.1.
    String octet1 = !"".endsWith(activity.ipPart1.getText().toString()) 
    		&& activity.ipPart1.getText().toString() != null ? activity.ipPart1.getText().toString() : "0";
    String octet2 = !"".endsWith(activity.ipPart2.getText().toString())
        && activity.ipPart2.getText().toString() != null ? activity.ipPart2.getText().toString() : "0";
    String octet3 = !"".endsWith(activity.ipPart3.getText().toString())
        && activity.ipPart3.getText().toString() != null ? activity.ipPart3.getText().toString() : "0";
    String octet4 = !"".endsWith(activity.ipPart4.getText().toString())
		        && activity.ipPart4.getText().toString() != null ? activity.ipPart4.getText().toString() : "0";
    String ip = octet1+"."+octet2+"."+octet3+"."+octet4;
    NetManager.getInstance().setCurrentNode(new NodeAddress(ip));
	// sendPdu takes no address, so the request follows the node set on the line above.
	NetManager.getInstance().sendPdu(new ScanRequestPdu());
  }

  // 所属的Activity
 private NodeSettingsActivity activity;

  //传入上下文
 ApplyIpListener(NodeSettingsActivity nodeSettingsActivity)
  {
    activity = nodeSettingsActivity;
  }
}
