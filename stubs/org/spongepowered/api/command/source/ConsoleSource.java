// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command.source;

import org.spongepowered.api.command.CommandSource;

public interface ConsoleSource extends CommandSource {
}
