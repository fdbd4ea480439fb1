/*
 * Keeps pending rewards in one static map from username to list, shared by every caller in the
 * process. The map is loaded from and saved to a file as one serialized flat list.
 * getPlayerPendingRewards returns the stored list itself, so callers that change it edit the map.
 * For an unknown user it returns a new empty list that is not stored, which is why
 * addPlayerPendingReward puts the list back after appending.
 */
package com.priralor.core.managers;

import com.priralor.core.beans.PendingReward;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardManager {
	private static HashMap<String, List<PendingReward>> pendingRewards = new HashMap<String, List<PendingReward>>();
	
	public static HashMap<String, List<PendingReward>> getPendingRewards() {
		return pendingRewards;
	}
	
	/**
	 * Copies every user's list into one new list in HashMap iteration order, which is unspecified;
	 * saveData writes this list.
	 */
	public static List<PendingReward> getAllPendingRewards() {
		List<PendingReward> list = new ArrayList<PendingReward>();
		
		for(List<PendingReward> rewards : pendingRewards.values()) {
			list.addAll(rewards);
		}
		
		return list;
	}
	
	public static List<PendingReward> getPlayerPendingRewards(String username) {
		if(pendingRewards.containsKey(username))
			return pendingRewards.get(username);
		
		return new ArrayList<PendingReward>();
	}
	
	public static void addPlayerPendingReward(PendingReward reward) {
		List<PendingReward> rewards = getPlayerPendingRewards(reward.getUser());
		rewards.add(reward);
		
		pendingRewards.put(reward.getUser(), rewards);
	}
	
	@SuppressWarnings({ "unchecked", "resource" })
	public static void loadData(File file) {
		// A missing file loads nothing and leaves the map as it was.
		if(!file.exists()) return;
		
		ObjectInputStream read = null;
		FileInputStream fileRead = null;
		List<PendingReward> list = new ArrayList<PendingReward>();
		boolean loaded = false;
		
		try {
			fileRead = new FileInputStream(file);
			read = new ObjectInputStream(fileRead);
			list = (ArrayList<PendingReward>) read.readObject();
			loaded = true;
		} catch (IOException | ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Closing the object stream also closes the file stream under it; the file stream
				// is closed on its own only when the object stream never opened.
				if (read != null) {
					read.close();
				} else if (fileRead != null) {
					fileRead.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// An unreadable file is moved aside, so the next save does not write over the rewards in it.
		if(!loaded) file.renameTo(new File(file.getPath() + ".broken"));
		
		// Entries are added to whatever the map already holds, so loading the same file twice
		// lists each reward twice; after a failed read the list is still empty.
		for(PendingReward reward : list)
			addPlayerPendingReward(reward);
		
	}
	
	@SuppressWarnings("resource")
	public static void saveData(File file) {
		ObjectOutputStream write = null;
		
		try {
			// Replaces the whole file; an empty map writes an empty list.
			write = new ObjectOutputStream(new FileOutputStream(file));
			write.writeObject(getAllPendingRewards());
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (write != null) {
					write.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
