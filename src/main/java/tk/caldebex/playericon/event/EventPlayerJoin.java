/*
 * On each player join, records the player's current address against the player's name in the
 * shared map.
 */
package tk.caldebex.playericon.event;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import tk.caldebex.playericon.Main;

public class EventPlayerJoin implements Listener {
	
	private Main main;
	
	public EventPlayerJoin(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(org.bukkit.event.player.PlayerJoinEvent e) {
		// The player is online during the join event, so getIp returns the address rather than an
		// empty string.
		main.ipmanager.registerIp(e.getPlayer().getName(), main.ipmanager.getIp(e.getPlayer().getName()));
	}

}
