// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command;

public class CommandResult {
    private static final CommandResult SUCCESS = new CommandResult();

    public static CommandResult success() {
        return SUCCESS;
    }
}
