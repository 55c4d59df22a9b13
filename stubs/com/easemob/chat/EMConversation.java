/*
 * Stand-in for the Easemob chat SDK's conversation (com.easemob.chat.EMConversation), which no
 * registry serves: the messages exchanged with one user, held in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<>();

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}

	public synchronized void addMessage(EMMessage message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}
}
