// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command;

public interface CommandMapping {
    CommandCallable getCallable();
}
