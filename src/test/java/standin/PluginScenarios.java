/*
 * Shared scenarios that each platform subclass runs on its own host. One reward service serves the
 * whole class through the priralor.api property, and each test starts with the static pending
 * rewards cleared and a fresh host. Tests send the host text lines (joins, 'Name: /command' lines,
 * console lines, ticks) and assert on its collected output, while claim() opens links over HTTP.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.priralor.core.beans.PendingReward;
import com.priralor.core.beans.Reward;
import com.priralor.core.managers.RewardManager;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What both plug-ins do, run through a host stand-in and the reward service stand-in. */
public abstract class PluginScenarios {
	static RewardService service;
	@TempDir
	File folder;
	Host host;

	abstract Host start() throws Exception;

	abstract File dataFolder();

	abstract File configFile();

	@BeforeAll
	static void startService() throws Exception {
		service = startRewardService();
	}

	@AfterAll
	static void stopService() {
		service.stop();
	}

	/**
	 * Each call sets priralor.api to this service's URL, replacing the value from any earlier
	 * call.
	 */
	public static RewardService startRewardService() throws Exception {
		RewardService service = RewardService.start(0, "stubs/standin/rewards.json", "goodkey");
		System.setProperty("priralor.api", service.url());
		return service;
	}

	/** Opens a claim link as the player's browser does. */
	public static void claim(String link) throws Exception {
		try (InputStream in = new URL(link).openStream()) {
			assertTrue(new String(in.readAllBytes()).contains("claimed"));
		}
	}

	@BeforeEach
	void clearRewards() throws Exception {
		// These are cleared before the host starts, because RewardManager's static rewards would
		// otherwise carry over from the previous test.
		RewardManager.getPendingRewards().clear();
		host = start();
	}

	boolean printed(String text) {
		// Searches every line collected so far, so text printed by an earlier step also counts.
		return host.output.stream().anyMatch(line -> line.contains(text));
	}

	String requestLink(String player) {
		host.line(player + ": /reward");
		// Keeps the last link in all output, so a request that prints none still returns an
		// earlier link. Null means that no link was printed at all.
		Matcher link = Pattern.compile("http://\\S+/claim/[\\w-]+").matcher(String.join("\n", host.output));
		String last = null;
		while (link.find()) last = link.group();
		return last;
	}

	void setKey() {
		host.line("priralor key goodkey");
		assertTrue(printed("the API Key is now set"));
	}

	@Test
	void withoutKeyOnlyPriralorWorksUntilTheKeyIsSet() throws Exception {
		assertTrue(printed("WARNING: No API key is set"));
		host.line("join Ann priralor.admin");
		host.line("join Bob");
		host.line("Ann: /reward");
		assertTrue(printed("[Ann] Unknown command"));
		host.line("Ann: /priralor forcecheck");
		assertTrue(printed("the API Key must be set first"));
		host.line("Bob: /priralor key goodkey");
		// Bob's refusal is checked by requiring the newest output line to mention permission.
		assertTrue(printed("[Bob]") && host.output.get(host.output.size() - 1).toLowerCase().contains("permission"));
		host.line("Ann: /priralor key");
		assertTrue(printed("the current API Key is: none"));
		host.line("Ann: /priralor key badkey");
		assertTrue(printed("[Ann] [Craftwards] Invalid API key"));
		PendingReward saved = new PendingReward("Cal", new Date(), 1, "daily");
		// The reward needs 37 free slots, so giving it when Cal joins fails with the message
		// counted at the end.
		saved.setRewardObject(new Gson().fromJson("{'reward_name': 'big', 'commands': [{'online': true, 'command': 'give {player} dirt 37', 'slots': 37}]}", Reward.class));
		RewardManager.addPlayerPendingReward(saved);
		// It is saved to the data file and cleared from memory, so it can only come back from the
		// file once a good key is set.
		RewardManager.saveData(new File(dataFolder(), "pendingData.data"));
		RewardManager.getPendingRewards().clear();
		host.line("Ann: /priralor key goodkey");
		assertTrue(new String(Files.readAllBytes(configFile().toPath())).contains("goodkey"));
		assertTrue(requestLink("Ann") != null && printed("Click the link to visit our website"));
		setKey();
		host.line("join Cal");
		// Counting the lines checks that setting the key twice does not leave the saved reward
		// held twice.
		assertEquals(1, host.output.stream().filter(line -> line.contains("[Cal] You don't have enough space")).count());
	}

