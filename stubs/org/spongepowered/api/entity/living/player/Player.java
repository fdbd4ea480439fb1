// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.entity.living.player;

import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.item.inventory.type.CarriedInventory;

public interface Player extends CommandSource {
    boolean isOnline();

    CarriedInventory<?> getInventory();
}
