// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only six of Bukkit's Server methods; the real interface has many more.
 */
public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	ConsoleCommandSender getConsoleSender();

	Player getPlayer(String name);

	PluginCommand getPluginCommand(String name);
}
