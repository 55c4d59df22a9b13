/*
 * Holds static helpers for the chat UI: checking connectivity and external storage, summarising a
 * message into a short preview string, and building "big expression" sticker messages. The
 * attribute em_is_big_expression is set by createExpressionMessage and read back by
 * getMessageDigest, so both must use the same key.
 */
package com.rennoza.eurgoapp.sdks.huanxin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.rennoza.eurgoapp.R;

public class EaseCommonUtils {
	/**
	 * check if network avalible
	 */
	public static boolean isNetWorkConnected(Context context) {
		// A null context counts as "no network" instead of failing.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				// The network must be both available and connected; either alone returns false.
				return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
			}
		}
		return false;
	}

	/**
	 * check if sdcard exist
	 */
	public static boolean isSdcardExist() {
		// Only fully mounted storage counts, so media mounted read-only gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Get digest of the message
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// Received locations format the sender's id into location_recv and return at once.
			// Sent ones only get the plain location prefix.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getString(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getString(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getString(context, R.string.picture);
			break;
		case VOICE:// 语音消息
			digest = getString(context, R.string.voice_prefix);
			break;
		case VIDEO: // 视频消息
			digest = getString(context, R.string.video);
			break;
		case TXT: // 文本消息
			// TXT messages are assumed to carry a TextMessageBody; any other body type would fail
			// this cast.
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			// A voice-call flag prefixes the text. Otherwise a sticker shows its own text, falling
			// back to dynamic_expression when empty. For example, a sticker named "smile" previews
			// as "[smile]".
			if(message.getBooleanAttribute("is_voice_call", false)){
				digest = getString(context, R.string.voice_call) + digest;
			}else{
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    if (!TextUtils.isEmpty(txtBody.getMessage())) {
						digest = txtBody.getMessage();
                    } else {
						digest = getString(context, R.string.dynamic_expression);
                    }
                }
            }
			break;
		case FILE: // 普通文件消息
			digest = getString(context, R.string.file);
			break;
		// Any type not listed is logged and summarised as an empty string.
		default:
			EMLog.e("CommonUtils", "error, unknow type");
			return "";
		}

		return digest;
	}
	
	/**
	 * The context must be non-null here, because its resources are read directly.
	 */
	static String getString(Context context, int resId){
		return context.getResources().getString(resId);
	}
	
	/**
	 * create a big expression message sent to the given user
	 */
	public static EMMessage createExpressionMessage(String toChatUsername, String emojiName, String idPackageName) {
		// The body text is the sticker name in brackets, e.g. "fire" becomes "[fire]", so previews
		// show it without extra lookups.
		EMMessage message = EMMessage.createTxtSendMessage("["+emojiName+"]", toChatUsername);
        // The expression id attribute is set only when a package id is given.
        if (idPackageName != null) {
            message.setAttribute("em_expression_id", idPackageName);
        }
		message.setAttribute("em_is_big_expression", true);
	    return message;
	}
}
