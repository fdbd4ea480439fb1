// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.event;

public interface EventManager {
    void registerListeners(Object plugin, Object obj);
}
