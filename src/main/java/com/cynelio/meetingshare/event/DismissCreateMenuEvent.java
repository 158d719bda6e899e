/*
 * Defines a field-less object, so only its type carries any meaning.
 */
package com.cynelio.meetingshare.event;

public class DismissCreateMenuEvent {
	
	public DismissCreateMenuEvent(){
		
	}
	
}
