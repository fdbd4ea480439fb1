// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api;

import java.util.Optional;
import org.spongepowered.api.command.source.ConsoleSource;
import org.spongepowered.api.entity.living.player.Player;

public interface Server {
    ConsoleSource getConsole();

    Optional<Player> getPlayer(String name);
}
