/*
 * Sets up the plugin on enable: it writes config.yml with defaults, creates the shared Core and
 * checks the stored API key. A 503 or 504 reply stops setup once /priralor is registered.
 * Otherwise /reward, the join listener, pending rewards from pendingData.data and a repeating
 * reward check follow. The plugin and Core sit in static fields that other classes read through
 * getters, so both are null until onEnable runs.
 */
package com.priralor.bukkit;

import com.priralor.bukkit.commands.PriralorCommand;
import com.priralor.bukkit.commands.RewardCommand;
import com.priralor.bukkit.listener.LoginListener;
import com.priralor.bukkit.utils.BukkitExecutor;
import com.priralor.bukkit.utils.Configuration;
import com.priralor.bukkit.utils.Console;
import com.priralor.core.Core;
import com.priralor.core.beans.Response;
import com.priralor.core.managers.RewardManager;
import com.priralor.core.task.CheckTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Priralor extends JavaPlugin {
	/**
	 * Set before anything else, since Console and BukkitExecutor reach the plugin through it.
	 */
	private static Priralor plugin;
	private Configuration config;
	
	
	private static Core core;
	/**
	 * Left null by the skipped setup branch; PriralorCommand tests it for null before finishing
	 * setup or running forcecheck.
	 */
	private Runnable checkRunnable;
	/**
	 * Handle of the repeating timer, kept so that setting a new key can cancel it before
	 * scheduling another.
	 */
	private BukkitTask  checkTask;
	
	
	
	@Override
	public void onEnable() {
		plugin = this;
		File configFile = new File(this.getDataFolder(), "config.yml");
		config = new Configuration(configFile);
		buildConfig();
		
		// Checked after buildConfig has added the key; an interval under 10 seconds, e.g. 5, is
		// raised to 10 and saved.
		if(config.getInt("check") < 10) {
			config.set("check", 10);
			config.save();
		}
		
		core = new Core(new BukkitExecutor());
		core.setKey(config.getString("api_key"));
		// Only 503 and 504 stop the setup; any other status, not just 200, lets the rest run with
		// the stored key.
		Response res = core.getAuthorization(core.getKey());
		// Always registered, so an admin can still set a key with /priralor key when startup was
		// skipped.
		getCommand("priralor").setExecutor(new PriralorCommand());
		if (res.getStatusCode() == 504 || res.getStatusCode() == 503 ) {
			Console.warn(res.getMessage());
		}else {
			this.getCommand("reward").setExecutor(new RewardCommand());
			RewardManager.loadData(new File(core.getExecutor().getDataFolder(),"pendingData.data"));
			this.getServer().getPluginManager().registerEvents(new LoginListener(), this);
			checkRunnable = new CheckTask(core);
			
			// The period is in ticks, 20 per second, so the default 30 gives 600; with zero delay
			// the first check runs on the next tick.
			checkTask = Bukkit.getServer().getScheduler().runTaskTimer(this, checkRunnable, 0, 20*(config.getInt("check")));
		}
		
		
	}
	
	
	public static Priralor getPlugin() {
		return plugin;
	}
	
	/**
	 * Overrides Bukkit's getConfig so callers get this Configuration, the instance the commands
	 * save and reload.
	 */
	@Override
	public Configuration getConfig() {
		return config;
	}
	
	public static Core getCore() {
		return core;
	}
	
	public Runnable getCheckRunnable() {
		return checkRunnable;
	}
	
	public void setCheckRunnable(Runnable task) {
		this.checkRunnable = task;
	}

	public BukkitTask getCheckTask() {
		return checkTask;
	}

	public void setCheckTask(BukkitTask checkTask) {
		this.checkTask = checkTask;
	}
	
	
	
	
	/**
	 * The placeholders {request_link}, {reward_name} and {slots} in the message templates are
	 * filled in by RewardCommand and BukkitExecutor.
	 */
	private void buildConfig() {
		config.setHeader("-------------------------------- #","", "          PRIRALOR"," The best way to reward players","Enhance player stay, reward them!", "", "-------------------------------- #", "", "Website: https://rewards-site.example","API Docs: http://api.rewards-site.example");
		config.addDefault("debug", false, "If you enable this, you can know what is the plugin doing internally");
		config.addDefault("metrics", true, "Enable or disable anonymous data collection of the server (bStats)");
		config.addDefault("api_key", "", "API Key provided when you have created a server in our website (https://rewards-site.example)", "IMPORTANT: The API key is necessary to run the plugin");
		config.addDefault("check", 30, "Time in seconds that the server will wait to check for pending rewards (Minimum: 10 Seconds)");
		
		List<String> requestMessage = new ArrayList<>();
		requestMessage.add("&6Click the link to visit our website and claim your reward:");
		requestMessage.add("&b{request_link}");
		
		List<String> claimedMessage = new ArrayList<>();
		claimedMessage.add("&a---------------------------------------------------");
		claimedMessage.add("You have claimed a {reward_name} reward card!");
		claimedMessage.add("Check back tomorrow to claim your next reward");
		claimedMessage.add("&a---------------------------------------------------");
		
		
		
		config.addDefault("message.request", requestMessage, "Message that will be showed when the player request a reward");
		config.addDefault("message.claimed", claimedMessage, "Message that will be showed when the player receive the reward");
		config.addDefault("message.enoughSpace", "&cYou don't have enough space to claim your reward, You need at least {slots} free slots");
		
		config.options().copyDefaults(true);
		config.getEConfig().setNewLinePerKey(true);
		config.save();
		
	}

}
