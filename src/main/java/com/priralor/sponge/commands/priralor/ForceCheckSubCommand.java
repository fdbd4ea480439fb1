/*
 * Sponge command executor that runs the plug-in's check runnable on the calling thread and answers
 * the sender with a prefixed, &-coded message. When no check runnable exists, it only sends an
 * error.
 */
package com.priralor.sponge.commands.priralor;

import com.priralor.sponge.Priralor;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.text.serializer.TextSerializers;

/**
 * Runs the check task at once. It doesn't exist while startup stopped on the key check.
 */
public class ForceCheckSubCommand implements CommandExecutor {
	@Override
	public CommandResult execute(CommandSource src, CommandContext args) throws CommandException {
		if (Priralor.getPlugin().getCheckRunnable() == null) {
			src.sendMessage(TextSerializers.FORMATTING_CODE.deserialize("&a[&f&lCraft&fwards&a] &cthe API Key must be set first"));
		} else {
			// run() finishes before the success message is sent, and the command returns success
			// in both branches.
			Priralor.getPlugin().getCheckRunnable().run();
			src.sendMessage(TextSerializers.FORMATTING_CODE.deserialize("&a[&f&lCraft&fwards&a] &athe rewards are checked"));
		}
		return CommandResult.success();
	}
}
