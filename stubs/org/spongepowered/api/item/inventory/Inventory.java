// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.item.inventory;

import java.util.Optional;
import org.spongepowered.api.item.inventory.query.QueryOperation;

public interface Inventory {
    <T extends Inventory> T query(QueryOperation<?>... operations);

    <T extends Inventory> Iterable<T> slots();

    Optional<ItemStack> peek();
}
