/*
 * The UDP endpoint for the node protocol. start() opens a broadcast-enabled socket and spawns a
 * thread running run(), which receives datagrams, parses them with PduParser and dispatches them
 * by header type. Outgoing PDUs go to remotePort, either on the broadcast address taken from
 * AppState or on a given node address. stop() clears running and closes the socket.
 */
package com.mivonix.server;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mivonix.pdu.ControlPdu;
import com.mivonix.pdu.Pdu;
import com.mivonix.pdu.PduEncoder;
import com.mivonix.pdu.PduParser;
import com.mivonix.pdu.ProtocolConfig;
import com.mivonix.pdu.ReplyPdu;
import com.mivonix.pdu.ScanRequestPdu;
import com.mivonix.util.AppState;
import com.mivonix.util.HexDump;
import com.mivonix.view.NodeSettingsActivity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class NetServer implements Runnable {
	
	private int localPort = 10105;
	private int remotePort = 10101;
	private Handler handler;
	private DatagramSocket socket;
	private Thread thread;
	private int bufferSize;
	private boolean running = false;

	private InetAddress broadcastAddress;

	private NetServer() {
		if (!running)
			bufferSize = 1024;
	}

	public NetServer(Handler handler) {
		this();
		this.handler = handler;
	}

	
	public final void sendScanRequest(ScanRequestPdu pdu) {
		try {
			// The first encode only measures the packet, so that setLength can store the size in
			// the PDU before the bytes actually sent are produced.
			pdu.setLength(new PduEncoder(pdu).encode().length);
			byte[] data = new PduEncoder(pdu).encode();
			Log.i("NetServer", " send out ScanReqPdu :" + HexDump.dump(data));
			// This sends to the broadcast address captured in start(), so start() must run first.
			// IOExceptions are swallowed here, while sendPdu prints them.
			DatagramPacket packet = new DatagramPacket(data, data.length, this.broadcastAddress, remotePort);
			socket.send(packet);
		} catch (IOException e) {
		}

	}
	
	public final void sendPdu(Pdu pdu, InetAddress address) {
		try {
			pdu.setLength(new PduEncoder(pdu).encode().length);
			byte[] data = new PduEncoder(pdu).encode();
			
			Log.i("NetServer", "send pdu: " + pdu.toString());
			Log.i("NetServer", "send packet: " + HexDump.dump(data));
			
			DatagramPacket packet = new DatagramPacket(data, data.length, address, remotePort);
			socket.send(packet);
			Log.i("NetServer", "sent packet to: " +  address);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final boolean isRunning() {
		return running;
	}

	public final void start() throws SocketException {
		if (this.broadcastAddress == null) {
			this.broadcastAddress = AppState.broadcastAddress;
		}
		if (socket == null) {
			// The no-argument DatagramSocket binds an ephemeral local port, and replies arrive on
			// whatever source port the peer sees.
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			this.running = true;
			this.thread = new Thread(this);
			this.thread.start();
		} else {
			Log.e("NetServer", "server is already running");
		}
	}

	public final void stop() {
		Log.i("NetServer", "server stopping ");
		running = false;
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	@Override
	public final void run() {

		// One buffer of bufferSize (1024) bytes and one packet are reused for every receive.
		// PduParser is handed the full array from getData.
		byte[] buffer = new byte[this.bufferSize];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
			while (this.running) {
				socket.receive(packet);
				Log.i("NetServer", "received new packet ADDRESS: " +  packet.getAddress().getHostAddress());
				Log.i("NetServer", "received new packet11: " + HexDump.dump(packet.getData()));
				Log.i("create", "PduParser");
				Pdu pdu = new PduParser(packet.getData()).parse();
				
				if (pdu != null) {
					Log.i("NetServer", "received new pdu: " +  pdu);
					Log.i("NetServer", "received new pdu byte: " +  HexDump.dump(new PduEncoder(pdu).encode()));
					
					
					// Type 2 is handled as a ReplyPdu. It is posted to the Handler as what=0, so
					// NetManager.addNode runs on the handler's looper rather than on this receive
					// thread.
					if(pdu.getHeader().getType()== 2){
						// an unset address is replaced by the sender's address
						if(((ReplyPdu)pdu).getAddress().equals("0.0.0.0")){
							((ReplyPdu)pdu).setAddress(packet.getAddress().getHostAddress());
						}
						
						Message msg = this.handler.obtainMessage();
						msg.what = 0;
						msg.obj = pdu;
						this.handler.sendMessage(msg);
					}
					// Type 11 is handled as a ControlPdu. With state 1 and pollState 2, the PDU is
					// forwarded as what=1. With state 1 and any other pollState, a new poll
					// request goes to the selected node, but only if an activity instance and a
					// selected node exist.
					if(pdu.getHeader().getType() == 11){
						if(((ControlPdu)pdu).getState()== 1){
							if(NodeSettingsActivity.pollState ==2){
								Message msg = this.handler.obtainMessage();
								msg.what = 1;
								msg.obj = pdu;
								
								this.handler.sendMessage(msg);
							}else{
								if(NodeSettingsActivity.instance!=null&&NodeSettingsActivity.instance.selectedNode!=null){
									NodeSettingsActivity.instance.sendPoolRequest(NodeSettingsActivity.instance.selectedNode.getNode());
								}
								
							}
							
						}else if(((ControlPdu)pdu).getState()== 0){
							// State 0 completes a connection. Polling resets, the selected node
							// becomes AppState.currentNode, the PDU's port goes into
							// ProtocolConfig, and the sender's IP and serial code are recorded.
							NodeSettingsActivity.pollState= 0;
							AppState.currentNode = NodeSettingsActivity.instance.selectedNode;
							ProtocolConfig.port= ((ControlPdu) pdu).getPort();
							
							NodeSettingsActivity.currentIp = packet.getAddress().getHostAddress();
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(NodeSettingsActivity.instance);
							NodeSettingsActivity.currentSnCode=((ControlPdu) pdu).getSnCode();
							
							// A serial code already in snCodes keeps its position. A new one is
							// inserted at index 0 and the whole vector is saved joined by '|'; for
							// example, [B, A] plus a new C is stored as "C|B|A".
							boolean isContains = false;
							for(int i=0; i< NodeSettingsActivity.snCodes.size(); i++){
								String code = (String) NodeSettingsActivity.snCodes.elementAt(i) ;
								if(code.equals(NodeSettingsActivity.currentSnCode)){
									isContains = true;
								}
							}
							if(!isContains){
								NodeSettingsActivity.snCodes.insertElementAt(NodeSettingsActivity.currentSnCode, 0);
								String tags = "";
								for(int i=0; i<NodeSettingsActivity.snCodes.size(); i++){
									tags += NodeSettingsActivity.snCodes.elementAt(i);
									if(i!= NodeSettingsActivity.snCodes.size()-1){
										tags+="|";
									}
									
								
								}
								pref.edit().putString("tag_connect_sncode", tags).commit();
								
							}
							NodeSettingsActivity.instance.postUiUpdate();
							if(NodeSettingsActivity.snDialog!= null)
							NodeSettingsActivity.snDialog.dismiss();
							
						
						}
					}
				}
			}

			// This is reached only when running becomes false between packets. If stop() closes
			// the socket first, the blocked receive throws and the catch below ends the thread
			// instead.
			if (socket != null) {
				socket.close();
				socket = null;
			}
			Log.i("NetServer", "server exiting");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
