/*
 * Stand-in for the Easemob chat SDK's entry point (com.easemob.chat.EMChat), which no registry
 * serves. It only keeps what the app hands it; the chat itself is EMChatManager's, held in memory.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	private String appkey;
	private Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
