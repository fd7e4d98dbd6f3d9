// Stand-in for the Bukkit API's Bukkit class and for a Minecraft server that loads plugins/*.jar.
package org.bukkit;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

	public static List<JavaPlugin> plugins = new ArrayList<>();
	private static File folder;
	private static HashMap<String, Player> players = new HashMap<>();
	private static PluginManager manager;

	/**
	 * Only an exact, case-sensitive name is found here, while Bukkit also matches the start of an
	 * online player's name, ignoring case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public static PluginManager getPluginManager() {
		return manager;
	}

	public static CommandSender getConsoleSender() {
		return message -> System.out.println(message.replaceAll("\u00a7.", ""));
	}

	/**
	 * Returns the image itself here, where Bukkit returns a CachedServerIcon built from it.
	 */
	public static BufferedImage loadServerIcon(BufferedImage image) throws Exception {
		if (image.getWidth() != 64 || image.getHeight() != 64) throw new Exception("A server icon must be 64x64 pixels");
		return image;
	}

	public static void main(String[] args) throws Exception {
		List<ClassLoader> loaders = new ArrayList<>();
		new File("plugins").mkdirs();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			loaders.add(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
		start(new File("."), loaders);
		Scanner in = new Scanner(System.in);
		String line = "";
		while (!line.equals("stop")) {
			line = in.hasNextLine() ? in.nextLine() : "stop";
			try {
				line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void start(File serverFolder, List<ClassLoader> loaders) throws Exception {
		folder = serverFolder;
		plugins.clear();
		players.clear();
		manager = new PluginManager();
		for (ClassLoader loader : loaders) plugins.add(JavaPlugin.load(loader, new File(folder, "plugins")));
		for (JavaPlugin plugin : plugins) plugin.onEnable();
	}

	public static void line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		CommandSender sender = getConsoleSender();
		if (words[0].equals("as")) {
			sender = getPlayer(words[1]);
			words = Arrays.copyOfRange(words, 2, words.length);
		}
		if (words[0].equals("stop")) for (JavaPlugin plugin : plugins) plugin.onDisable();
		else if (words[0].equals("join")) {
			Player player = new Player(words[1], new InetSocketAddress(InetAddress.getByName(words[2]), 25565), Arrays.asList(words).subList(3, words.length));
			players.put(words[1], player);
			manager.callEvent(new PlayerJoinEvent(player));
		}
		else if (words[0].equals("ping")) {
			ServerListPingEvent event = new ServerListPingEvent(InetAddress.getByName(words[1]));
			manager.callEvent(event);
			if (event.icon == null) System.out.println("No server icon set");
			else {
				ImageIO.write(event.icon, "png", new File(folder, "server-icon.png"));
				System.out.println("Wrote server-icon.png");
			}
		}
		else {
			for (JavaPlugin plugin : plugins) {
				Command command = plugin.getCommand(words[0]);
				if (command != null) {
					// The boolean result is ignored here, while Bukkit sends the command's usage
					// message when it is false.
					command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
					return;
				}
			}
			System.out.println("Unknown command: " + words[0]);
		}
	}
}
