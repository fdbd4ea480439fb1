/*
 * Platform hooks that CheckTask and the core use to dispatch commands, message users, check online
 * status and free slots, and find the data folder.
 */
package com.priralor.core.utils;

import com.priralor.core.beans.PendingReward;

import java.io.File;

public interface CoreExecutor {

    void dispatchCommand(String command);

    void sendClaimMessage(PendingReward pendingReward);

    void sendEnoughSpaceMessage(String username, int neededSlots);

    boolean isOnline(String username);

    int getFreeSlots(String username);

    File getDataFolder();

}
