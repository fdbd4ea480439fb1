/*
 * Carries out the core's CoreExecutor requests on a Sponge server: running console commands,
 * messaging players, reporting online status and the data folder, and counting free inventory
 * slots. Players are looked up by name, so each method depends on whether that player is currently
 * on the server. When the player is absent, messages are skipped, isOnline returns false and the
 * free slot count is zero.
 */
package com.priralor.sponge.utils;

import com.priralor.core.beans.PendingReward;
import com.priralor.core.utils.CoreExecutor;
import com.priralor.sponge.Priralor;
import com.google.common.reflect.TypeToken;

import java.io.File;
import java.util.Optional;

import ninja.leaping.configurate.objectmapping.ObjectMappingException;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.item.inventory.Inventory;
import org.spongepowered.api.item.inventory.Slot;
import org.spongepowered.api.item.inventory.entity.MainPlayerInventory;
import org.spongepowered.api.item.inventory.query.QueryOperationTypes;
import org.spongepowered.api.text.serializer.TextSerializers;

public class SpongeExecutor implements CoreExecutor {

	@Override
	public void dispatchCommand(String command) {
		// The console is the command source, so the command does not depend on any player's
		// presence or permissions.
		Sponge.getCommandManager().process(Sponge.getServer().getConsole(), command);
	}

	@Override
	public void sendClaimMessage(PendingReward pendingReward) {
		Optional<Player> p = Sponge.getServer().getPlayer(pendingReward.getUser());
		if (!p.isPresent()) {
			return;
		}
		String message = "";

		try {
			// Each configured line gets {reward_name} replaced and ends with &r and a newline, so
			// lines "&aGot {reward_name}" and "&7Enjoy" with Diamond give "&aGot
			// Diamond&r\n&7Enjoy&r\n". On a mapping failure the partly built, possibly empty, text
			// is still sent.
			for (String line : Priralor.getPlugin().getConfig().getNode("message", "claimed").getList(TypeToken.of(String.class))) {
				message = message + line.replace("{reward_name}", pendingReward.getRewardObject().getDisplayname()) +"&r\n";
			}
		} catch (ObjectMappingException e) {
			e.printStackTrace();
		}
		p.get().sendMessage(TextSerializers.FORMATTING_CODE.deserialize(message));
	}

	@Override
	public void sendEnoughSpaceMessage(String player, int slots) {
		Optional<Player> p = Sponge.getServer().getPlayer(player);
		if (!p.isPresent()){
			return;
		}
		// {slots} becomes the number passed in, so a value of 3 shows as 3.
		String message = Priralor.getPlugin().getConfig().getNode("message", "enoughSpace").getString().replace("{slots}", slots + "");
		p.get().sendMessage(TextSerializers.FORMATTING_CODE.deserialize(message));
	}

	@Override
	public boolean isOnline(String player) {
		Optional<Player> p = Sponge.getServer().getPlayer(player);
		if (p.isPresent()){
			return p.get().isOnline();
		}
		return false;
	}

	@Override
	public File getDataFolder() {
		// The config file's parent, the plugin's config directory, is returned.
		return Priralor.getPlugin().getConfigFile().getParent().toFile();
	}

	@Override
	public int getFreeSlots(String player) {
		Optional<Player> p = Sponge.getServer().getPlayer(player);
		int freeSlots = 0;
		if (p.isPresent()){
			// The query narrows the search to the main inventory, so armor and off-hand slots are
			// not counted.
			Inventory inv = p.get().getInventory().query(QueryOperationTypes.INVENTORY_TYPE.of(MainPlayerInventory.class));
			Iterable<Slot> slots = inv.slots();
			for(Slot slot : slots){
				// A slot counts as free only when it holds no item stack.
				if(!slot.peek().isPresent()){
					freeSlots++;
				}
			}
			return freeSlots;
		}
		// An unknown or offline player yields zero free slots.
		return freeSlots;
	}
}
