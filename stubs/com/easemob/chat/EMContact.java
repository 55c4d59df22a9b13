/*
 * Stand-in for the Easemob chat SDK's contact (com.easemob.chat.EMContact), which no registry
 * serves: a chat user's name and nickname.
 */
package com.easemob.chat;

public class EMContact {

	protected String username;
	protected String nick;

	public String getUsername() {
		return username;
	}
}
