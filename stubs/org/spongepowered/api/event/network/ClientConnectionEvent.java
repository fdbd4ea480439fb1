// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.event.network;

import org.spongepowered.api.entity.living.player.Player;

public interface ClientConnectionEvent {
    interface Join extends ClientConnectionEvent {
        Player getTargetEntity();
    }
}
