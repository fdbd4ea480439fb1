/*
 * Sponge plugin entry point that wires the platform to Core when the game initializes. Startup
 * resolves config.conf in the plugin's own config directory, copying the bundled default if it is
 * absent. It then builds a Core around a SpongeExecutor, hands it the api_key and asks for
 * authorization. The admin command is registered before the result is checked. On status 503 or
 * 504 startup logs the message and stops, so the reward command, stored pending rewards, the login
 * listener and the repeating CheckTask are only set up otherwise. The plugin instance and Core sit
 * in static fields that command classes such as RewardCommand reach through getPlugin and getCore.
 */
package com.priralor.sponge;

import com.priralor.core.Core;
import com.priralor.core.beans.Response;
import com.priralor.core.managers.RewardManager;
import com.priralor.core.task.CheckTask;
import com.priralor.sponge.commands.PriralorCommand;
import com.priralor.sponge.commands.RewardCommand;
import com.priralor.sponge.commands.priralor.ForceCheckSubCommand;
import com.priralor.sponge.commands.priralor.KeySubCommand;
import com.priralor.sponge.commands.priralor.ReloadSubCommand;
import com.priralor.sponge.listener.LoginListener;
import com.priralor.sponge.utils.SpongeExecutor;
import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import ninja.leaping.configurate.commented.CommentedConfigurationNode;
import ninja.leaping.configurate.hocon.HoconConfigurationLoader;
import ninja.leaping.configurate.loader.ConfigurationLoader;

import org.slf4j.Logger;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.asset.Asset;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.config.ConfigDir;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameInitializationEvent;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.plugin.PluginContainer;
import org.spongepowered.api.scheduler.Task;
import org.spongepowered.api.text.Text;

@Plugin(
        id = "priralor",
        name = "Priralor",
        version = "1.0",
        description = "The best way to reward players.",
        authors = "Alex Sample, Sam Example",
        url = "https://plugin-site.example"
)
public class Priralor {

    /**
     * Injected by Sponge with this plugin's own config directory rather than the shared root;
     * config.conf is placed inside it.
     */
    @Inject
    @ConfigDir(sharedRoot = false)
    private Path path;

    @Inject
    private Logger logger;

    @Inject
    private PluginContainer container;

    /**
     * Assigned first thing in onServerStart, so getPlugin returns null before the initialization
     * event has fired.
     */
    private static Priralor plugin;

    private Path configFile;
    private ConfigurationLoader<CommentedConfigurationNode> configLoader;
    /**
     * Loaded config tree. It stays null if the first load fails, and getConfig then hands null to
     * every caller.
     */
    private CommentedConfigurationNode configNode;

    /**
     * Static so command classes can call Priralor.getCore() without holding the plugin instance.
     */
    private static Core core;

    /**
     * Both stay null when startup stops on a 503 or 504 response.
     */
    private Runnable checkRunnable;
    private Task checkTask;

