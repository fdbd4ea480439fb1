/*
 * Runs Core and RewardManager against the reward service started by PluginScenarios. A link
 * generated with the good key is claimed through its URL, and the pending rewards then list it. A
 * data file that cannot be parsed ends up in a .broken copy after a load and a save.
 */
package com.priralor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.priralor.core.beans.PendingReward;
import com.priralor.core.managers.RewardManager;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.PluginScenarios;
import standin.RewardService;

class CoreTest {
	@Test
	void pendingRewardsListTheClaimedReward() throws Exception {
		RewardService service = PluginScenarios.startRewardService();
		Core core = new Core(null);
		core.setKey("goodkey");
		PluginScenarios.claim(core.generateLink("Ann", 0).getLink());
		PendingReward[] rewards = core.getPendingRewards();
		service.stop();
		assertEquals(1, rewards.length);
		assertEquals("Ann", rewards[0].getUser());
		assertEquals("daily", rewards[0].getReward());
	}

	@Test
	void anUnreadableSavedFileIsKeptAside(@TempDir File folder) throws Exception {
		File data = new File(folder, "pendingData.data");
		Files.write(data.toPath(), "no rewards".getBytes());
		// The assertion checks only that the .broken copy holds the original bytes, not what
		// saveData wrote.
		RewardManager.loadData(data);
		RewardManager.saveData(data);
		assertEquals("no rewards", new String(Files.readAllBytes(new File(folder, "pendingData.data.broken").toPath())));
	}
}
