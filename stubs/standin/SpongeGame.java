// Stand-in for a Sponge server (no server can be had here): creates the @Plugin class with Guice and does the game's part.
package standin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.api.Server;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.asset.Asset;
import org.spongepowered.api.command.CommandCallable;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandManager;
import org.spongepowered.api.command.CommandMapping;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.source.ConsoleSource;
import org.spongepowered.api.config.ConfigDir;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.event.EventManager;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameInitializationEvent;
import org.spongepowered.api.event.network.ClientConnectionEvent;
import org.spongepowered.api.item.inventory.Inventory;
import org.spongepowered.api.item.inventory.ItemStack;
import org.spongepowered.api.item.inventory.Slot;
import org.spongepowered.api.item.inventory.entity.MainPlayerInventory;
import org.spongepowered.api.item.inventory.query.QueryOperation;
import org.spongepowered.api.item.inventory.type.CarriedInventory;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.plugin.PluginContainer;
import org.spongepowered.api.scheduler.Scheduler;
import org.spongepowered.api.scheduler.Task;
import org.spongepowered.api.text.Text;

public class SpongeGame extends Host implements Server, CommandManager, EventManager, Scheduler, ConsoleSource {
    private final Map<String, CommandCallable> commands = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    public final Object plugin;

    public SpongeGame(File folder, Class<?> pluginClass) {
        String id = pluginClass.getAnnotation(Plugin.class).id();
        PluginContainer container = name -> Optional.ofNullable(pluginClass.getClassLoader().getResource("assets/" + id + "/" + name))
                .map(url -> (Asset) output -> {
                    try (InputStream in = url.openStream()) {
                        Files.copy(in, output);
                    }
                });
        plugin = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bind(Path.class).annotatedWith(ConfigDir.class).toInstance(new File(folder, "config/" + id).toPath());
                bind(Logger.class).toInstance(LoggerFactory.getLogger(pluginClass.getAnnotation(Plugin.class).name()));
                bind(PluginContainer.class).toInstance(container);
                for (Class<?> type : new Class<?>[] {Server.class, CommandManager.class, EventManager.class, Scheduler.class})
                    bind((Class<Object>) type).toInstance(SpongeGame.this);
                requestStaticInjection(Sponge.class);
            }
        }).getInstance(pluginClass);
        registerListeners(plugin, plugin);
        // Only the initialization event is posted, while Sponge also posts the other game state
        // events, such as pre-initialization and server started.
        post(listeners, Listener.class, new GameInitializationEvent() {});
    }

    public static void main(String[] args) throws Exception {
        new SpongeGame(new File(args.length > 0 ? args[0] : "target/sponge"), Class.forName(args.length > 1 ? args[1] : "com.priralor.sponge.Priralor")).run();
    }

    private void tell(Person person, Text text) {
        Optional<URL> link = text.getClickAction().map(action -> (URL) action.getResult());
        tell(person, text.toPlain().replaceAll("\\n+$", "") + (link.isPresent() ? " <opens " + link.get() + ">" : ""));
    }

    private Player player(Person person) {
        MainPlayerInventory main = new Inventory36(person, -1);
        return new Player() {
            public String getName() {
                return person.name;
            }

            public void sendMessage(Text message) {
                tell(person, message);
            }

            public boolean hasPermission(String permission) {
                for (String held : person.permissions)
                    if (permission.equals(held) || permission.startsWith(held + ".")) return true;
                return false;
            }

            public boolean isOnline() {
                return online.get(person.name) == person;
            }

            public CarriedInventory<?> getInventory() {
                return (CarriedInventory<?>) main;
            }
        };
    }

    /** A player's main inventory (slot -1) or one of its slots. */
    private static class Inventory36 implements CarriedInventory<Player>, MainPlayerInventory, Slot {
        private final Person person;
        private final int slot;

        Inventory36(Person person, int slot) {
            this.person = person;
            this.slot = slot;
        }

        @SuppressWarnings("unchecked")
        public <T extends Inventory> T query(QueryOperation<?>... operations) {
            // Returns null when an operation does not match, while Sponge returns an empty
            // inventory.
            for (QueryOperation<?> operation : operations) if (!operation.matches(this)) return null;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Inventory> Iterable<T> slots() {
            List<T> slots = new ArrayList<>();
            for (int i = 0; i < person.slots.length; i++) slots.add((T) new Inventory36(person, i));
            return slots;
        }

        public Optional<ItemStack> peek() {
            // This tells only whether a slot is filled: the stack carries no item type or count,
            // and the main inventory itself always gives empty, while Sponge gives a copy of the
            // first stack.
            return slot < 0 || person.slots[slot] == null ? Optional.empty() : Optional.of(new ItemStack() {});
        }
    }

    @Override
    protected boolean pluginCommand(Person sender, String command) {
        String[] words = command.trim().split(" +", 2);
        CommandCallable callable = commands.get(words[0].toLowerCase());
        if (callable == null) return false;
        CommandSource source = sender == null ? this : player(sender);
        try {
            callable.process(source, words.length > 1 ? words[1] : "");
        } catch (CommandException e) {
            source.sendMessage(e.getText());
        }
        return true;
    }

    @Override
    protected void joined(Person person) {
        post(listeners, Listener.class, (ClientConnectionEvent.Join) () -> player(person));
    }

    public Optional<CommandMapping> register(Object plugin, CommandCallable callable, String... alias) {
        for (String name : alias) commands.put(name.toLowerCase(), callable);
        return Optional.of(() -> callable);
    }

    public CommandResult process(CommandSource source, String arguments) {
        command(source instanceof Player ? online.get(source.getName()) : null, arguments);
        // Always reports success, while Sponge returns the command's own result.
        return CommandResult.success();
    }

    public void registerListeners(Object plugin, Object obj) {
        listeners.add(obj);
    }

    public Task.Builder createTaskBuilder() {
        return new Task.Builder() {
            private Runnable runnable;
            private long interval;

            public Task.Builder execute(Runnable runnable) {
                this.runnable = runnable;
                return this;
            }

            public Task.Builder interval(long interval, TimeUnit unit) {
                this.interval = unit.toMillis(interval) / 50;
                return this;
            }

            public Task.Builder name(String name) {
                return this;
            }

            public Task submit(Object plugin) {
                // Without an interval the task repeats every tick, while Sponge runs it once; the
                // interval is also rounded down to whole 50 ms ticks, with at least one.
                return schedule(runnable, 0, interval)::cancel;
            }
        };
    }

    public ConsoleSource getConsole() {
        return this;
    }

    public Optional<Player> getPlayer(String name) {
        return Optional.ofNullable(online.get(name)).map(this::player);
    }

    public String getName() {
        return "Server";
    }

    public void sendMessage(Text message) {
        tell(null, message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
