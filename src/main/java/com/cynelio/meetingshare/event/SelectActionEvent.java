/*
 * Holds three string lists for ticket types, sign-ups and open statuses, and hands back through
 * each getter the same list reference the constructor was given.
 */
package com.cynelio.meetingshare.event;

import java.util.ArrayList;

public class SelectActionEvent {
	private ArrayList<String> signUpList;
	private ArrayList<String> openStatusList;
	private ArrayList<String> ticketTypeList;

	/**
	 * Arguments come as ticket types, then sign-ups, then open statuses, so swapping two of them
	 * still compiles but mixes up the lists.
	 */
	public SelectActionEvent(ArrayList<String> ticketTypeList, ArrayList<String> signUps,
			ArrayList<String> openStatus) {
		this.ticketTypeList = ticketTypeList;
		this.signUpList = signUps;
		this.openStatusList = openStatus;
	}

	public ArrayList<String> getTicketTypeList() {
		return ticketTypeList;
	}

	public ArrayList<String> getSignUpList() {
		return signUpList;
	}

	public ArrayList<String> getOpenStatusList() {
		return openStatusList;
	}


}
