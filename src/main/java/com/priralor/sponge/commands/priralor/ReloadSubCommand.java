/*
 * Sponge command executor that calls the plug-in's load() and then tells the sender that the
 * configuration is reloaded. It returns success whenever load() returns without throwing.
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
 * Reads config.conf again, so edits made there are used from now on.
 */
public class ReloadSubCommand implements CommandExecutor {
	@Override
	public CommandResult execute(CommandSource src, CommandContext args) throws CommandException {
		Priralor.getPlugin().load();
		src.sendMessage(TextSerializers.FORMATTING_CODE.deserialize("&a[&f&lCraft&fwards&a] &athe configuration is reloaded"));
		return CommandResult.success();
	}
}
