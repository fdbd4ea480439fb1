/*
 * Answers /reward for players only by asking the Core for a claim link and sending the configured
 * message.request lines with the link filled in. A 302 reply shows its message in red, other
 * statuses send nothing, and non-player senders get nothing.
 */
package com.priralor.bukkit.commands;

import com.priralor.bukkit.Priralor;
import com.priralor.core.beans.Response;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class RewardCommand implements CommandExecutor, TabExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			// Holders of priralor.privileged send 1, everyone else sends 0.
			Response res = Priralor.getCore().generateLink(sender.getName(),sender.hasPermission("priralor.privileged") ? 1 : 0);
			
			if(res.getStatusCode() == 200) {
				
				String message = "";
				
				// Each configured line has {request_link} replaced and a newline appended, so the
				// two default lines arrive as two chat lines.
				for(String line : Priralor.getPlugin().getConfig().getStringList("message.request")) {
					message += line.replace("{request_link}", res.getLink())+"\n";
				}
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			}
			if(res.getStatusCode() == 302) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c"+ res.getMessage()));
			}
		}
		
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		return null;
	}

}
