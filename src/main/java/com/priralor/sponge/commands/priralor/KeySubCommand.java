/*
 * Handles the key subcommand: with a key argument it asks the core to authorize that key, and on
 * success stores it in the core and the config, saves, and starts a fresh repeating check task.
 * Without an argument it only reports the key the core currently holds. The order matters, because
 * the key must be set before the new CheckTask is built from the core.
 */
package com.priralor.sponge.commands.priralor;

import com.priralor.core.beans.Response;
import com.priralor.core.managers.RewardManager;
import com.priralor.core.task.CheckTask;
import com.priralor.sponge.Priralor;
import com.priralor.sponge.listener.LoginListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.scheduler.Task;
import org.spongepowered.api.text.serializer.TextSerializers;

public class KeySubCommand implements CommandExecutor {
	@Override
	public CommandResult execute(CommandSource src, CommandContext args) throws CommandException {
		if (args.hasAny("key")) {
			String key = args.<String>getOne("key").get();

			Response res = Priralor.getCore().getAuthorization(key);
			// Only status 200 is accepted. Any other status shows the response's own message in
			// red and leaves the key, config and running task untouched.
			if (res.getStatusCode() == 200){
				Priralor.getCore().setKey(key);
				// Writing the api_key node and saving makes the new key persist across restarts.
				Priralor.getPlugin().getConfig().getNode("api_key").setValue(key);
				Priralor.getPlugin().save();
				// Done here only when the start skipped them on a 503 or 504 answer, which leaves no
				// check runnable.
				if (Priralor.getPlugin().getCheckRunnable() == null) {
					Priralor.getPlugin().setupRewardCommand();
					RewardManager.loadData(new File(Priralor.getCore().getExecutor().getDataFolder(), "pendingData.data"));
					Sponge.getEventManager().registerListeners(Priralor.getPlugin(), new LoginListener());
				}
				// The old task is cancelled before being replaced, so it does not keep running
				// alongside the new one.
				if (Priralor.getPlugin().getCheckTask() != null){
					Priralor.getPlugin().getCheckTask().cancel();
				}
				Priralor.getPlugin().setCheckRunnable(new CheckTask(Priralor.getCore()));
				// The interval is the "check" config value in seconds, so check: 60 runs the check
				// once a minute.
				Task task = Task.builder().execute(Priralor.getPlugin().getCheckRunnable())
						.interval(Priralor.getPlugin().getConfig().getNode("check").getInt(), TimeUnit.SECONDS)
						.name("Priralor Check Task").submit(Priralor.getPlugin());
				Priralor.getPlugin().setCheckTask(task);
				src.sendMessage(TextSerializers.FORMATTING_CODE.deserialize("&a[&f&lCraft&fwards&a] &athe API Key is now set"));
			}else{
				src.sendMessage(TextSerializers.FORMATTING_CODE.deserialize("&a[&f&lCraft&fwards&a] &c"+res.getMessage()));
			}
		} else {
			src.sendMessage(TextSerializers.FORMATTING_CODE.deserialize("&a[&f&lCraft&fwards&a] &athe current API Key is: "+Priralor.getCore().getKey()));
		}
		// Success is returned in every branch, including a rejected key.
		return CommandResult.success();
	}
}
