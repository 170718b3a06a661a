/*
 * A process-wide singleton that ties the UDP NetServer, the DiscoveryTask and the list of
 * discovered nodes together. startServer creates the server with the given Handler, starts it and
 * then begins discovery. Replies fed back through addNode fill the node list, and sendPdu targets
 * whichever node was set through setCurrentNode. stopServer tears both down, so a later
 * startServer builds fresh instances.
 */
package com.mivonix.server;

import android.os.Handler;
import android.util.Log;

import com.mivonix.pdu.Pdu;
import com.mivonix.pdu.ReplyPdu;
import com.mivonix.pdu.ScanRequestPdu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetManager {
	private static NetManager instance;
	/** 节点服务 */
	private NetServer server;
	private static NodeAddress currentNode;
	private DiscoveryTask discovery;
	/**
	 * CopyOnWriteArrayList lets callers iterate the list returned by getNodes while addNode
	 * appends from the service handler's thread. Duplicates are filtered through
	 * NodeAddress.equals.
	 */
	private List nodes = new CopyOnWriteArrayList();
	
	private NetManager() {
		Log.i("Net", " NEW TV NET");
	}
	
	public static NetManager getInstance() {
		if (instance == null)
			instance = new NetManager();
		return instance;
	}
	
	public static void setCurrentNode(NodeAddress node) {
		currentNode = node;
	}
	
	public final void addNode(ReplyPdu pdu) {
		NodeAddress node = new NodeAddress(pdu);
		if (!nodes.contains(node)) {
			nodes.add(node);
		}
	}
	
	public final void sendScan(ScanRequestPdu pdu) {
		server.sendScanRequest(pdu);
	}
	
	public final void sendPdu(Pdu pdu) {
		if (currentNode != null && server  != null) {
			server.sendPdu(pdu, currentNode.getAddress());
		}
	}
	
	public final boolean startServer(Handler handler) {
		if (server == null)
			this.server = new NetServer(handler);
		boolean success = false;
		try {
				
			server.start();
			startDiscovery();
			success = true;
		} catch (Exception e) {
			Log.e("Net", "start server error :" + e);
		}
		return success;
	}
	
	public final List getNodes() {
		return this.nodes;
	}
	
	/**
	 * Clearing first means each scan round rebuilds the list only from replies that arrive after
	 * it.
	 */
	public final void startDiscovery() {
		nodes.clear();
		if (discovery == null)
			this.discovery = new DiscoveryTask(this);
		this.discovery.start();
	}
	
	public final void stopServer() {
		if (this.discovery != null) {
			discovery.stop();
		}
		if (this.server != null) {
			server.stop();
		}
		this.discovery = null;
		this.server = null;
	}
	
	public final boolean isServerRunning() {
		return this.server == null ? false : server.isRunning();
	}
}
