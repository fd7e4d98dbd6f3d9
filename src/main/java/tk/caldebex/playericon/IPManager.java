/*
 * Keeps a map from client address to the name of the player who last joined from it, so a
 * server-list ping from a known address can be matched to a player. Player joins fill the map
 * through getIp and registerIp. loadIps and saveIps move it to and from the "ips" list in ips.yml
 * as "address;name" entries.
 */
package tk.caldebex.playericon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class IPManager {
	
	private Main main;
	/**
	 * Keyed by address, valued by player name. A later join from the same address replaces the
	 * earlier name.
	 */
	public HashMap<String, String> ips = new HashMap<String, String>();
	
	public IPManager(Main main) {
		this.main = main;
	}
	
	public String getIp(String name) {
		Player p = Bukkit.getPlayer(name);
		if (p != null) {
			// The socket address text is cut at its first colon, which drops the port.
			return p.getAddress().toString().split(":")[0]; // if the player is connected we get his ip
		}	
		// An empty string is returned for a player who is not online.
		return "";
			
	}
	
	public void loadIps() {
		File file = new File(main.getDataFolder(), "ips.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		List<String> strings = cfg.getStringList("ips");
		
		HashMap<String, String> hashMap = new HashMap<String, String>(); 
		
		for (String str : strings) {
			String[] args = str.split(";");
			// An entry without ';' leaves args[1] out of range and throws. Duplicate addresses
			// keep the last entry read.
			hashMap.put(args[0], args[1]);
		}
		
		// The live map is cleared only after every entry has parsed, so a failed load leaves it
		// unchanged.
		ips.clear();
		
		for (String key : hashMap.keySet()) {
			ips.put(key, hashMap.get(key));
		}
	}
	
	public void saveIps() {
		File file = new File(main.getDataFolder(), "ips.yml");
		// The existing file is loaded first so that other keys in it survive; only "ips" is
		// replaced.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		List<String> list = new ArrayList<String>();
		
		for (String key : ips.keySet()) {
			list.add(key + ";" + ips.get(key));
		}
		cfg.set("ips", list);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void registerIp(String player, String ip) {
		if (ips.containsKey(ip)) {
			ips.remove(ip);
		}
		
		ips.put(ip, player);
	}

}
