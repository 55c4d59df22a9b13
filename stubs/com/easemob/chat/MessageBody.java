/*
 * Stand-in for the Easemob chat SDK's message body (com.easemob.chat.MessageBody), which no
 * registry serves: what EMMessage.getBody() hands back.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
