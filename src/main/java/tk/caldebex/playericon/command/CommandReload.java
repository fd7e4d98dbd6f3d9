/*
 * Handles the playericon command. "playericon reload" reloads the settings, and any other
 * arguments print the version.
 */
package tk.caldebex.playericon.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.caldebex.playericon.Main;

public class CommandReload implements CommandExecutor {
	
	private Main main;
	
	public CommandReload(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		if (label.equalsIgnoreCase("playericon")) {
			// The first else below binds to this inner check on "reload". The second else binds to
			// the argument-count check. Both print the same version line.
			if (args.length == 1) if (args[0].equalsIgnoreCase("reload")) {
				// The permission check applies only to players, so the console can always reload.
				if (cs instanceof Player) if (!((Player) cs).hasPermission("playericon.reload")) {
					cs.sendMessage("§cYou don't have enough permissions for this command!");
					return true;
				}
				cs.sendMessage("§cReloading PlayerIcon...");
				main.reloadConfig();
				cs.sendMessage("§aConfig successfully reloaded!");
			}
			else {
				cs.sendMessage("§ePlayerIcon§3 version §e" + main.getDescription().getVersion() + "§3 by §eexampledev");
			}
			else {
				cs.sendMessage("§ePlayerIcon§3 version §e" + main.getDescription().getVersion() + "§3 by §eexampledev");
			}
		}
		
		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
		
	}
	
	

}
