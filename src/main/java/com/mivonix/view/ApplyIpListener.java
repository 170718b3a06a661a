package com.mivonix.view;

import android.view.View;

import com.mivonix.pdu.ScanRequestPdu;
import com.mivonix.pdu.Pdu;
import com.mivonix.server.NetManager;
import com.mivonix.server.NodeAddress;

final class ApplyIpListener
  implements android.view.View.OnClickListener
{
  public final void onClick(View paramView)
  {
    NodeAddress nodeAddress = null;
    String str1 = !"".endsWith(a.ipPart1.getText().toString()) 
    		&& a.ipPart1.getText().toString() != null ? a.ipPart1.getText().toString() : "0";
    String str2 = !"".endsWith(a.ipPart2.getText().toString())
        && a.ipPart2.getText().toString() != null ? a.ipPart2.getText().toString() : "0";
    String str3 = !"".endsWith(a.ipPart3.getText().toString())
        && a.ipPart3.getText().toString() != null ? a.ipPart3.getText().toString() : "0";
    String str4 = !"".endsWith(a.ipPart4.getText().toString())
		        && a.ipPart4.getText().toString() != null ? a.ipPart4.getText().toString() : "0";
    String ip = str1+"."+str2+"."+str3+"."+str4;
     nodeAddress = new NodeAddress(ip);
    NetManager.getInstance().setCurrentNode(nodeAddress);
	ScanRequestPdu scanRequestPdu = new ScanRequestPdu();
	NetManager.getInstance().sendPdu((Pdu) scanRequestPdu);
  }

  // 所属的Activity
 private NodeSettingsActivity a;

  //传入上下文
 ApplyIpListener(NodeSettingsActivity listener)
  {
    a = listener;
  }
}
