/*
 * A value object for a discovered node, holding an IP, a port and a name, built either from a
 * ReplyPdu or from an address string. equals and hashCode both use ip, nodeName and port, which is
 * what lets NetManager skip duplicate replies. label and enabled play no part in identity.
 */
package com.mivonix.server;

import com.mivonix.pdu.ReplyPdu;

import java.net.InetAddress;

public final class NodeAddress {
	
	private InetAddress ip;
	private long port;
	private String nodeName;
	private String label = "0";
	private boolean enabled = false;
	
	public final void setPort(long port) {
		this.port = port;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public NodeAddress(ReplyPdu pdu) {
		try {
			// Lookup errors are swallowed and leave ip null, which equals and hashCode treat as an
			// ordinary comparable value.
			this.ip = InetAddress.getByName(pdu.getAddress());
		} catch (Exception e) {
		}
		this.port = pdu.getPort();
		this.nodeName = pdu.getAddress();
	}
	
	public NodeAddress(String address) {
		try {
			this.ip = InetAddress.getByName
			(address.startsWith("/")?address.substring(1, address.length()):address);
		} catch (Exception e) {
		}
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final String getLabel() {
		return label;
	}

	public final void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public final InetAddress getIp() {
		return ip;
	}
	
	public final long getPort() {
		return port;
	}

	public final InetAddress getAddress() {
		return ip;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NodeAddress other = (NodeAddress) obj;
		if (this.ip == null) {
			if (other.ip != null)
				return false;
		} else if (!this.ip.equals(other.ip))
			return false;
		if (this.nodeName == null) {
			if (other.nodeName != null)
				return false;
		} else if (!this.nodeName.equals(other.nodeName))
			return false;
		if (this.port != other.port)
			return false;
		return true;
	}

	public final String getDisplayName() {
		return (this.nodeName == null) ? this.ip.getHostAddress() : nodeName;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.ip == null) ? 0 : this.ip.hashCode());
		result = prime * result
				+ ((this.nodeName == null) ? 0 : this.nodeName.hashCode());
		result = prime * result + (int) (this.port ^ (this.port >>> 32));
		return result;
	}

	@Override
	public final String toString() {
		return "ArtNetNode [mIP=" + this.ip + ", mNodeName=" + this.nodeName
				+ ", mPort=" + this.port + "]";
	}
}
