/*
 * Shows and extends the chat about the job Utils.jobid with Utils.providerid. Initialize binds the
 * list to ChatAdapter over the shared messages list and requests message_list once, and the send
 * button posts send_message. Both replies pass through message(), which marks an entry as the
 * user's own by comparing from_id with the session Id, and then through addNewMessage, which
 * appends and scrolls. A sent message appears only when the server's reply returns it, not when
 * the button is pressed.
 */
package com.talraria;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A conversation between the user and Utils.providerid about the job Utils.jobid, set by whoever
 * opens it (Chatlistpage's, Chatlistmerchat's and Offers' rows, MyGcmListenerService's chat
 * notification): message_list shows it, send_message adds to it.
 */
public class Chatpagedetail extends MainActivity {

	private ListView listviewServices;
	private EditText messageText;
	private ImageLoader imageLoader;
	/**
	 * The adapter is built over this same list object, so entries added here show once
	 * notifyDataSetChanged runs.
	 */
	ArrayList<Message> messages = new ArrayList<Message>();
	ChatAdapter adapter;

	@Override
	public int setLayout() {
		return R.layout.chatpagedetail;
	}

	@Override
	public void Initialize() {
		imageLoader = ImageLoader.getInstance();
		// Records the screen in CommonData.current_act under the name ROngoingAct also uses.
		// com.talraria.service.APIService reads that value on each call, and this name is not one
		// of the screens CommonData lists for the merchant base.
		CommonData.current_act = "ROngoingAct";
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Messages");
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listviewServices = (ListView) findViewById(R.id.history_listView);
		adapter = new ChatAdapter(this, messages);
		listviewServices.setAdapter(adapter);
		messageText = (EditText) findViewById(R.id.message_input);
		findViewById(R.id.send_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = messageText.getText().toString().trim();
				// An empty message is not sent.
				if (text.length() == 0) {
					return;
				}
				ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("TYPE_ID", Utils.jobid));
				// The sender is the signed-in user from the session. The list request below names
				// the same user under USER_ID instead.
				data.add(new BasicNameValuePair("FROM_ID", SessionSave.getSession("Id", Chatpagedetail.this)));
				data.add(new BasicNameValuePair("TO_ID", Utils.providerid));
				data.add(new BasicNameValuePair("MESSAGE", text));
				// Nothing is added to the list here. SendMessage adds the copy the server returns,
				// so a failed send leaves the text in the box.
				new SendMessage("send_message", data);
			}
		});

		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("TYPE_ID", Utils.jobid));
		data.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", this)));
		data.add(new BasicNameValuePair("TO_ID", Utils.providerid));
		// Requested once per screen creation. Each reply entry is appended, so a second request
		// would show the conversation twice.
		new GetMessages("message_list", data);
	}

	/**
	 * Appends a message and scrolls to it.
	 */
	void addNewMessage(Message m) {
		messages.add(m);
		adapter.notifyDataSetChanged();
		// Scrolls to the last row. During the first load this runs once per message, and the final
		// call leaves the newest message in view.
		listviewServices.setSelection(messages.size() - 1);
	}

	/** A message of the replies, the user's own when the user sent it, with its sender's picture. */
	private Message message(JSONObject m) throws Exception {
		// An entry counts as the user's own only when its from_id string equals the session Id
		// exactly.
		boolean mine = m.getString("from_id").equals(SessionSave.getSession("Id", this));
		return new Message(m.getString("message"), mine, m.getString("from_profile_image"));
	}

	/**
	 * The user's messages use message1 and img1, the other party's message and img.
	 */
	public class ChatAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<Message> mMessages;

		public ChatAdapter(Context context, ArrayList<Message> messages) {
			mContext = context;
			mMessages = messages;
		}

		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public Message getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Message message = getItem(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bubbledesign, parent, false);
				holder.message = (TextView) convertView.findViewById(R.id.message_text);
				holder.message1 = (TextView) convertView.findViewById(R.id.message_text1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both bubbles get the text, and the visibility settings below decide which side shows
			// it. Rows are recycled, so every visibility must be set on each call, or a reused row
			// would keep the other side's bubble.
			holder.message.setText(message.getMessage());
			holder.message1.setText(message.getMessage());
			try {
				// The picture goes into the side that is shown: img1 for the user's messages, img
				// for the other party's.
				imageLoader.displayImage(message.getpro(), message.isMine() ? holder.img1 : holder.img, Utils.options);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.message.setVisibility(message.isMine() ? View.GONE : View.VISIBLE);
			holder.message1.setVisibility(message.isMine() ? View.VISIBLE : View.GONE);
			holder.img.setVisibility(message.isMine() ? View.GONE : View.VISIBLE);
			holder.img1.setVisibility(message.isMine() ? View.VISIBLE : View.GONE);
			return convertView;
		}

		class ViewHolder {
			TextView message;
			public TextView message1;
			public ImageView img;
			public ImageView img1;
		}
	}

	/** Shows the conversation's messages, oldest first. */
	private class GetMessages implements APIResult {
		public GetMessages(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Chatpagedetail.this, this, _data, false).execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (!isSuccess) {
				ShowToast(Chatpagedetail.this, getResources().getString(R.string.check_internet_connection));
				return;
			}
			try {
				JSONObject response = new JSONObject(result);
				// Any other httpCode shows nothing and leaves the list as it was.
				if (response.getInt("httpCode") == 200) {
					JSONArray mArray = response.getJSONArray("details");
					for (int i = 0; i < mArray.length(); i++) {
						// If an entry lacks a field, the exception ends the loop: entries before
						// it stay shown and later ones are dropped.
						addNewMessage(message(mArray.getJSONObject(i)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Adds the sent message to the conversation and clears the box; a refusal shows its message. */
	private class SendMessage implements APIResult {
		public SendMessage(String _url, ArrayList<NameValuePair> _data) {
			new APIService(Chatpagedetail.this, this, _data, false).execute(new String[] { _url });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (!isSuccess) {
				ShowToast(Chatpagedetail.this, getResources().getString(R.string.check_internet_connection));
				return;
			}
			try {
				JSONObject response = new JSONObject(result);
				if (response.getInt("httpCode") == 200) {
					// The first details entry is the stored message, read with the same fields as
					// the list entries.
					addNewMessage(message(response.getJSONArray("details").getJSONObject(0)));
					messageText.setText("");
				} else {
					// On a refusal the text stays in the box, so it can be sent again.
					alert_view(Chatpagedetail.this, "Message", response.getString("message"), "OK", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
