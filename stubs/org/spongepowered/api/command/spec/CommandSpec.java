// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command.spec;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.spongepowered.api.command.CommandCallable;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.args.CommandElement;
import org.spongepowered.api.text.Text;

public final class CommandSpec implements CommandCallable {
    private String permission;
    private CommandElement arguments;
    private CommandExecutor executor;
    private final Map<String, CommandCallable> children = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    /** Checks the permission, hands a first word naming a child to it, else parses the arguments and runs the executor. */
    @Override
    public CommandResult process(CommandSource source, String arguments) throws CommandException {
        if (permission != null && !source.hasPermission(permission))
            throw new CommandException(Text.of("You do not have permission to use this command!"));
        String[] words = arguments.trim().split(" +", 2);
        if (children.containsKey(words[0])) return children.get(words[0]).process(source, words.length > 1 ? words[1] : "");
        CommandContext context = new CommandContext();
        // Arguments are split on spaces only, while Sponge's default tokenizer also reads quoted
        // text as one argument.
        Iterator<String> args = Arrays.asList(arguments.trim().isEmpty() ? new String[0] : arguments.trim().split(" +")).iterator();
        if (this.arguments != null) this.arguments.parse(args, context);
        if (args.hasNext()) throw new CommandException(Text.of("Too many arguments!"));
        return executor.execute(source, context);
    }

    public static final class Builder {
        private final CommandSpec spec = new CommandSpec();

        /**
         * The description is dropped here, while Sponge keeps it for the command's help text.
         */
        public Builder description(Text description) {
            return this;
        }

        public Builder permission(String permission) {
            spec.permission = permission;
            return this;
        }

        public Builder arguments(CommandElement args) {
            spec.arguments = args;
            return this;
        }

        public Builder executor(CommandExecutor executor) {
            spec.executor = executor;
            return this;
        }

        public Builder child(CommandCallable child, String... aliases) {
            for (String alias : aliases) spec.children.put(alias, child);
            return this;
        }

        public CommandSpec build() {
            return spec;
        }
    }
}
