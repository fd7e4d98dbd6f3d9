/*
 * Drives the PlayerIcon plugin through the stub server. Each test writes config.yml into a
 * temporary server folder and starts the stub Bukkit with the test class loader. It then feeds the
 * server console lines such as join, ping, as and stop. It checks console text, saved files,
 * plugin fields and the icon. The stub head service gives each name one flat colour, so a single
 * pixel tells whose head an icon shows.
 */
package tk.caldebex.playericon;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.HeadService;

public class PlayerIconTest {

	static String heads;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File data;

	@Before
	public void setUp() throws Exception {
		// Static, so the stub head service starts once on a free port and serves every test
		// instance.
		if (heads == null) heads = "http://127.0.0.1:" + HeadService.start(0).getAddress().getPort() + "/";
		System.setOut(new PrintStream(out, true));
		// The stub loader uses plugins/<name> under the server root as a plugin's data folder.
		data = folder.newFolder("plugins", "PlayerIcon");
	}

	Main start(String config) throws Exception {
		write("config.yml", "service3D: " + heads + "3d.php\nservice2D: " + heads + "2d/\n" + config);
		Bukkit.start(folder.getRoot(), List.of(getClass().getClassLoader()));
		return (Main) Bukkit.plugins.get(0);
	}

	void write(String file, String text) throws Exception {
		Files.writeString(new File(data, file).toPath(), text);
	}

	String read(String file) throws Exception {
		return Files.readString(new File(data, file).toPath());
	}

	String run(String... lines) throws Exception {
		for (String line : lines) Bukkit.line(line);
		// Returns all output since setUp, so assertions use endsWith or contains.
		return out.toString();
	}

	BufferedImage ping(String address) throws Exception {
		run("ping " + address);
		// The stub writes server-icon.png only when a listener set an icon.
		return ImageIO.read(new File(folder.getRoot(), "server-icon.png"));
	}

	int head(String name) throws Exception {
		// The 2D head fills its whole 64x64 image, so pixel (0,0) gives that name's colour.
		return ImageIO.read(new URL(heads + "2d/" + name + "/64")).getRGB(0, 0);
	}

	@Test
	public void enableFillsMissingDefaultsAndLoadsIps() throws Exception {
		write("ips.yml", "ips: ['/127.0.0.9;Carol']");
		Main main = start("display3D: false\n");
		// The stub saves file keys first, then missing defaults in the order they were added, so
		// this checks their order too.
		assertTrue(read("config.yml").endsWith("display3D: false\nenabled: true\nnotJoined: MHF_Question\nuseOverlay: false\noverlay: overlay.png\n"));
		assertEquals("Carol", main.ipmanager.ips.get("/127.0.0.9"));
		assertTrue(run().contains("Version 1.0 by exampledev successfully enabled."));
	}

	@Test
	public void stopSavesIpsForTheNextStart() throws Exception {
		start("");
		assertTrue(run("join Alice 127.0.0.2", "stop").contains("successfully disabled."));
		assertTrue(read("ips.yml").contains("- /127.0.0.2;Alice\n"));
		assertEquals("Alice", start("").ipmanager.ips.get("/127.0.0.2"));
	}

	@Test
	public void anythingButReloadPrintsTheVersion() throws Exception {
		start("");
		assertTrue(run("playericon", "playericon other").endsWith("enabled.\n" + "PlayerIcon version 1.0 by exampledev\n".repeat(2)));
	}

	@Test
	public void reloadTakesEditsUnlessAPlayerLacksThePermission() throws Exception {
		Main main = start("");
		write("config.yml", "enabled: false");
		assertTrue(run("join Bob 127.0.0.3", "as Bob playericon reload").endsWith("[Bob] You don't have enough permissions for this command!\n"));
		assertTrue(main.enabled);
		assertTrue(run("playericon reload").endsWith("Reloading PlayerIcon...\nConfig successfully reloaded!\n"));
		assertFalse(main.enabled);
		write("config.yml", "enabled: true");
		// Words after the address become the player's permissions.
		run("join Op 127.0.0.4 playericon.reload", "as Op playericon reload");
		assertTrue(main.enabled);
	}

	@Test
	public void latestJoinFromAnAddressReplacesTheEarlier() throws Exception {
		Main main = start("");
		run("join Alice 127.0.0.2", "join Bob 127.0.0.2");
		assertEquals("Bob", main.ipmanager.ips.get("/127.0.0.2"));
	}

	@Test
	public void pingShowsTheScaled3DHeadOfTheLastJoined() throws Exception {
		start("");
		run("join Alice 127.0.0.2", "join Bob 127.0.0.3");
		BufferedImage icon = ping("127.0.0.2");
		assertEquals(head("Alice"), icon.getRGB(32, 32));
		// The stub's 3D head is 128 pixels with a transparent 16-pixel border, which is 8 pixels
		// once scaled to 64, so the corner's alpha is 0.
		assertEquals(0, icon.getRGB(0, 0) >>> 24);
		assertEquals(head("Bob"), ping("127.0.0.3").getRGB(32, 32));
	}

	@Test
	public void unknownAddressGetsThe2DNotJoinedHeadUnderTheOverlayUnlessDisabled() throws Exception {
		start("display3D: false\nuseOverlay: true");
		assertEquals(head("MHF_Question"), ping("127.0.0.9").getRGB(0, 0));
		BufferedImage overlay = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		// Opaque red at the corner only; other overlay pixels are transparent, so (1,1) still
		// shows the head.
		overlay.setRGB(0, 0, -65536);
		ImageIO.write(overlay, "png", new File(data, "overlay.png"));
		BufferedImage icon = ping("127.0.0.9");
		assertEquals(-65536, icon.getRGB(0, 0));
		assertEquals(head("MHF_Question"), icon.getRGB(1, 1));
		// SnakeYAML keeps the later service3D key, which moves the 3D service to port 1, where
		// nothing is expected to answer.
		start("useOverlay: true\nservice3D: http://127.0.0.1:1/");
		assertTrue(run("ping 127.0.0.9").endsWith("No server icon set\n"));
		start("enabled: false");
		assertTrue(run("ping 127.0.0.2").endsWith("No server icon set\n"));
	}
}
