// Stand-in for a Bukkit server (no server can be had here): loads the plug-in named by plugin.yml and does the server's part.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class BukkitServer extends Host implements Server, PluginManager, ConsoleCommandSender {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	public final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public BukkitServer(File folder) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		// Only the command names are registered: aliases and permissions given in plugin.yml are
		// ignored here, unlike Bukkit.
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) commands.put(name, new PluginCommand(name));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"), new File(folder, "plugins/" + description.get("name")));
		// Unlike Bukkit, onLoad is never called before onEnable.
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new BukkitServer(new File(args.length > 0 ? args[0] : "target/bukkit")).run();
	}

	private Player player(Person person) {
		return new Player() {
			public void sendMessage(String message) {
				tell(person, message);
			}

			public boolean hasPermission(String name) {
				return person.permissions.contains(name);
			}

			public String getName() {
				return person.name;
			}

			public boolean isOnline() {
				return online.get(person.name) == person;
			}

			public org.bukkit.inventory.PlayerInventory getInventory() {
				return () -> Arrays.stream(person.slots).map(item -> item == null ? null : new ItemStack(Material.getMaterial(item.toUpperCase()), 1)).toArray(ItemStack[]::new);
			}
		};
	}

	@Override
	protected boolean pluginCommand(Person sender, String command) {
		String[] words = command.trim().split(" +");
		PluginCommand pluginCommand = commands.get(words[0].toLowerCase());
		// A command with no executor set counts as unknown here, while in Bukkit it falls to the
		// plug-in's own onCommand.
		if (pluginCommand == null || pluginCommand.getExecutor() == null) return false;
		pluginCommand.getExecutor().onCommand(sender == null ? this : player(sender), pluginCommand, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	@Override
	protected void joined(Person person) {
		post(listeners, EventHandler.class, new PlayerJoinEvent(player(person), person.name + " joined the game"));
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, org.bukkit.plugin.Plugin plugin) {
		listeners.add(listener);
	}

	public BukkitScheduler getScheduler() {
		return (plugin, task, delay, period) -> schedule(task, delay, period)::cancel;
	}

	/**
	 * Always returns true, while Bukkit returns false when no command matches.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		command(online.get(sender.getName()), commandLine);
		return true;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public Player getPlayer(String name) {
		return online.containsKey(name) ? player(online.get(name)) : null;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public void sendMessage(String message) {
		tell(null, message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}
}
