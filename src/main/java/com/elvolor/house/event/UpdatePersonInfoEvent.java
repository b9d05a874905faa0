/*
 * Carries three independent boolean flags, isUpdateNick, isUpdateHead and isUpdateSign, all set
 * together by the constructor and read through separate getters, with no setters.
 */
package com.elvolor.house.event;

public class UpdatePersonInfoEvent {
	
	private boolean isUpdateNick;
	private boolean isUpdateHead;
	private boolean isUpdateSign;
	
	public boolean isUpdateNick() {
		return isUpdateNick;
	}

	public boolean isUpdateHead() {
		return isUpdateHead;
	}

	public boolean isUpdateSign() {
		return isUpdateSign;
	}
	
    public UpdatePersonInfoEvent (boolean isUpdateNick,boolean isUpdateHead,boolean isUpdateSign){
    	this.isUpdateNick=isUpdateNick;
		this.isUpdateHead=isUpdateHead;
		this.isUpdateSign=isUpdateSign;
    }
}
