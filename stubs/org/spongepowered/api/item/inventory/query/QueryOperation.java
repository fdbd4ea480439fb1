// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.item.inventory.query;

import org.spongepowered.api.item.inventory.Inventory;

public interface QueryOperation<T> {
    boolean matches(Inventory inventory);
}
