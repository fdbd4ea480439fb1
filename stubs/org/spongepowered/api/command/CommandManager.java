// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command;

import java.util.Optional;

public interface CommandManager {
    Optional<CommandMapping> register(Object plugin, CommandCallable callable, String... alias);

    CommandResult process(CommandSource source, String arguments);
}
