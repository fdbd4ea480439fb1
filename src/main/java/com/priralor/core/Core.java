/*
 * Fetches pending rewards from an HTTP API and runs their commands for players. Each request
 * method builds a URL under MAIN_URL, sends an authorized GET through sendRequest and decodes the
 * JSON answer with Gson into a Response, a PendingReward array or a Reward. processPendingRewards
 * fills RewardManager's shared static map. joinCheck later drains a player's entries from that map
 * through the CoreExecutor, then saves the map to pendingData.data in the executor's data folder.
 */
package com.priralor.core;

import com.priralor.core.beans.PendingReward;
import com.priralor.core.beans.Response;
import com.priralor.core.beans.Reward;
import com.priralor.core.beans.RewardCommands;
import com.priralor.core.managers.RewardManager;
import com.priralor.core.utils.CoreExecutor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Core {
	private String API_KEY;
	/**
	 * The base URL is read from the priralor.api system property when the instance is created, and
	 * the default is used when the property is unset.
	 */
	private String MAIN_URL = System.getProperty("priralor.api", "https://api.rewardservice.example");
	private String USER_AGENT = "Priralor/1.0";
	private Gson gson;
	private CoreExecutor executor;

	public Core(CoreExecutor executor) {
		// The date pattern is used when Gson parses date fields from the API, such as
		// PendingReward's request_date.
		this.setGson(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create());
		this.executor = executor;
	}

	public String getKey() {
		return API_KEY;
	}

	public void setKey(String key) {
		// A null or empty key is stored as the literal "none", so later requests send that value
		// in the authorization header.
		if(key == null || key.isEmpty()) this.API_KEY = "none";
		else this.API_KEY = key;
	}

	public Gson getGson() {
		return gson;
	}

	public void setGson(Gson gson) {
		this.gson = gson;
	}

	public CoreExecutor getExecutor() {
		return executor;
	}

	/**
	 * Returns the whole answer body with its lines joined without separators, which still parses
	 * as JSON; an unreachable API yields a Gson-encoded Response with status 503 instead.
	 */
	private StringBuffer sendRequest(String requestUrl, String key) {
		URL url = null;

		try {
			url = new URL(requestUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HttpURLConnection con = null;

		try {
			con = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			con.setRequestMethod("GET");
		} catch (ProtocolException e) {
			e.printStackTrace();
		}

		con.setRequestProperty("User-Agent", USER_AGENT);
		con.setRequestProperty("authorization", key);

		try {
			// Reading the response code makes the connection send the request; the code is only
			// logged here.
			int responseCode = con.getResponseCode();
			System.out.println("Sending 'GET' request to URL : " + requestUrl + " - Response Code : " + responseCode);
		} catch (IOException e) {
			e.printStackTrace();
		}

		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(con.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			// An error status such as 503 or 504 carries the API's answer in the error stream; an API
			// that can't be reached has none and is answered as unavailable (503).
			if (con.getErrorStream() == null)
				return new StringBuffer(gson.toJson(new Response(503, e.getMessage(), null)));
			in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
		}
		String inputLine;
		StringBuffer response = new StringBuffer();

		try {
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	public Response getAuthorization(String key) {
		// Sends the key passed in rather than the stored API_KEY, to the base URL itself.
		StringBuffer response = sendRequest(MAIN_URL, key);

		return gson.fromJson(response.toString(), Response.class);
	}

	public Response generateLink(String username, int privileged) {
		// The username and flag go into the path as given, so "Steve" and 1 request
		// MAIN_URL/set/Steve/1.
		StringBuffer response = sendRequest(MAIN_URL + "/set/" + username + "/" + privileged, API_KEY);

		return gson.fromJson(response.toString(), Response.class);
	}

	public PendingReward[] getPendingRewards() {
		StringBuffer response = sendRequest(MAIN_URL + "/remaining/", API_KEY);

		return gson.fromJson(response.toString(), PendingReward[].class);
	}

	public void processPendingRewards() {
		// A body that starts with "[" skips the Response check and is parsed straight into the
		// array below.
		StringBuffer response = sendRequest(MAIN_URL + "/process/remaining/", API_KEY);

		// Status 303 means nothing is pending; otherwise the answer is the list of rewards.
		if (!response.toString().startsWith("[") && gson.fromJson(response.toString(), Response.class).getStatusCode() == 303)
			return;

		PendingReward[] parsedRewards = gson.fromJson(response.toString(), PendingReward[].class);

		System.out.println("-------------------------------------------------------");

		// Each reward with a non-empty id costs one more request to fetch its Reward; rewards
		// without one keep a null rewardObject, which joinCheck skips.
		for (PendingReward reward : parsedRewards) {

			if (reward.getReward() != null && !reward.getReward().isEmpty()) {
				StringBuffer rewardResponse = sendRequest(MAIN_URL + "/get/reward/" + reward.getReward(), API_KEY);

				Reward parsedReward = gson.fromJson(rewardResponse.toString(), Reward.class);

				reward.setRewardObject(parsedReward);
			}

			// This only changes the in-memory map; nothing is saved here.
			RewardManager.addPlayerPendingReward(reward);

			System.out.println("-------");

			System.out.println(reward);

		}
	}

	/**
	 * Free slots are asked for again before each command. If getFreeSlots returns 2 and the
	 * commands need 0 and 5 slots, the first runs, the second stays, and the player is told 5
	 * slots are needed.
	 */
	public void joinCheck(String username) {
		List<PendingReward> executedRewards = new ArrayList<PendingReward>();

		for (PendingReward pendingReward : RewardManager.getPlayerPendingRewards(username)) {
			int neededSlots = 0;

			if (pendingReward.getRewardObject() == null)
				continue;

			ArrayList<RewardCommands> executedCommand = new ArrayList<RewardCommands>();
			for (RewardCommands rewardCommand : pendingReward.getRewardObject().getCommands()) {
				// The {player} placeholder takes the reward's own user, not the username argument.
				String command = rewardCommand.getCommand().replace("{player}", pendingReward.getUser());
				if (!rewardCommand.isExecuted()) {
					if (executor.getFreeSlots(pendingReward.getUser()) >= rewardCommand.getSlots()) {
						executor.dispatchCommand(command);
						rewardCommand.setExecuted(true);
						executedCommand.add(rewardCommand);
					} else {
						neededSlots += rewardCommand.getSlots();
					}
				}
			}

			// Run commands are removed from the stored Reward itself, so a partly given reward
			// keeps only the rest for the next check.
			pendingReward.getRewardObject().getCommands().removeAll(executedCommand);

			if (pendingReward.getRewardObject().getCommands().isEmpty()) {
				executor.sendClaimMessage(pendingReward);
				executedRewards.add(pendingReward);
			}


			if (neededSlots > 0)
				executor.sendEnoughSpaceMessage(pendingReward.getUser(), neededSlots);
		}

		// Removal waits until after the loop because removing from the list being iterated would
		// throw ConcurrentModificationException.
		for (PendingReward executed : executedRewards)
			if (RewardManager.getPlayerPendingRewards(username).contains(executed))
				RewardManager.getPlayerPendingRewards(username).remove(executed);
		// Saved as the check task does, so rewards given here are not given again after a restart; a
		// player with no rewards changes nothing to save.
		if (RewardManager.getPendingRewards().containsKey(username))
			RewardManager.saveData(new File(executor.getDataFolder(), "pendingData.data"));
	}
}
