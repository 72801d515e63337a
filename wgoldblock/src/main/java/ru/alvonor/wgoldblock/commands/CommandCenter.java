/*
 * Sub-command that sets the manager's center to the player's current location and its minimum and
 * maximum radii from two integer arguments, then saves the data.
 */
package ru.alvonor.wgoldblock.commands;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.alvonor.wgoldblock.GoldBlock;
import ru.alvonor.wgoldblock.GoldBlockManager;
import ru.alvonor.wgoldblock.util.Utils;

public class CommandCenter implements CommandSub{

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		// Returning false with fewer than two arguments leaves the sender without the success or
		// number-error message.
		if(args.length<2) return false;
		
		Player player = (Player) sender;
		
		try{
			Location loc = player.getLocation();
			
			// Both radii are parsed before any setter runs, so "5 x" changes nothing; "5 20" gives
			// min 5, max 20.
			int minr = Integer.parseInt(args[0]);
			int maxr = Integer.parseInt(args[1]);
			
			GoldBlockManager manager = GoldBlock.getInstance().getManager();
			
			manager.setCenter(loc);
			manager.setMinRadius(minr);
			manager.setMaxRadius(maxr);
			manager.saveData();
			
			Utils.sendMessage(player, Utils.getMessage("center.changed"));
		}catch (NumberFormatException e) {
			Utils.sendMessage(player, Utils.getMessage("number-ex"));
		}
		
		// True even after a number error.
		return true;
	}

	@Override
	public List<String> tab(CommandSender sender, String[] args) {
		return null;
	}

	@Override
	public String command() {
		return "center";
	}

	@Override
	public List<String> aliases() {
		return null;
	}

	@Override
	public String permission() {
		return "wgoldblock.center";
	}

	@Override
	public String description() {
		return Utils.getMessage("center.usage");
	}

	@Override
	public boolean onlyPlayers() {
		return true;
	}

}
