// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	Map<String, Object> values = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public void addDefault(String key, Object value) {
		defaults.put(key, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	/**
	 * A null value stays stored here and hides any default, while Bukkit removes the key on null.
	 */
	public void set(String key, Object value) {
		values.put(key, value);
	}

	private Object get(String key) {
		return values.getOrDefault(key, defaults.get(key));
	}

	public String getString(String key) {
		return get(key) == null ? null : get(key).toString();
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}

	public List<String> getStringList(String key) {
		return get(key) instanceof List ? (List<String>) get(key) : new ArrayList<>();
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(values);
		if (copyDefaults) defaults.forEach(saved::putIfAbsent);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (FileWriter writer = new FileWriter(file)) {
			new Yaml(options).dump(saved, writer);
		}
	}
}
