/*
 * Handles /reward for players. It asks Core to generate a reward link for the player's name; on
 * status 200 it builds a message from the configured message.request lines and sends it as
 * clickable text that opens the link. A 302 status sends the response message in red instead. Any
 * other status, and any source that is not a player, gets no message, and success is returned in
 * every case.
 */
package com.priralor.sponge.commands;

import com.priralor.core.beans.Response;
import com.priralor.sponge.Priralor;
import com.google.common.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;

import ninja.leaping.configurate.objectmapping.ObjectMappingException;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.action.TextActions;
import org.spongepowered.api.text.serializer.TextSerializers;

public class RewardCommand implements CommandExecutor {

    @Override
    public CommandResult execute(CommandSource src, CommandContext args) throws CommandException {
        if (src instanceof Player) {
            Player player = (Player) src;
            // Players with priralor.privileged pass 1, all others pass 0.
            Response res = Priralor.getCore().generateLink(player.getName(), player.hasPermission("priralor.privileged") ? 1 : 0);
            if (res.getStatusCode() == 200) {
                String message = "";
                try {
                    // Each configured line gets {request_link} replaced and a newline appended.
                    // For example, lines "&aClaim:" and "{request_link}" with link L give
                    // "&aClaim:\nL\n". If the list cannot be mapped, message stays empty and an
                    // empty text is still sent below.
                    for (String line : Priralor.getPlugin().getConfig().getNode("message", "request").getList(TypeToken.of(String.class))) {
                        message += line.replace("{request_link}", res.getLink()) + "\n";
                    }
                } catch (ObjectMappingException e) {
                    e.printStackTrace();
                }
                try {
                    // The click and hover actions cover the whole text, so clicking any line opens
                    // the link.
                    player.sendMessage(TextSerializers.formattingCode('&').deserialize(message)
                            .toBuilder()
                            .onClick(TextActions.openUrl(new URL(res.getLink())))
                            .onHover(TextActions.showText(Text.of("Click to claim!")))
                            .build());
                } catch (MalformedURLException e) {
                    // the link is not a valid URL, send the message without a click action
                    player.sendMessage(TextSerializers.formattingCode('&').deserialize(message));
                }
            }
            if (res.getStatusCode() == 302) {
                // The &c prefix shows the response message in red.
                player.sendMessage(TextSerializers.formattingCode('&').deserialize("&c" + res.getMessage()));
            }
        }
        return CommandResult.success();
    }
}
