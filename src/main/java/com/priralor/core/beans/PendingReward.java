/*
 * One reward request for a user, decoded by Gson from the API and later stored through Java
 * serialization. rewardObject holds the separately fetched Reward and stays null until Core sets
 * it.
 */
package com.priralor.core.beans;

import java.io.Serializable;
import java.util.Date;

public class PendingReward implements Serializable {
	/**
	 * Must stay unchanged for data files written earlier to deserialize.
	 */
	private static final long serialVersionUID = -8560657917368653107L;
	
	private String user;
	private Date request_date;
	private int status;
	private String reward;

	/**
	 * Null when the API gave no reward id; joinCheck skips such entries.
	 */
	private Reward rewardObject;

	public PendingReward(String user, Date request_date, int status, String reward) {
		this.user = user;
		this.request_date = request_date;
		this.status = status;
		this.reward = reward;
	}

	public String getUser() {
		return user;
	}

	public Date getRequest_date() {
		return request_date;
	}

	public int getStatus() {
		return status;
	}

	public String getReward() {
		return reward;
	}

	public Reward getRewardObject() {
		return rewardObject;
	}

	public void setRewardObject(Reward rewardObject) {
		this.rewardObject = rewardObject;
	}

	@Override
	public String toString() {
		return "PendingReward [user=" + user + ", request_date=" + request_date + ", status=" + status + ", reward="
				+ reward + ", rewardObject=" + rewardObject + "]";
	}

}
