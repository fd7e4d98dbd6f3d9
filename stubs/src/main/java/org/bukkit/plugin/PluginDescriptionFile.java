// Bukkit API stand-in.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {

	private Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getVersion() {
		// A missing version gives the text null here; Bukkit refuses such a plugin.yml.
		return String.valueOf(yml.get("version"));
	}
}
