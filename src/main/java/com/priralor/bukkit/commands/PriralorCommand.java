/*
 * Carries out the admin side of the plugin through the static state held by Priralor. Setting a
 * key validates it against the API and stores it in the Core and config.yml. It then finishes the
 * setup that onEnable skipped and replaces the repeating check timer with one using the current
 * interval. Reload reads config.yml again, forcecheck runs the check at once on the calling
 * thread, and no arguments prints a help list.
 */
package com.priralor.bukkit.commands;

import com.priralor.bukkit.Priralor;
import com.priralor.bukkit.listener.LoginListener;
import com.priralor.core.beans.Response;
import com.priralor.core.managers.RewardManager;
import com.priralor.core.task.CheckTask;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.scheduler.BukkitTask;

/**
 * Handles /priralor: the "key", "reload" and "forcecheck" subcommands; other arguments fall
 * through with no reply.
 */
public class PriralorCommand implements CommandExecutor, TabExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(args.length > 0) {
			switch (args[0].toLowerCase()) {
			case "key":
				if(sender.hasPermission("priralor.admin")) {
					if(args.length > 1) {
						String key = args[1];
						// The key is only stored when the API answers 200; any other status echoes
						// its message and leaves the old key and timer in place.
						Response res = Priralor.getCore().getAuthorization(key);
						if(res.getStatusCode() == 200) {
							Priralor.getCore().setKey(key);
							
							Priralor.getPlugin().getConfig().set("api_key", key);
							Priralor.getPlugin().getConfig().save();
							// Done here only when onEnable skipped them, which it does when the
							// startup check returns 503 or 504 and leaves no check runnable.
							if(Priralor.getPlugin().getCheckRunnable() == null) {
								Priralor.getPlugin().getCommand("reward").setExecutor(new RewardCommand());
								RewardManager.loadData(new File(Priralor.getCore().getExecutor().getDataFolder(),"pendingData.data"));
								Priralor.getPlugin().getServer().getPluginManager().registerEvents(new LoginListener(), Priralor.getPlugin());
							}
							// The old timer is cancelled before a new one starts, otherwise both
							// would keep running checks at their own intervals.
							if(Priralor.getPlugin().getCheckTask() != null) {
								Priralor.getPlugin().getCheckTask().cancel();
							}
							// A new CheckTask is built even when one existed, and the interval is
							// read now, so a value changed by reload takes effect here; e.g. check
							// 20 gives a 400-tick period.
							Priralor.getPlugin().setCheckRunnable(new CheckTask(Priralor.getCore()));
							BukkitTask task =  Bukkit.getScheduler().runTaskTimer(Priralor.getPlugin(), Priralor.getPlugin().getCheckRunnable(), 0, 20*(Priralor.getPlugin().getConfig().getInt("check")));
							
							Priralor.getPlugin().setCheckTask(task);
							
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[&f&lCraft&fwards&a] &athe API Key is now set"));
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[&f&lCraft&fwards&a] &c"+res.getMessage()));
						}
					}else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 	"&a[&f&lCraft&fwards&a] &athe current API Key is: "+Priralor.getCore().getKey()));
						return true;
					}
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 	"&a[&f&lCraft&fwards&a] &cyou don't have permissions to execute this command"));
				}
				
				break;
			case "reload":
			case "forcecheck":
				if(!sender.hasPermission("priralor.admin")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 	"&a[&f&lCraft&fwards&a] &cyou don't have permissions to execute this command"));
				}else if(args[0].equalsIgnoreCase("reload")) {
					// config.yml is read again from disk, so edits made there are used from now on.
					try {
						Priralor.getPlugin().getConfig().load(Priralor.getPlugin().getConfig().getFile());
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[&f&lCraft&fwards&a] &athe configuration is reloaded"));
					} catch (Exception e) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[&f&lCraft&fwards&a] &c"+e.getMessage()));
					}
				}else if(Priralor.getPlugin().getCheckRunnable() == null) {
					// No check runnable exists while startup stopped on the key check.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[&f&lCraft&fwards&a] &cthe API Key must be set first"));
				}else {
					// The check runs synchronously inside the command and leaves the timer's
					// schedule unchanged.
					Priralor.getPlugin().getCheckRunnable().run();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[&f&lCraft&fwards&a] &athe rewards are checked"));
				}
				break;
			default:
				break;
			}
		}else {
			// Lines are joined with newlines and colour codes are translated once for the whole
			// text.
			String help = "";
			help+="------------ &a[&f&lCraft&fwards commands&a] &f------------";
			help+="\n";
			// Admin-only lines are left out for senders without priralor.admin.
			help+= sender.hasPermission("priralor.admin") ? "&a/"+label+" key <api_key> &f- &bget or set the api key\n" :"";
			help+= sender.hasPermission("priralor.admin") ? "&a/"+label+" reload &f- &breload the plugin configuration\n" :"";
			help+= sender.hasPermission("priralor.admin") ? "&a/"+label+" forcecheck &f- &bforce to check rewards from the website\n" :"";
			help+="&a/reward &f- &bredeem your daily reward";
			help+="\n";
			help+="&f----------------------------------------------";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', help));
		}
		
		
		
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		// Returning null lets Bukkit fall back to its default completion of online player names.
		return null;
	}

}
