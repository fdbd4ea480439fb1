// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.scheduler;

public interface Scheduler {
    Task.Builder createTaskBuilder();
}
