/*
 * Stand-in for the Easemob chat SDK's message (com.easemob.chat.EMMessage), which no registry
 * serves. Only text messages are made here (createTxtSendMessage); the other types are named
 * because the app's digest code tells them apart.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, SUCCESS, FAIL
	}

	public Direct direct;
	public Status status = Status.CREATE;

	private final Type type;
	private final MessageBody body;
	private final Map<String, Object> attributes = new HashMap<>();
	String from;
	private String to;

	private EMMessage(Type type, Direct direct, MessageBody body) {
		this.type = type;
		this.direct = direct;
		this.body = body;
	}

	/** A text message from the signed-in user to the given user, not sent yet. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage(Type.TXT, Direct.SEND, new TextMessageBody(content));
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.to = to;
		return message;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}
