/*
 * Stand-in for the Easemob chat SDK's manager (com.easemob.chat.EMChatManager), which no registry
 * serves, and for its chat server, which can't be had. Sign-in is not rebuilt: login keeps the
 * user whose name and password are both given, logout forgets it. Conversations are held in
 * memory for the signed-in session: a sent message is added to the conversation with its
 * receiver. Nothing is delivered anywhere and nobody answers.
 */
package com.easemob.chat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

	/** The error code of a login without a name or password, or of a message sent while signed out. */
	public static final int ERROR_NOT_LOGGED_IN = 201;

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, EMConversation> conversations = new HashMap<>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			callback.onError(ERROR_NOT_LOGGED_IN, "username or password is empty");
			return;
		}
		if (!username.equals(currentUser)) {
			conversations.clear();
		}
		currentUser = username;
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean isLoggedIn() {
		return currentUser != null;
	}

	/** The conversation with the given user, started empty on first use. */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/**
	 * Adds the message to the conversation with its receiver, marked SUCCESS while someone is
	 * signed in and FAIL otherwise, then tells the callback (which may be null).
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		boolean loggedIn;
		synchronized (this) {
			loggedIn = currentUser != null;
			if (loggedIn) {
				message.from = currentUser;
			}
			message.status = loggedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
			getConversation(message.getTo()).addMessage(message);
		}
		if (callback == null) {
			return;
		}
		if (loggedIn) {
			callback.onSuccess();
		} else {
			callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
		}
	}
}
