/*
 * Delivers pending rewards. Each run walks every user's pending rewards from RewardManager and
 * dispatches their commands through the core's executor, then drops finished rewards and users
 * left with none, and saves the pending map to disk. A command not flagged online is dispatched
 * whether or not the user is connected, once, if it is not yet marked executed. An online command
 * waits until the user is connected and has enough free slots. A reward counts as finished only
 * when its command list is empty while its user is online, and only then is the claim message
 * sent.
 */
package com.priralor.core.task;

import com.priralor.core.Core;
import com.priralor.core.beans.PendingReward;
import com.priralor.core.beans.RewardCommands;
import com.priralor.core.managers.RewardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckTask implements Runnable {

    private Core core;

    public CheckTask(Core core) {
        this.core = core;
    }

    @Override
    public void run() {
        this.core.processPendingRewards();
        List<PendingReward> executedRewards = new ArrayList<>();
        for (List<PendingReward> rewards : RewardManager.getPendingRewards().values()) {
            for (PendingReward pendingReward : rewards) {
                // Sums the slots of online commands that could not fit in this run. Free slots are
                // queried afresh for each command. For example, commands needing 2 and 3 slots
                // with 2 free each time: the first is dispatched, the second adds 3, and the
                // player is told 3 slots are needed.
                int neededSlots = 0;
                if (pendingReward.getRewardObject() == null) {
                    continue;
                }
                ArrayList<RewardCommands> executedCommand = new ArrayList<>();
                for (RewardCommands rewardCommand : pendingReward.getRewardObject().getCommands()) {
                    // The user name replaces every {player} placeholder before dispatch.
                    String command = rewardCommand.getCommand().replace("{player}", pendingReward.getUser());
                    if (!rewardCommand.isOnline()) {
                        if (!rewardCommand.isExecuted()) {
                            this.core.getExecutor().dispatchCommand(command);
                            rewardCommand.setExecuted(true);
                            executedCommand.add(rewardCommand);
                        }
                        continue;
                    }
                    // When the user is offline, online commands are skipped without adding to
                    // neededSlots, so no space message is sent for them.
                    if (this.core.getExecutor().isOnline(pendingReward.getUser())) {
                        if (this.core.getExecutor().getFreeSlots(pendingReward.getUser()) >= rewardCommand.getSlots()) {
                            this.core.getExecutor().dispatchCommand(command);
                            rewardCommand.setExecuted(true);
                            executedCommand.add(rewardCommand);
                        } else {
                            neededSlots += rewardCommand.getSlots();
                        }
                    }
                }
                // Executed commands are removed after the loop rather than inside it, because the
                // loop iterates this same list and removing during a for-each would throw
                // ConcurrentModificationException.
                pendingReward.getRewardObject().getCommands().removeAll(executedCommand);
                if (pendingReward.getRewardObject().getCommands().isEmpty() && this.core.getExecutor().isOnline(pendingReward.getUser())) {
                    this.core.getExecutor().sendClaimMessage(pendingReward);
                    // Collected and removed in the pass below, since removing from the list being
                    // iterated here would also throw ConcurrentModificationException.
                    executedRewards.add(pendingReward);
                }
                if (neededSlots > 0) {
                    this.core.getExecutor().sendEnoughSpaceMessage(pendingReward.getUser(), neededSlots);
                }
            }
        }
        // Empty users are gathered while iterating entrySet and removed afterwards, because
        // removing map keys during that iteration would throw ConcurrentModificationException.
        List<String> noPending = new ArrayList<>();
        for (Map.Entry<String, List<PendingReward>> userRewards : RewardManager.getPendingRewards().entrySet()) {
            for (PendingReward executed : executedRewards) {
                if (userRewards.getValue().contains(executed)) {
                    userRewards.getValue().remove(executed);
                }
            }
            if (userRewards.getValue().isEmpty()) {
                noPending.add(userRewards.getKey());
            }
        }
        for (String user : noPending) {
            if (RewardManager.getPendingRewards().containsKey(user)) {
                RewardManager.getPendingRewards().remove(user);
            }
        }
        // Rewrites the same pendingData.data file that Priralor loads at startup, so undelivered
        // rewards survive a restart.
        RewardManager.saveData(new File(this.core.getExecutor().getDataFolder(), "pendingData.data"));
    }
}
