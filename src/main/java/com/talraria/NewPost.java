/*
 * Posts the user's text to the street group Utils.groupid. The button refuses a text that is empty
 * after trimming. SendPost then shows a progress dialog and sends insert_post in the background.
 * On a 200 it sets Constant.isCommented and closes the screen; any other outcome leaves the screen
 * open with an error toast.
 */
package com.talraria;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Writes a text post to the user's street group (Utils.groupid) with insert_post, as UploadLocation
 * shares a place. After a post the wall reloads when it is shown again (Constant.isCommented).
 */
public class NewPost extends MainActivity {

	private EditText edtPost;

	@Override
	public int setLayout() {
		return R.layout.new_post;
	}

	@Override
	public void Initialize() {
		edtPost = (EditText) findViewById(R.id.edtPost);
		edtPost.setTypeface(fontnormal());
		findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = edtPost.getText().toString().trim();
				if (text.length() == 0) {
					Utils.displayToast(NewPost.this, "Post cannot be empty");
				} else {
					new SendPost(text).execute();
				}
			}
		});
	}

	/** Posts the text. As for UploadLocation, the reply's httpCode is under "response". */
	class SendPost extends AsyncTask<Void, Void, String> {

		private final String text;
		private Dialog progressDialog;

		SendPost(String text) {
			this.text = text;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = Utils.createProgressDialog(NewPost.this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("POSTED_BY", SessionSave.getSession("Id", NewPost.this)));
			nameValuePairs.add(new BasicNameValuePair("FILES_TYPE", "1"));
			nameValuePairs.add(new BasicNameValuePair("POSTED_TEXT", text));
			nameValuePairs.add(new BasicNameValuePair("GROUP_ID", Utils.groupid));
			// FILES is sent empty because a text post carries no file.
			nameValuePairs.add(new BasicNameValuePair("FILES", ""));
			try {
				return new JSONObject(Utils.getPost(Utils.COMMON_API + "insert_post", nameValuePairs))
						.getJSONObject("response").getString("httpCode");
			} catch (Exception e) {
				// Any network or parsing failure becomes "", which onPostExecute handles like a
				// refusal.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String httpCode) {
			progressDialog.dismiss();
			if (httpCode.equals("200")) {
				// Set before finish so that the wall reloads when it is shown again.
				Constant.isCommented = true;
				finish();
			} else {
				Utils.displayToast(NewPost.this, "Error, Try again later");
			}
		}
	}
}
