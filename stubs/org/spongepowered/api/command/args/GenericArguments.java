// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command.args;

import java.util.Iterator;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.text.Text;

/**
 * Elements here read words from a plain Iterator, not from a Sponge CommandArgs.
 */
public final class GenericArguments {
    public static CommandElement string(Text key) {
        return new CommandElement(key) {
            @Override
            public void parse(Iterator<String> args, CommandContext context) throws CommandException {
                if (!args.hasNext()) throw new CommandException(Text.of("Not enough arguments!"));
                context.putArg(key.toPlain(), args.next());
            }
        };
    }

    public static CommandElement optional(CommandElement element) {
        return new CommandElement(element.getKey()) {
            @Override
            public void parse(Iterator<String> args, CommandContext context) throws CommandException {
                if (args.hasNext()) element.parse(args, context);
            }
        };
    }
}
