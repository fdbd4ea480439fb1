// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.event.game.state;

public interface GameInitializationEvent {
}
