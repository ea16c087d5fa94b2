/*
 * Background task that posts Utils.phoneNo as userid to the profile-image endpoint. It
 * base64-decodes the Message field of the response object into a Bitmap and stores it in the
 * shared Utils.mUserProfilePic.
 */
package com.talraria;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.example.talraria.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetProfilePicture extends AsyncTask<Void, Void, Void> {

	private List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

	public GetProfilePicture(Context context) {

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		getMyProfilePicture();
		return null;
	}

	private void getMyProfilePicture() {

		// The list is a field, but an AsyncTask instance can be executed only once, so it holds
		// this single pair when sent.
		nameValuePairs.add(new BasicNameValuePair("userid", Utils.phoneNo));

		String result = Utils.getPost(Utils.COMMON_API + "users/get-profile-image.html", nameValuePairs);
		try {
			// the image arrives as a base64 string in response.Message
			JSONObject jsonRoot = new JSONObject(result);
			JSONObject responsejsonRoot = jsonRoot.getJSONObject("response");
			String userpNo = responsejsonRoot.getString("Message");

			byte[] decodedString = Base64.decode(userpNo, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not a decodable image, so the shared
			// field can become null here.
			Utils.mUserProfilePic = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);

		} catch (Exception e) {
			// JSON or base64 errors skip the assignment and leave the previous picture in place.
			Log.e("GetProfilePicture", "Failed to load profile picture", e);
		}
	}

}
