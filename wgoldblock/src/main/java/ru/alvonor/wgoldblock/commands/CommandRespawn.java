/*
 * Sub-command that takes no arguments and asks the manager to respawn. Because onlyPlayers returns
 * false, a non-player sender such as the console may run it.
 */
package ru.alvonor.wgoldblock.commands;

import java.util.List;

import org.bukkit.command.CommandSender;

import ru.alvonor.wgoldblock.GoldBlock;
import ru.alvonor.wgoldblock.util.Utils;

public class CommandRespawn implements CommandSub{

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		GoldBlock.getInstance().getManager().respawn();
		// Always true, and nothing is sent back to the sender here.
		return true;
	}

	@Override
	public List<String> tab(CommandSender sender, String[] args) {
		return null;
	}

	@Override
	public String command() {
		return "respawn";
	}

	@Override
	public List<String> aliases() {
		return null;
	}

	@Override
	public String permission() {
		return "wgoldblock.respawn";
	}

	@Override
	public String description() {
		return Utils.getMessage("respawn.usage");
	}

	@Override
	public boolean onlyPlayers() {
		return false;
	}

}
