/*
 * Plugin entry point that owns the shared settings and the address map that the listeners and the
 * reload command read. onEnable loads the configuration and the addresses before registering the
 * two listeners, so those listeners never see unset fields. onDisable writes the addresses back to
 * disk. reloadConfig rereads config.yml into the public fields, and it is also what the reload
 * command runs.
 */
package tk.caldebex.playericon;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import tk.caldebex.playericon.command.CommandReload;
import tk.caldebex.playericon.event.EventServerListPing;
import tk.caldebex.playericon.event.EventPlayerJoin;

public class Main extends JavaPlugin {
	
	/**
	 * Set in onEnable before the listeners are registered, because both listeners reach it through
	 * this field.
	 */
	public IPManager ipmanager;
	
	/**
	 * Player name used for the icon when a pinging address has no recorded player.
	 */
	public String placeHolder;
	public boolean enabled;
	public boolean display3d;
	public boolean overlay;
	public String overlayFile;
	public String service3d;
	public String service2d;

	public void onEnable() {
		
		getCommand("playericon").setExecutor(new CommandReload(this));
		
		// This must run before the ping listener is registered, since onPing reads enabled,
		// display3d and the other fields.
		reloadConfig();
		
		ipmanager = new IPManager(this);
		ipmanager.loadIps();
		Bukkit.getPluginManager().registerEvents(new EventPlayerJoin(this), this);
		Bukkit.getPluginManager().registerEvents(new EventServerListPing(this), this);
		
		Bukkit.getConsoleSender().sendMessage("§8[§aPlayerIcon§8] §3Version §e" + getDescription().getVersion() + " §3by §eexampledev §3successfully enabled.");
			
	}
	
	public void onDisable() {
		// Addresses recorded during this run reach disk only here, or on any other call to
		// saveIps.
		ipmanager.saveIps();
		Bukkit.getConsoleSender().sendMessage("§8[§aPlayerIcon§8] §3Version §e" + getDescription().getVersion() + " §3by §eexampledev §3successfully disabled.");
	}
	
	/**
	 * Overrides JavaPlugin's method, so the reload command runs this version. It rereads only the
	 * settings; the address map is left as it is.
	 */
	public void reloadConfig() {
		
		File file = new File(getDataFolder(), "config.yml");
		
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.addDefault("enabled", true);
		cfg.addDefault("notJoined", "MHF_Question");
		cfg.addDefault("display3D", true);
		cfg.addDefault("useOverlay", false);
		cfg.addDefault("overlay", "overlay.png");
		cfg.addDefault("service3D", "http://www.minecraft-skin-viewer.net/3d.php");
		cfg.addDefault("service2D", "https://mcapi.ca/avatar/2d/");
		
		// Together with the save below, any key missing from the file is written out with its
		// default. Values already in the file are kept.
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		placeHolder = cfg.getString("notJoined");
		enabled = cfg.getBoolean("enabled");
		display3d = cfg.getBoolean("display3D");
		overlay = cfg.getBoolean("useOverlay");
		overlayFile = cfg.getString("overlay");
		service3d = cfg.getString("service3D");
		service2d = cfg.getString("service2D");
		
	}
		
	
	

}
