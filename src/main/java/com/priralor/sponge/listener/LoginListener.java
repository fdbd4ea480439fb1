/*
 * Passes each player join on to the core's join check by player name, once this listener is
 * registered.
 */
package com.priralor.sponge.listener;

import com.priralor.sponge.Priralor;

import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.network.ClientConnectionEvent;

public class LoginListener {
	@Listener
	public void onPlayerJoin(ClientConnectionEvent.Join event) {
		Priralor.getCore().joinCheck(event.getTargetEntity().getName());
	}
}
