/*
 * Builds the help text as one string of '&' formatting codes, adding the three admin lines only
 * when the source holds priralor.admin. It converts the string to formatted Text, sends it to the
 * source and always reports success.
 */
package com.priralor.sponge.commands;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.text.serializer.TextSerializers;

/**
 * Prints help for /priralor. Admin lines show only to sources holding priralor.admin.
 */
public class PriralorCommand implements CommandExecutor {

    @Override
    public CommandResult execute(CommandSource src, CommandContext args) throws CommandException {
        // The /reward line and the frame lines are shown to everyone, while each admin line
        // depends on the same permission test.
        String help = "------------ &a[&f&lCraft&fwards commands&a] &f------------\n"
                + ((src.hasPermission("priralor.admin")) ? "&a/priralor key <api_key> &f- &bget or set the api key\n" : "")
                + ((src.hasPermission("priralor.admin")) ? "&a/priralor reload &f- &breload the plugin configuration\n" : "")
                + ((src.hasPermission("priralor.admin")) ? "&a/priralor forcecheck &f- &bforce to check rewards from the website\n" : "")
                + "&a/reward &f- &bredeem your daily reward\n"
                + "&f----------------------------------------------";
        // '&' is the formatting-code prefix here, so sequences such as &a and &l become colour and
        // style in the sent Text.
        src.sendMessage(TextSerializers.formattingCode('&').deserialize(help));
        return CommandResult.success();
    }
}
