// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command.args;

import java.util.Iterator;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.text.Text;

public abstract class CommandElement {
    private final Text key;

    protected CommandElement(Text key) {
        this.key = key;
    }

    public Text getKey() {
        return key;
    }

    /** Takes this element's words from args into the context. */
    public abstract void parse(Iterator<String> args, CommandContext context) throws CommandException;
}
