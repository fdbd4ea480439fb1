// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command;

import org.spongepowered.api.text.Text;

public class CommandException extends Exception {
    private final Text message;

    public CommandException(Text message) {
        super(message.toPlain());
        this.message = message;
    }

    public Text getText() {
        return message;
    }
}
