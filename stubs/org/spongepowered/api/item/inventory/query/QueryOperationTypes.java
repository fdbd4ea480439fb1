// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.item.inventory.query;

import org.spongepowered.api.item.inventory.Inventory;

public final class QueryOperationTypes {
    public static final QueryOperationType<Class<? extends Inventory>> INVENTORY_TYPE = type -> inventory -> type.isInstance(inventory);
}
