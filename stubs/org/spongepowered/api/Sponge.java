// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api;

import com.google.inject.Inject;
import org.spongepowered.api.command.CommandManager;
import org.spongepowered.api.event.EventManager;
import org.spongepowered.api.scheduler.Scheduler;

/** Its fields are filled by static injection, as in Sponge. */
public final class Sponge {
    @Inject private static Server server;
    @Inject private static CommandManager commandManager;
    @Inject private static EventManager eventManager;
    @Inject private static Scheduler scheduler;

    public static Server getServer() {
        return server;
    }

    public static CommandManager getCommandManager() {
        return commandManager;
    }

    public static EventManager getEventManager() {
        return eventManager;
    }

    public static Scheduler getScheduler() {
        return scheduler;
    }
}
