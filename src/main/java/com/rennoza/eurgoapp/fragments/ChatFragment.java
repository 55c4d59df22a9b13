/*
 * The adapter reads messages, a local copy of the conversation that refreshMessages rebuilds on
 * load and after each send. sendText builds a text message for toChatUsername and hands it to the
 * chat manager with a callback that only toasts on error. It then clears the input and refreshes
 * at once, without waiting for the callback.
 */
package com.rennoza.eurgoapp.fragments;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.sdks.huanxin.EaseCommonUtils;
import com.rennoza.eurgoapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天：显示与参数 "userId" 的会话，输入的文字作为消息发出并出现在会话里。
 * 自己发的消息靠右，收到的靠左。
 */
public class ChatFragment extends BaseFragment {

	private String toChatUsername;
	private ListView listView;
	private EditText etInput;
	/**
	 * Final, so the adapter always reads this same list; only refreshMessages changes its
	 * contents.
	 */
	private final List<EMMessage> messages = new ArrayList<>();
	private MessageAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_chat;
	}

	@Override
	public void setupViews() {
		// If the fragment was created without arguments, getArguments() returns null and this line
		// throws.
		toChatUsername = getArguments().getString("userId");
		listView = (ListView) rootView.findViewById(R.id.lv_chat);
		etInput = (EditText) rootView.findViewById(R.id.et_chat_input);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		rootView.findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(etInput.getText().toString());
			}
		});
	}

	@Override
	public void loadData() {
		refreshMessages();
	}

	void sendText(String content) {
		// Empty input sends nothing and leaves the field as it is.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
				ToastUtil.show("消息发送失败");
			}
		});
		// Runs straight after the send is handed off, not from onSuccess, so a failed message is
		// already cleared from the input.
		etInput.setText("");
		refreshMessages();
	}

	void refreshMessages() {
		messages.clear();
		// The whole copy is replaced each time, so it matches the conversation without duplicates.
		messages.addAll(EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages());
		adapter.notifyDataSetChanged();
		// Jumps to the last row so the newest message is in view.
		listView.setSelection(messages.size() - 1);
	}

	/** CustomerActivity 把返回键交给这里：关闭聊天界面 */
	public void onBackPressed() {
		getActivity().finish();
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row is a plain TextView made below, so a recycled view can be cast back
			// directly.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(getActivity());
				// 10dp in pixels: on a density of 2.0 this gives 20 px on each side.
				int padding = (int) (10 * getResources().getDisplayMetrics().density);
				textView.setPadding(padding, padding, padding, padding);
			}
			EMMessage message = messages.get(position);
			textView.setText(EaseCommonUtils.getMessageDigest(message, getActivity()));
			// Set on every bind because a recycled row may have been used for a message from the
			// other side.
			textView.setGravity(message.direct == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
			return textView;
		}
	}
}
