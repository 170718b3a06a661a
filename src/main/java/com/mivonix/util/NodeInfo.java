/*
 * A display snapshot of a NodeAddress. The constructor copies the address text and display name
 * once, and keeps the node so that its getNode() result can be used for later poll requests.
 */
package com.mivonix.util;

import com.mivonix.server.NodeAddress;

public final class NodeInfo {
	private String address;
	private String name;
	private NodeAddress node;
	private boolean active;
	private String status = "0";

	public final String getAddress() {
		return this.address;
	}

	public NodeInfo(NodeAddress node) {
		this.address = node.getAddress().toString();
		this.name = node.getDisplayName();
		this.node = node;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final String getName() {
		return name;
	}

	public final NodeAddress getNode() {
		return this.node;
	}
}
