/*
 * Implements the Core's platform hooks on Bukkit: commands run as the console, messages and
 * inventory queries go to players looked up by name, and files live in the plugin's data folder. A
 * player not found online gets no message and counts as having zero free slots.
 */
package com.priralor.bukkit.utils;

import com.priralor.bukkit.Priralor;
import com.priralor.core.beans.PendingReward;
import com.priralor.core.utils.CoreExecutor;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BukkitExecutor implements CoreExecutor {

	@Override
	public void dispatchCommand(String command) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}

	@Override
	public void sendClaimMessage(PendingReward pendingReward) {
		Player p = Bukkit.getPlayer(pendingReward.getUser());
		if(p == null) return;
		String message = "";
		
		for(String line : Priralor.getPlugin().getConfig().getStringList("message.claimed")) {
			// Each template line gets the reward's display name and a trailing &r that resets
			// colour and formatting after it.
			message +=  line.replace("{reward_name}", pendingReward.getRewardObject().getDisplayname())+"&r\n";
		}
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}

	@Override
	public void sendEnoughSpaceMessage(String player, int slots) {
		Player p = Bukkit.getPlayer(player);
		if(p == null) return;
		// For slots 3 the {slots} placeholder becomes "3".
		String message = Priralor.getPlugin().getConfig().getString("message.enoughSpace").replace("{slots}", slots+"");
		
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
		
	}

	@Override
	public boolean isOnline(String player) {
		Player p = Bukkit.getPlayer(player);
		if(p != null) return p.isOnline();
		return false;
	}

	@Override
	public File getDataFolder() {
		return Priralor.getPlugin().getDataFolder();
	}

	@Override
	public int getFreeSlots(String player) {
		Player p = Bukkit.getPlayer(player);
		int freeSlots = 0;
		if(p != null) {
			// Only storage slots are scanned, and a slot counts as free when it is null or air;
			// e.g. 30 filled slots out of 36 give 6.
			for(ItemStack item : p.getInventory().getStorageContents()) {
				if(item == null || item.getType() == Material.AIR) freeSlots++;
			}
			return freeSlots;
		}
		
		return freeSlots;
	}

}
