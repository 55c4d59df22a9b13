/*
 * Stand-in for the Easemob chat SDK's callback (com.easemob.chat.EMCallBack), which no registry
 * serves: the answer to a login or a sent message.
 */
package com.easemob.chat;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);
}
