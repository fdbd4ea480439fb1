package com.priralor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.priralor.core.beans.PendingReward;
import org.junit.jupiter.api.Test;
import standin.HostJobs;
import standin.RewardService;

class CoreTest {
	@Test
	void pendingRewardsListTheClaimedReward() throws Exception {
		RewardService service = HostJobs.startRewardService();
		Core core = new Core(null);
		core.setKey("goodkey");
		HostJobs.claim(core.generateLink("Ann", 0).getLink());
		PendingReward[] rewards = core.getPendingRewards();
		service.stop();
		assertEquals(1, rewards.length);
		assertEquals("Ann", rewards[0].getUser());
		assertEquals("daily", rewards[0].getReward());
	}
}