    @Listener
    public void onServerStart(GameInitializationEvent event) {
        plugin = this;
        configFile = Paths.get(path + File.separator + "config.conf");
        configLoader = HoconConfigurationLoader.builder().setPath(configFile).build();
        // The directory has to exist before setup copies the default config into it. A failure
        // here is only printed, and startup continues.
        if (!Files.exists(path)) {
            try {
                Files.createDirectories(path);
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        setup();

        //Initialize core
        core = new Core(new SpongeExecutor());
        // The key is set before the authorization request below, which reads it back through
        // getKey.
        core.setKey(this.getConfig().getNode("api_key").getString());

        final Response res = Priralor.core.getAuthorization(Priralor.core.getKey());
        // Registered ahead of the status check, so /priralor with its key, reload and forcecheck
        // children exists even when startup stops below.
        this.setupPriralorCommand();

        // Only 503 and 504 abort; every other status, error codes included, continues to full
        // startup.
        if (res.getStatusCode() == 504 || res.getStatusCode() == 503) {
            logger.warn(res.getMessage());
            return;
        }

        // The reward command, the rewards saved in pendingData.data and the login listener are
        // only set up past the status check.
        this.setupRewardCommand();
        //load previous pending rewards
        RewardManager.loadData(new File(Priralor.core.getExecutor().getDataFolder(), "pendingData.data"));

        Sponge.getEventManager().registerListeners(this, new LoginListener());

        //initialize the check task
        this.checkRunnable = new CheckTask(core);
        // Repeats CheckTask at the interval read from the config's check node, counted in seconds.
        this.checkTask = Task.builder()
                .execute(this.checkRunnable)
                .interval(this.getConfig().getNode("check").getInt(), TimeUnit.SECONDS)
                .name("Priralor Check Task")
                .submit(plugin);
    }

    public static Priralor getPlugin() {
        return plugin;
    }

    /**
     * Makes configNode available. When config.conf is missing, the bundled asset of the same name
     * is copied out and then loaded; otherwise load() reads the existing file. The asset Optional
     * is unwrapped with get(), so an absent asset raises NoSuchElementException, which the
     * IOException handler does not catch.
     */
    public void setup() {
        if (!Files.exists(this.configFile)) {
            try {
                Asset defaultConfigAsset = getContainer().getAsset("config.conf").get();
                defaultConfigAsset.copyToFile(this.configFile);
                configNode = configLoader.load();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            this.load();
        }
    }

    // reload config
    public void load() {
        // Replaces configNode with a fresh read of config.conf. On an IOException the previous
        // tree is kept and only the stack trace is printed.
        try {
            configNode = configLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // save config
    public void save() {
        // Writes the in-memory tree, including changes made through getConfig(), back to
        // config.conf.
        try {
            configLoader.save(configNode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //get config file path
    public Path getConfigFile() {
        return configFile;
    }

    //get config
    public CommentedConfigurationNode getConfig() {
        return configNode;
    }

    public PluginContainer getContainer() {
        return container;
    }


    public static Core getCore() {
        return core;
    }

    public Runnable getCheckRunnable() {
        return this.checkRunnable;
    }

    public void setCheckRunnable(Runnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    public Task getCheckTask() {
        return this.checkTask;
    }

    public void setCheckTask(Task checkTask) {
        this.checkTask = checkTask;
    }

    /**
     * Builds /priralor, also reachable as /cw. The parent requires priralor.admin, and each child
     * also checks its own narrower permission.
     */
    public void setupPriralorCommand() {
        // The key argument is optional, so one child serves both reading and setting the key.
        CommandSpec childKey = CommandSpec.builder()
                .description(Text.of("sub command to get or set the API Key of the server"))
                .permission("priralor.admin.key")
                .arguments(GenericArguments.optional(GenericArguments.string(Text.of("key"))))
                .executor(new KeySubCommand())
                .build();

        CommandSpec childReload = CommandSpec.builder()
                .description(Text.of("sub command to reload the plugin configuration"))
                .permission("priralor.admin.reload")
                .executor(new ReloadSubCommand())
                .build();

        CommandSpec childForceCheck = CommandSpec.builder()
                .description(Text.of("sub command to force to check rewards from the website"))
                .permission("priralor.admin.forcecheck")
                .executor(new ForceCheckSubCommand())
                .build();

        CommandSpec mainSpec = CommandSpec.builder()
                .description(Text.of("Priralor admin commands."))
                .permission("priralor.admin")
                .executor(new PriralorCommand())
                .child(childKey, "key")
                .child(childReload, "reload")
                .child(childForceCheck, "forcecheck")
                .build();

        Sponge.getCommandManager().register(this, mainSpec, "priralor", "cw");
    }

    /**
     * No permission is set on /reward (alias /rewards), so any command source may run it;
     * RewardCommand itself acts only for players.
     */
    public void setupRewardCommand() {
        CommandSpec rewardSpec = CommandSpec.builder()
                .description(Text.of("Execute this command to generate the link of your reward."))
                .executor(new RewardCommand())
                .build();

        Sponge.getCommandManager().register(this, rewardSpec, "reward", "rewards");
    }
}
