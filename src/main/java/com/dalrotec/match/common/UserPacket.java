/*
 * Carries a user message of one of three kinds, chosen by which setStatus method is called: a
 * change notice with just a username, a refresh request with a request ID, or a response that also
 * says whether the user exists. Fields can only be set through those three methods.
 */
package com.dalrotec.match.common;

import java.io.Serializable;

public class UserPacket implements Serializable {
	public static final transient int STATUS_CHANGED = 1;
	public static final transient int STATUS_REFRESH = 2;
	public static final transient int STATUS_RESPONSE = 3;
	
	private String username;
	private int status;
	private long requestID;
	private boolean exists;
	
	/**
	 * Leaves requestID and exists as they were, so a reused packet keeps values from an earlier
	 * kind.
	 */
	public void setStatusChanged(String username){
		setStatus(STATUS_CHANGED);
		setUsername(username);
	}
	
	public void setStatusRefresh(String username, long requestID){
		setStatus(STATUS_REFRESH);
		setUsername(username);
		setRequestID(requestID);
	}
	public void setStatusResponse(String username, long requestID, boolean exists){
		setStatus(STATUS_RESPONSE);
		setUsername(username);
		setRequestID(requestID);
		setExists(exists);
	}
	
	public boolean exists() {
		return exists;
	}

	private void setExists(boolean exists) {
		this.exists = exists;
	}

	public long getRequestID() {
		return requestID;
	}

	private void setRequestID(long requestID) {
		this.requestID = requestID;
	}

	public int getStatus() {
		return status;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	private void setUsername(String username) {
		this.username = username;
	}
	
	
}
