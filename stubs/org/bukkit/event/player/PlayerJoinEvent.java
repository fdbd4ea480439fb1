// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {
	private final Player player;

	public PlayerJoinEvent(Player playerJoined, String joinMessage) {
		this.player = playerJoined;
	}

	public final Player getPlayer() {
		return player;
	}
}
