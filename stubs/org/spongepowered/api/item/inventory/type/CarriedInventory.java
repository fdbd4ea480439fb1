// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.item.inventory.type;

import org.spongepowered.api.item.inventory.Inventory;

public interface CarriedInventory<C> extends Inventory {
}
