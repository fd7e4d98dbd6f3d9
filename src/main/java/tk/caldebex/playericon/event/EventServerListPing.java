/*
 * Answers server-list pings with a player's head as the server icon. It takes the name recorded
 * for the pinging address, or the placeholder name, and fetches the head from the configured 3D or
 * 2D web service. It can draw an overlay file from the plugin folder on top of the head before
 * handing the result to Bukkit. Any failure along the way is printed and leaves the default icon
 * in place.
 */
package tk.caldebex.playericon.event;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

import tk.caldebex.playericon.Main;

public class EventServerListPing implements Listener {
	
	private Main main;
	
	public EventServerListPing(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		
		if (main.enabled == false) return;
		
		String ip = e.getAddress().toString().split(":")[0];
		
		String name = main.ipmanager.ips.get(ip);
		
		if (name == null) name = main.placeHolder;
		
		BufferedImage img = null;
				
		if (main.display3d) {
			try {
				// The player name is appended as the login query parameter. The other parameters
				// are sent as fixed values.
				URL url = new URL(main.service3d + "?layers=true&aa=true&a=340&w=10&wt=10&abg=330&abd=40&ajg=340&ajd=20&ratio=8&format=png&login=" + name + "&headOnly=true&displayHairs=true&randomness=603");
				
				img = ImageIO.read(url);
			
				// Bukkit server icons must be 64 by 64 pixels, so the fetched 3D render is scaled
				// to that size.
				img = resize(img, 64, 64);
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else {
			try {
				// The 2D service gets the name and the size 64 as path parts, and its result is
				// not resized.
				URL url = new URL(main.service2d + name + "/64");
				
				img = ImageIO.read(url);
			
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// The overlay step is skipped when both fetches failed and img is still null.
		if (main.overlay && img != null) {
			
			BufferedImage overlay = null;
			try {
				overlay = ImageIO.read(new File(main.getDataFolder(), main.overlayFile));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// The canvas takes the larger width and height of the two images. For example, a 64x64
			// head with a 64x64 overlay gives a 64x64 canvas.
			int w = Math.max(img.getWidth(), overlay == null ? 0 : overlay.getWidth());
			int h = Math.max(img.getHeight(), overlay == null ? 0 : overlay.getHeight());
			BufferedImage combined = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			
			Graphics g = combined.getGraphics();
			g.drawImage(img, 0, 0 , null);
			// The overlay is drawn second, so it sits on top of the head at the same origin.
			g.drawImage(overlay, 0, 0, null);
			img = combined;
			
		}

		try {
			// A null or wrongly sized image makes this call throw, and the catch leaves the icon
			// unchanged.
			e.setServerIcon(Bukkit.loadServerIcon(img));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Smoothly scales the image to the given size and copies it into a new ARGB buffer, because
	 * getScaledInstance returns an Image rather than a BufferedImage.
	 */
	public static BufferedImage resize(BufferedImage img, int newW, int newH) {
	    Image tmp = img.getScaledInstance(newW, newH, Image.SCALE_SMOOTH);
	    BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);

	    Graphics2D g2d = dimg.createGraphics();
	    g2d.drawImage(tmp, 0, 0, null);
	    g2d.dispose();

	    return dimg;
	}

}
