// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.scheduler;

import java.util.concurrent.TimeUnit;
import org.spongepowered.api.Sponge;

public interface Task {
    boolean cancel();

    static Builder builder() {
        return Sponge.getScheduler().createTaskBuilder();
    }

    interface Builder {
        Builder execute(Runnable runnable);

        Builder interval(long interval, TimeUnit unit);

        Builder name(String name);

        Task submit(Object plugin);
    }
}