	@Test
	void startWithTheServiceUnreachableLeavesOnlyPriralor() throws Exception {
		// Starting and stopping a second service leaves priralor.api pointing at a closed address,
		// so this host starts unable to connect. The property is then set back for the later
		// tests.
		startRewardService().stop();
		host = start();
		System.setProperty("priralor.api", service.url());
		host.line("join Ann");
		host.line("Ann: /reward");
		assertTrue(printed("WARNING: Connection refused") && printed("[Ann] Unknown command"));
	}

	@Test
	void helpShowsAdminLinesOnlyToAdmins() {
		host.line("join Ann priralor.admin");
		host.line("join Bob");
		host.line("Bob: /priralor");
		assertFalse(printed("/priralor reload"));
		host.line("Ann: /priralor");
		assertTrue(printed("[Ann] /priralor reload"));
	}

	@Test
	void claimedRewardsAreGivenByTheCheckTaskOrAtJoin() throws Exception {
		setKey();
		host.line("join Ann priralor.admin");
		claim(requestLink("Ann"));
		host.line("Ann: /reward");
		assertTrue(printed("You have already claimed your reward today"));
		int lines = host.output.size();
		host.line("reward");
		assertEquals(lines + 1, host.output.size());
		// Giving dirt 36 times leaves Ann no free slot for her claimed reward.
		for (int i = 0; i < 36; i++) host.line("give Ann dirt");
		host.line("join Dan");
		String link = requestLink("Dan");
		// Dan quits, so he is offline when the check runs.
		host.line("quit Dan");
		claim(link);
		host.line("Ann: /priralor forcecheck");
		assertTrue(printed("[Server] Ann claimed a daily reward") && printed("[Server] Dan claimed a daily reward"));
		assertTrue(printed("You need at least 1 free slots") && !printed("Gave 1 diamond"));
		// Neither reward could be given, so both stay pending.
		assertEquals(2, RewardManager.getAllPendingRewards().size());

		RewardManager.getPendingRewards().clear();
		host = start();
		// Both came back from the data file at start.
		assertEquals(2, RewardManager.getAllPendingRewards().size());
		host.line("join Dan");
		assertTrue(printed("Gave 1 diamond to Dan") && printed("[Dan] You have claimed a Daily reward card!"));
		RewardManager.getPendingRewards().clear();
		host = start();
		// Only Ann's reward is left, so the delivery to Dan was saved.
		assertEquals(1, RewardManager.getAllPendingRewards().size());

		host.line("join Eve303");
		claim(requestLink("Eve303"));
		// This is one tick past 30 seconds at 20 ticks a second. No command is sent, so the reward
		// must come from the timed check.
		host.tick(30 * 20 + 1);
		assertTrue(printed("Gave 1 diamond to Eve303") && printed("[Eve303] You have claimed a Daily reward card!"));
		RewardManager.getPendingRewards().clear();
		RewardManager.loadData(new File(dataFolder(), "pendingData.data"));
		assertEquals("Ann", RewardManager.getAllPendingRewards().get(0).getUser());
		assertEquals(1, RewardManager.getAllPendingRewards().size());
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		setKey();
		String config = new String(Files.readAllBytes(configFile().toPath()));
		// The file is edited on disk after start, so only reload can pick up the change.
		Files.write(configFile().toPath(), config.replace("Click the link", "Open the link").getBytes());
		host.line("priralor reload");
		host.line("join Ivy");
		requestLink("Ivy");
		assertTrue(printed("Open the link to visit our website"));
	}
}
