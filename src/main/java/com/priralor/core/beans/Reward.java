/*
 * A reward definition: an internal name, a display name and the commands that grant it.
 * Serializable because it is saved inside each PendingReward. Core removes commands from its list
 * as they run, so the list shrinks to what is still owed.
 */
package com.priralor.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class Reward implements Serializable {
	private static final long serialVersionUID = -2607620665126480732L;
	
	private String reward_name;
	private String reward_displayname;
	private ArrayList<RewardCommands> commands;

	public Reward(String reward_name, String reward_displayname, ArrayList<RewardCommands> commands) {
		this.reward_name = reward_name;
		this.reward_displayname = reward_displayname;
		this.commands = commands;
	}

	public String getName() {
		return reward_name;
	}

	public void setName(String name) {
		this.reward_name = name;
	}

	public String getDisplayname() {
		return reward_displayname;
	}

	public void setDisplayname(String displayname) {
		this.reward_displayname = displayname;
	}

	/**
	 * Returns the live list, not a copy, so joinCheck's removeAll changes this Reward and what is
	 * saved later.
	 */
	public ArrayList<RewardCommands> getCommands() {
		return commands;
	}

	public void setCommands(ArrayList<RewardCommands> commands) {
		this.commands = commands;
	}

	@Override
	public String toString() {
		return "Reward [reward_name=" + reward_name + ", reward_displayname=" + reward_displayname + ", commands="
				+ commands + "]";
	}

}
