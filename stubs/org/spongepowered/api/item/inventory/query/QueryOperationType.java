// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.item.inventory.query;

public interface QueryOperationType<T> {
    QueryOperation<T> of(T arg);
}
