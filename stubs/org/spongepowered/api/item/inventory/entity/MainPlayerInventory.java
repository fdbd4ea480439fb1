// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.item.inventory.entity;

import org.spongepowered.api.item.inventory.Inventory;

public interface MainPlayerInventory extends Inventory {
}
