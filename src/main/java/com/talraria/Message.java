/*
 * Carries one chat message and who it belongs to. The constructor that fits the use sets it up,
 * and plain setters change it later. timeStamp is set only through its setter.
 */
package com.talraria;

public class Message {
	
	String message;
	private String profile;
	private String from;
	private String to;
	boolean isMine;
	boolean isStatusMessage;
	String timeStamp;
	/**
	 * For ordinary messages: from and to stay null, and the message is never a status message.
	 */
	public Message (String message, boolean isMine, String profile){
		super();
		this.message = message;
		this.isMine = isMine;
		this.isStatusMessage=false;
		this.profile=profile;
	}
	
	/**
	 * For status lines between two parties: isMine is false, profile stays null, and status sets
	 * isStatusMessage.
	 */
	public Message (String message, boolean status, String from, String to){
		super();
		this.message = message;
		this.isMine = false;
		this.from = from;
		this.to = to;
		this.isStatusMessage=status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getFrom() {
		return from;
	}

	public void setfrom(String message) {
		this.from = message;
	}
	public String getpro() {
		return profile;
	}

	public void setpro(String profile) {
		this.profile = profile;
	}
	
	public String getTo() {
		return to;
	}

	public void setTo(String message) {
		this.to = message;
	}
	
	

	public boolean isMine() {
		return isMine;
	}

	public void setMine(boolean isMine) {
		this.isMine = isMine;
	}

	public boolean isStatusMessage() {
		return isStatusMessage;
	}

	public void setStatusMessage(boolean isStatusMessage) {
		this.isStatusMessage = isStatusMessage;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	

}
