/*
 * Static shortcuts that log through the plugin's logger at info, warning and severe level, usable
 * once onEnable has set the plugin.
 */
package com.priralor.bukkit.utils;

import com.priralor.bukkit.Priralor;

public class Console {
	
	public static void info(String message) {
		Priralor.getPlugin().getLogger().info(message);
	}
	
	public static void warn(String message) {
		Priralor.getPlugin().getLogger().warning(message);
	}
	
	public static void severe(String message) {
		Priralor.getPlugin().getLogger().severe(message);
	}
}
