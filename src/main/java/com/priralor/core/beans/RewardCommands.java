/*
 * One command of a reward. It holds the command text with a {player} placeholder, the free slots
 * it needs, and an executed flag that Core sets once the command is dispatched.
 */
package com.priralor.core.beans;

import java.io.Serializable;

public class RewardCommands implements Serializable{
	private static final long serialVersionUID = -8188312288331971703L;
	
	private boolean online;
    private String command;
    private int slots;
    private boolean executed;

    /**
     * The constructor leaves slots at 0, so such a command runs whenever getFreeSlots returns at
     * least zero.
     */
    public RewardCommands(boolean online, String command) {
        this.executed = false;
        this.online = online;
        this.command = command;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getSlots() {
        return slots;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }

    public boolean isExecuted() {
        return executed;
    }

    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    @Override
    public String toString() {
        // slots and executed are left out of this text.
        return "RewardCommands [online=" + online + ", command=" + command + "]";
    }
}
