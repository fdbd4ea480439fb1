/*
 * Forwards each player join to the Core's join check by name; registered only once the key check
 * lets setup proceed.
 */
package com.priralor.bukkit.listener;

import com.priralor.bukkit.Priralor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener {


	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Priralor.getCore().joinCheck(event.getPlayer().getName());
	}
}
