// Bukkit API stand-in.
package org.bukkit.event.server;

import java.awt.image.BufferedImage;
import java.net.InetAddress;

public class ServerListPingEvent {

	private InetAddress address;
	public BufferedImage icon;

	public ServerListPingEvent(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	/**
	 * Takes a BufferedImage here; Bukkit takes a CachedServerIcon.
	 */
	public void setServerIcon(BufferedImage icon) {
		this.icon = icon;
	}
}
