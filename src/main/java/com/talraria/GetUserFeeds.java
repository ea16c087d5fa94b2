/*
 * Shows a group's wall as a pull-to-refresh list of posts, with navigation buttons, a sliding menu
 * and a report-abuse dialog. GetAllFeeds runs getUserFeeds on a background thread, which posts to
 * group_wall and parses each post into a UserFeedsData list left in loadedFeeds. onPostExecute
 * then sends SET_ADAPTER to mHandler, which copies that list into userFeedsAl and binds a new
 * UserFeedsAdapter. Rows render by their stored type id, and like or unlike requests change the
 * row object in place. A report tap stores the post id in reportuserpostid, and Chngepwd reads it
 * when it sends insert_abuse through APIService. mHandler also shows and hides the progress
 * dialog, except when a pull gesture started the fetch, which isRefreshing records.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.RefreshableListView.OnRefreshListener;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;
import com.talraria.util.TaxiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserFeeds extends MainActivity implements OnClickListener {
	private RefreshableListView mPullRefreshListView;
	/**
	 * what codes for mHandler. Its cases call removeMessages with the literal numbers 1 to 6, so
	 * these values must stay as they are.
	 */
	final static protected int SHOW_PROGRESS_DIALOG = 1, STOP_PROGRESS_DIALOG = 2,
			NETWORK_FAILURE = 3, PROBLEM_IN_CONNECTING_SERVER = 4, SET_ADAPTER = 5,
			POST_LIKED = 6;
	/**
	 * Post type ids, stored in UserFeedsData as strings such as "12" and read back by feedType.
	 * getUserFeeds maps the Photo, Video, Map and Text file types to four of them.
	 */
	final static protected int PHOTO_ADDED = 12, VIDEO_ADDED = 13,
			LOCATION_SHARED = 14, PLAIN_TEXT = 11,STICKER_SHARED = 15;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * background code can post these messages and have them handled on the main thread.
	 */
	Handler mHandler = new Handler() {

		// Created on the first SHOW and reused after that.
		private Dialog progressDialog;

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:

				// The dialog is built once and shown again on later requests, so a second SHOW
				// does not stack a new dialog.
				if (progressDialog == null) {
					progressDialog = Utils.createProgressDialog(GetUserFeeds.this);
					progressDialog.show();
				} else {
					progressDialog.show();
				}

				// Drops any further SHOW messages still queued, since the dialog is already
				// visible.
				mHandler.removeMessages(1);

				break;

			case STOP_PROGRESS_DIALOG:

				// Needs an earlier SHOW, because progressDialog is only created there.
				progressDialog.dismiss();

				mHandler.removeMessages(2);

				break;

			case NETWORK_FAILURE:
				Utils.displayToast(GetUserFeeds.this,
						"Please check your internet connection");

				mHandler.removeMessages(3);

				break;

			case PROBLEM_IN_CONNECTING_SERVER:

				Utils.displayToast(GetUserFeeds.this,
						"Problem in connecting server");

				mHandler.removeMessages(4);

				break;

			// Hands the fetched list over on the main thread. loadedFeeds is cleared after the
			// copy, so another SET_ADAPTER with no new fetch keeps the current list instead of
			// emptying it.
			case SET_ADAPTER:
				if (loadedFeeds != null) {
					userFeedsAl.clear();
					userFeedsAl.addAll(loadedFeeds);
					loadedFeeds = null;
				}
				// An empty list hides the list view and shows the "no values" layout in its place.
				// Any other size binds a fresh adapter.
				if (userFeedsAl.size() == 0) {
					mPullRefreshListView.setVisibility(View.GONE);
					lyNoValuesAvail.setVisibility(View.VISIBLE);
				} else {
					lyNoValuesAvail.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
					mPullRefreshListView.setAdapter(new UserFeedsAdapter());
				}

				mHandler.removeMessages(5);

				break;

			case POST_LIKED:

				Utils.displayToast(GetUserFeeds.this, "Post liked");

				mHandler.removeMessages(6);

				break;

			}

		}
	};
	

	/**
	 * True while a pull gesture's fetch runs. GetAllFeeds reads it to choose between the list's
	 * own indicator and the progress dialog.
	 */
	private boolean isRefreshing = false;
	private boolean isLike = false;
	private TextView txtHeader;
	private ImageButton btnNewPost,btnSocialMenu,ic_mange_post;
	private TextView emergency,postmystreet,changestreet;
	private TextView persional;
	private Typeface HLC_Medium;
	private Activity activity;
	private List<NameValuePair> nameValuePairs;
	private ArrayList<UserFeedsData> userFeedsAl;
	private UserFeedsData userFeedsData;
	private UserFeedsAdapter userFeedsAdapter;
	private LinearLayout lyNoValuesAvail;
	private ImageButton persionalicon,home,mystreet;
	private SlidingMenu menu;
	private LinearLayout SlideTxt;
	private RMenuSlider menu1;
	/**
	 * Post id of the row whose report link was tapped last. Chngepwd sends it as POST_ID.
	 */
	private String reportuserpostid = "";
	private Dialog dialog;
	/**
	 * Dim overlay shown while the sliding menu is open. It is static, so it holds the view of the
	 * instance created last.
	 */
	public static View blacklay;
	/**
	 * Written by getUserFeeds on the background thread and shown by onPostExecute.
	 */
	private String group_name="";
	/**
	 * Holds the list parsed off the main thread until SET_ADAPTER copies it into userFeedsAl.
	 */
	private ArrayList<UserFeedsData> loadedFeeds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonData.current_act = "GetUserFeeds";
		
		// Android requires the window feature to be requested before setContentView adds the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_show_all_feeds);
		
		menu1 = new RMenuSlider(this, menu);
		// menu takes the value returned by slidemenu. RMenuSlider's constructor on the line above
		// got the field before this assignment.
		menu = menu1.slidemenu(this);
		HLC_Medium = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		activity = GetUserFeeds.this;

		nameValuePairs = new ArrayList<NameValuePair>();

		userFeedsAl = new ArrayList<UserFeedsData>();

		lyNoValuesAvail = (LinearLayout) findViewById(R.id.no_values_avail);
		lyNoValuesAvail.setVisibility(View.GONE);

		btnNewPost = (ImageButton) findViewById(R.id.ic_write_post);
		btnSocialMenu= (ImageButton) findViewById(R.id.social_menu);
		ic_mange_post= (ImageButton) findViewById(R.id.ic_mange_post);
		
		persional=(TextView) findViewById(R.id.persional);
		postmystreet=(TextView) findViewById(R.id.postmystreet);
		changestreet=(TextView) findViewById(R.id.changestreet);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		persionalicon=(ImageButton) findViewById(R.id.persionalicon);
		home=(ImageButton) findViewById(R.id.home);
		mystreet=(ImageButton) findViewById(R.id.mystreet);
		emergency=(TextView) findViewById(R.id.emergency);
		blacklay=findViewById(R.id.blacklay) ;
		
		// Posts start from postmystreet or the empty-state button, not from this button.
		btnNewPost.setVisibility(View.GONE);
		postmystreet.setTypeface(fontnormal());
		changestreet.setTypeface(fontnormal());
		postmystreet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GetUserFeeds.this, NewPost.class);
				startActivity(i);
			}
		});


		txtHeader.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
				// The overlay flips with the menu. An alpha of 160 out of 255 makes it about 63%
				// opaque.
				if (blacklay.getVisibility() == View.VISIBLE) {
					blacklay.setVisibility(View.GONE);
					} else {
						blacklay.setVisibility(View.VISIBLE);
						blacklay.getBackground().setAlpha(160);
					}
			}
		});

		// Reads the cached servicelist JSON from the session. Any parse or key error is swallowed,
		// and persional keeps its layout text.
		if (!SessionSave.getSession("servicelist", this).equals("") && !SessionSave.getSession("servicelist", this).equals(null)) {
			try {
				JSONObject json = new JSONObject(SessionSave.getSession("servicelist", this));
				if (json.getInt("httpCode") == 200) {

					JSONArray jarry = json.getJSONArray("user_info");

					int length = jarry.length();
					// Each pass overwrites the text, so the last user_info entry's address is the
					// one shown.
					for (int i = 0; i < length; i++) {
						
						persional.setText(jarry.getJSONObject(i).getString("address"));
					}
				} 
			} catch (Exception e) {
			}
		}


		changestreet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GetUserFeeds.this, ProfileAct.class);
				startActivity(i);
			}
		});
ic_mange_post.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GetUserFeeds.this, Mystreetmanage.class);
				startActivity(i);
		}
});
		persionalicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button and home open the same activity and differ only in the Utils.service
				// value stored first. Both finish this screen.
				Utils.service=1;
				
				Intent i = new Intent(GetUserFeeds.this, RServiceListAct.class);
				startActivity(i);
				finish();
			}
		});
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.service=2;
				Intent i = new Intent(GetUserFeeds.this, RServiceListAct.class);
				startActivity(i);
				finish();
			}
		});
		// Empty handler, so tapping mystreet does nothing here.
		mystreet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		emergency.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GetUserFeeds.this, Emergency.class);
				startActivity(i);
				finish();
			}
		});
		
		mPullRefreshListView = (RefreshableListView) findViewById(R.id.users_feed_list);

		// isRefreshing is set before the task starts, so onPreExecute skips the progress dialog.
		// The task runs through runOnUiThread because an AsyncTask is started on the main thread.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshableListView listView) {

				isRefreshing = true;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						new GetAllFeeds().execute();
					}
				});
			}
		});
		btnSocialMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
				if (blacklay.getVisibility() == View.VISIBLE) {
					blacklay.setVisibility(View.GONE);
					} else {
						blacklay.setVisibility(View.VISIBLE);
						blacklay.getBackground().setAlpha(160);
					}
			}
		});
	
		
		
		// Button in the empty-state layout. Like postmystreet, it opens NewPost.
		Button btnWrite = (Button) findViewById(R.id.btnWrite_NoValues);
		btnWrite.setTypeface(HLC_Medium);
		btnWrite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GetUserFeeds.this, NewPost.class);
				startActivity(i);
			}
		});

		TextView txtTitleUserProfile = (TextView) findViewById(R.id.txtTitle_NoValues);
		txtTitleUserProfile.setText("User profile");

		TextView txtDesc_NoValues = (TextView) findViewById(R.id.txtDesc_NoValues);
		txtDesc_NoValues.setTypeface(HLC_Medium);
		persional.setTypeface(HLC_Medium);
		// Html.fromHtml turns each <br/> into a line break.
		txtDesc_NoValues.setText(Html.fromHtml("Your Ultimate Local Community & Marketplace around you! <br/><br/> COMING SOON :) "));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides the overlay, so a menu left open before leaving does not come back dimmed.
		blacklay.setVisibility(View.GONE);
		// Refetches only when Constant.isCommented is set, then clears it so the next resume does
		// not fetch again.
		if (Constant.isCommented) {
			new GetAllFeeds().execute();
			Constant.isCommented = false;
		}
	}

	/**
	 * Blocking network fetch, called from GetAllFeeds.doInBackground off the main thread. It
	 * builds the next feed list, which SET_ADAPTER swaps into userFeedsAl, and group_name from
	 * the group_wall response.
	 */
	public void getUserFeeds() {

		// nameValuePairs is a field reused by every fetch, so old parameters are cleared first.
		nameValuePairs.clear();
		nameValuePairs.add(new BasicNameValuePair("GROUP_ID",Utils.groupid));
		nameValuePairs.add(new BasicNameValuePair("USER_ID",SessionSave.getSession("Id", this)));
		nameValuePairs.add(new BasicNameValuePair("LIMIT","0"));
		String result = Utils.getPost(Utils.COMMON_API + "group_wall",nameValuePairs);
		Log.i("", "Result : " + result);

		// An empty response counts as a server problem. loadedFeeds is not touched, so SET_ADAPTER
		// keeps the list already shown.
		if (result.length() == 0) {
			mHandler.sendEmptyMessage(PROBLEM_IN_CONNECTING_SERVER);
		} else {

			final ArrayList<UserFeedsData> feeds = new ArrayList<UserFeedsData>();
			try {
				// Parsed into a new list, so a JSONException part way through leaves only the
				// posts read before the failing one.
				JSONObject jsonobject = new JSONObject(result);

				// Posts come from details[0].post, and the group title from details[0].group_name.
				// If either is missing, a JSONException goes to the catch below.
				JSONArray userFeeds = jsonobject.getJSONArray("details").getJSONObject(0).getJSONArray("post");
				group_name = jsonobject.getJSONArray("details").getJSONObject(0).getString("group_name");
				int size = userFeeds.length();
				String time = "";
				for (int index = 0; index < size; index++) {
					userFeedsData = new UserFeedsData();
					// posted_date is taken as seconds, and appending "000" makes milliseconds as a
					// string. For example, "90" becomes "90000", which Long.parseLong reads as
					// 90000 ms.
					String crdate = userFeeds.getJSONObject(index).getString(
							"posted_date") + "000";
					String modifieddate = userFeeds.getJSONObject(index).getString("posted_date") + "000";
					Date dd = new Date(Long.parseLong(modifieddate));
					Date cuur = new Date();

					// latest date-old date = cuur - date
					if (dd.before(dd)) {

					}

					// Splits the elapsed milliseconds into whole days, then the remaining hours,
					// then the remaining minutes. For example, 93,780,000 ms gives 1 day
					// (86,400,000), 2 hours (7,200,000 of the remaining 7,380,000) and 3 minutes
					// (180,000).
					long difference = cuur.getTime() - dd.getTime();
					int days = (int) (difference / (1000 * 60 * 60 * 24));
					int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
					int min = (int)(difference - (1000 * 60 * 60 * 24 * days)
							- (1000 * 60 * 60 * hours))
							/ (1000 * 60);
							// Under a day the label is "Now", minutes or hours. Over 30 days it is
							// days/30 months, so 45 days gives "1 month ago" and 75 gives "2 month
							// ago". From 1 to 30 days it is the day count.
							if (days == 0) {
								if (hours == 0) {
									if (min == 0) {
										time = "Now";
									} else {
										time = min + " min ago";
									}
								} else {
									time = hours + " hour ago";
								}

							} else if (days > 30){
								int ch = days/30;
								
								if (ch == 0){
									time = 1 + " month ago";
								}
								else {
									time = ch + " month ago";
								}
									
							}
							else {
								if (days == 0) {
									time = 1 + " day ago";
								} else {
									time = days + " day ago";
								}
							}

							// file_type picks the type id and its media fields. Any other value
							// leaves the type id unset, so the adapter falls to its default case
							// and hides the image.
							if (userFeeds.getJSONObject(index)
									.getString("file_type").equals("Photo")) {
								userFeedsData
								.set_feedsTypeId(PHOTO_ADDED + "");
								userFeedsData
								.set_photoUrl(userFeeds
										.getJSONObject(index)
										.getString("photo_url"));
							} else if (userFeeds.getJSONObject(index)
									.getString("file_type").equals("Video")) {
								userFeedsData
								.set_feedsTypeId(VIDEO_ADDED + "");

								// Videos keep thumb as their picture, and video_url is what
								// PlayVideo receives when the image is tapped.
								userFeedsData.set_videoThumbnail(userFeeds
										.getJSONObject(index).getString("thumb"));
								userFeedsData.set_videoAddedDate(time);
								userFeedsData.set_videoUrl(userFeeds
										.getJSONObject(index).getString("video_url"));
								userFeedsData.set_videoTitle(userFeeds
										.getJSONObject(index).getString("posted_text"));
								userFeedsData
								.set_videoDescription(userFeeds
										.getJSONObject(index).getString("posted_text"));
							} else if (userFeeds.getJSONObject(index)
									.getString("file_type").equals("Map")) {
								userFeedsData
								.set_feedsTypeId(LOCATION_SHARED + "");
								// For Map posts, posted_text is kept as the address shown under
								// the map and used as the geo label.
								userFeedsData.set_address(userFeeds
										.getJSONObject(index).getString("posted_text"));
								userFeedsData.set_latitude(userFeeds
										.getJSONObject(index).getString("latitude"));
								userFeedsData.set_longitude(userFeeds
										.getJSONObject(index).getString("longitude"));
							} else if (userFeeds.getJSONObject(index)
									.getString("file_type").equals("Text")) {
								userFeedsData
								.set_feedsTypeId(PLAIN_TEXT + "");
							} 
							// post_id is an object whose "$id" string is the id used by like,
							// unlike, comments and reports.
							userFeedsData.set_feedId(userFeeds
									.getJSONObject(index).getJSONObject("post_id").getString("$id"));
							// fromUserId, userId and photoId get fixed literals, not response
							// fields.
							userFeedsData.set_fromUserId("112");
							// First and last name both get posted_by.
							userFeedsData.set_firstName(userFeeds
									.getJSONObject(index).getString("posted_by"));
							userFeedsData.set_lastName(userFeeds
									.getJSONObject(index).getString("posted_by"));
							userFeedsData.set_userId("100");
							userFeedsData.set_createdDate(time);
							userFeedsData
							.set_SharerId(userFeeds
									.getJSONObject(index).getString("posted_text"));
							userFeedsData
							.set_actionDesc(userFeeds
									.getJSONObject(index).getString("posted_text"));
							userFeedsData.set_sharerTime("");
							userFeedsData.set_sharerName("");
							userFeedsData
							.set_feedDescription(userFeeds
									.getJSONObject(index).getString("posted_text"));
							userFeedsData.set_feedCreatedTime(time);
							userFeedsData.set_photoId("1234");
							userFeedsData.set_photoStatus(userFeeds
									.getJSONObject(index).getString("posted_text"));
							userFeedsData.set_videoStatus("");
							userFeedsData.set_videoType("");
							userFeedsData.set_fullUrl("");
							// getInt throws a JSONException when likes, my_likes or comments is
							// missing or not a number, which ends parsing for this post and the
							// ones after it.
							userFeedsData.set_likeCount(userFeeds
									.getJSONObject(index).getInt("likes"));
							userFeedsData.set_myLike(userFeeds
									.getJSONObject(index).getInt("my_likes"));
							userFeedsData.set_commentCount(userFeeds
									.getJSONObject(index).getInt("comments"));
							userFeedsData
							.set_profileImage(userFeeds
									.getJSONObject(index).getString("posted_user_image"));
							userFeedsData.set_stickerURL("");

							// A post is added only after all of its fields were read, so a post
							// that fails part way is left out.
							feeds.add(userFeedsData);
				}
				// onPostExecute runs after doInBackground returns, and that is where SET_ADAPTER
				// is sent to pick this list up.
				loadedFeeds = feeds;
			} catch (JSONException e) {
				// The posts parsed before the error are still handed over, and a toast reports the
				// problem.
				loadedFeeds = feeds;
				mHandler.sendEmptyMessage(PROBLEM_IN_CONNECTING_SERVER);
				
			}

		}

	}

	/**
	 * Runs getUserFeeds in doInBackground. The show, swap and hide steps go through mHandler.
	 */
	class GetAllFeeds extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			getUserFeeds();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A pull refresh shows its own indicator, so the dialog is shown only for other
			// fetches.
			if (!isRefreshing) {
				mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// SET_ADAPTER is queued, so the list swap happens after this method returns. The group
			// title is set right away.
			mHandler.sendEmptyMessage(SET_ADAPTER);
			persional.setText(Html.fromHtml(group_name));
			// Ends the pull indicator and clears the flag, so the next fetch from onResume shows
			// the dialog again.
			if (isRefreshing) {
				mPullRefreshListView.completeRefreshing();
				isRefreshing = false;
			} else {
				mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
			}
		}
	}

	/**
	 * Reads userFeedsAl directly by position. SET_ADAPTER builds a new instance after each fetch.
	 */
	class UserFeedsAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private ViewHolder holder;
		private ImageLoader imageLoader = null;

		public UserFeedsAdapter() {
			imageLoader = ImageLoader.getInstance();
			// Each new adapter clears the image loader's memory cache, so images load again after
			// every fetch.
			imageLoader.clearMemoryCache();
			mInflater = LayoutInflater.from(GetUserFeeds.this);
		}

		@Override
		public int getCount() {
			return userFeedsAl.size();
			
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the row's data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Recycled rows reuse their ViewHolder from the tag. holder is overwritten on every
			// call, so listeners capture position and not the holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.social_feeds_item,
						null);
				holder = new ViewHolder();
				holder.linLike = (LinearLayout) convertView
						.findViewById(R.id.social_feed_like);
				holder.userRelative  = (RelativeLayout) convertView.findViewById(R.id.userRelative);
				holder.linComment = (LinearLayout) convertView
						.findViewById(R.id.social_feed_comment);
				holder.txtUserName = (TextView) convertView
						.findViewById(R.id.txtUserName);
				holder.reportabuse= (TextView) convertView
						.findViewById(R.id.reportabuse);
				
				holder.txtLike = (TextView) convertView
						.findViewById(R.id.txtLike);
				holder.txtComment = (TextView) convertView
						.findViewById(R.id.txtComment);
				holder.txtTimeStamp = (TextView) convertView
						.findViewById(R.id.txtTimeStamp);
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtMessage);

				holder.txtLike.setTypeface(HLC_Medium);
				holder.txtComment.setTypeface(HLC_Medium);

				holder.txtUserName.setSelected(true);

				holder.ImgUserProfile = (ImageView) convertView
						.findViewById(R.id.imgUserImage);
				holder.imgVideoThumb = (ImageView) convertView
						.findViewById(R.id.imgVideoThumb);
				holder.imgShare = (ImageView) convertView
						.findViewById(R.id.imgShare);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception in binding is swallowed. The rest of the row keeps whatever the
			// recycled view showed before.
			try {
				// my_likes of 1 shows "Unlike (n)", and anything else "Likes (n)". For example, a
				// count of 4 with my_likes 0 gives "Likes (4)".
				if (userFeedsAl.get(position).get_myLike() == 1) {
					holder.txtLike.setText("Unlike ("
							+ userFeedsAl.get(position).get_likeCount() + ")");
				} else {
					holder.txtLike.setText("Likes ("
							+ userFeedsAl.get(position).get_likeCount() + ")");
				}

				holder.txtUserName.setText(Html.fromHtml(Utils
						.toUpperCase(userFeedsAl.get(position).get_firstName())
						+ " "
						+ userFeedsAl.get(position).get_lastName()));

				// Hides the message when the description is empty. The type switch below can
				// change this visibility again.
				if (userFeedsAl.get(position).get_feedDescription().length() == 0) {
					holder.txtMessage.setVisibility(View.GONE);
				} else {
					holder.txtMessage.setVisibility(View.VISIBLE);
					holder.txtMessage.setText(Html.fromHtml(Utils
							.toUpperCase(userFeedsAl.get(position)
									.get_feedDescription())));
				}

				// A count of 0 shows plain "Comments", and 3 shows "Comments (3)".
				if (userFeedsAl.get(position).get_commentCount() == 0) {
					holder.txtComment.setText("Comments");
				} else {
					holder.txtComment.setText("Comments ("
							+ userFeedsAl.get(position).get_commentCount() + ")");
				}
				
				// Listeners are set again on every bind because recycled views still hold the
				// previous row's listener.
				holder.reportabuse.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						reportuserpostid = userFeedsAl.get(position).get_feedId();
						changePwdDialog();
						
					}
				});
				
				

				holder.linLike.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// my_likes of 0 sends a like, otherwise an unlike. The task's result reaches
						// onPostExecute, and only "200" changes local state. The count then moves
						// by one locally instead of being refetched.
						final UserFeedsData data  = userFeedsAl.get(position);
						if (data.get_myLike() == 0) {
							new LikeFeed(GetUserFeeds.this, data.get_feedId(),
									Utils.phoneNo) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									if ("200".equalsIgnoreCase(result)) {
										data.set_myLike(1);
										data.set_likeCount(data.get_likeCount()+1);
										mPullRefreshListView.invalidateViews();
									}
								}
							}.execute();
						} else {
							new UnlikeFeed(GetUserFeeds.this, data.get_feedId(),
									Utils.phoneNo) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									if ("200".equalsIgnoreCase(result)) {
										data.set_myLike(0);
										data.set_likeCount(data.get_likeCount()-1);
										mPullRefreshListView.invalidateViews();
									}
								}
							}.execute();
						}
					}
				});

				holder.linComment.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the post id and current like state to CommentsAndLike. isImage is
						// set to true for every post type.
						Intent i = new Intent(GetUserFeeds.this,
								CommentsAndLike.class);
						i.putExtra("mFeedId", userFeedsAl.get(position)
								.get_feedId());
						i.putExtra("isImage", true);
						i.putExtra("isMyLike", userFeedsAl.get(position).get_myLike());
						i.putExtra("mLikeCount", userFeedsAl.get(position).get_likeCount());
						startActivity(i);

					}
				});
				
				// Recycled rows may still show the video overlay, so it is hidden before the type
				// switch decides.
				holder.imgVideoThumb.setVisibility(View.GONE);
				// The stored id is the string form of one of the type constants and is trimmed
				// before parsing. An unset id falls to the default case.
				switch (feedType(userFeedsAl.get(position)
						.get_feedsTypeId())) {
				
				// Photo rows load photo_url into imgShare. The message stays hidden when the
				// description is empty or "NA", compared without case.
				case PHOTO_ADDED:
					holder.imgShare.setVisibility(View.VISIBLE);
					imageLoader.displayImage(userFeedsAl.get(position)
							.get_photoUrl(), holder.imgShare, Utils.options);
					if (userFeedsAl.get(position).get_feedDescription()
							.length() > 0
							&& !(userFeedsAl.get(position).get_feedDescription()
									.equalsIgnoreCase("NA"))) {
						holder.txtMessage.setVisibility(View.VISIBLE);
					} else {
						holder.txtMessage.setVisibility(View.GONE);
					}
					break;
				// Video rows show the thumbnail in imgShare and put the play overlay over it.
				case VIDEO_ADDED:

					if (userFeedsAl.get(position).get_feedDescription()
							.length() > 0
							&& !(userFeedsAl.get(position).get_feedDescription()
									.equalsIgnoreCase("NA"))) {
						holder.txtMessage.setVisibility(View.VISIBLE);
					} else {
						holder.txtMessage.setVisibility(View.GONE);
					}
					holder.imgShare.setVisibility(View.VISIBLE);
					holder.imgVideoThumb.setVisibility(View.VISIBLE);
					imageLoader.displayImage(userFeedsAl.get(position)
							.get_videoThumbnail(), holder.imgShare,
							Utils.options);
					break;
				// Location rows replace the message text with the address and show a static map
				// image. Its URL centers on and marks latitude,longitude at zoom 8, 500x400
				// pixels.
				case LOCATION_SHARED:
					if (userFeedsAl.get(position).get_address().length() > 0
							&& !(userFeedsAl.get(position).get_address()
									.equalsIgnoreCase("NA"))) {
						holder.txtMessage.setVisibility(View.VISIBLE);
					} else {
						holder.txtMessage.setVisibility(View.GONE);

					}
					holder.txtMessage.setText(userFeedsAl.get(position)
							.get_address());
					holder.imgShare.setVisibility(View.VISIBLE);
					imageLoader
							.displayImage(
									"http://maps.googleapis.com/maps/api/staticmap?center="
											+ userFeedsAl.get(position)
													.get_latitude()
											+ ","
											+ userFeedsAl.get(position)
													.get_longitude()
											+ "&zoom=8&markers=color:blue%7Clabel:S%7C"
											+ userFeedsAl.get(position)
													.get_latitude()
											+ ","
											+ userFeedsAl.get(position)
													.get_longitude()
											+ "&size=500x400&sensor=false",
									holder.imgShare, Utils.options);
					break;
				// getUserFeeds sets the sticker URL to "", so this branch loads an empty URL when
				// a row has this type.
				case STICKER_SHARED:
					holder.imgShare.setVisibility(View.VISIBLE);
					imageLoader.displayImage(userFeedsAl.get(position)
							.get_stickerURL(), holder.imgShare, Utils.options);
					if (userFeedsAl.get(position).get_feedDescription()
							.length() > 0
							&& !(userFeedsAl.get(position).get_feedDescription()
									.equalsIgnoreCase("NA"))) {
						holder.txtMessage.setVisibility(View.VISIBLE);
					} else {
						holder.txtMessage.setVisibility(View.GONE);

					}
					break;
				// Text rows hide imgShare, since they have no picture.
				case PLAIN_TEXT:
					if (userFeedsAl.get(position).get_feedDescription()
							.length() > 0
							&& !(userFeedsAl.get(position).get_feedDescription()
									.equalsIgnoreCase("NA"))) {
						holder.txtMessage.setVisibility(View.VISIBLE);
					} else {
						holder.txtMessage.setVisibility(View.GONE);
					}
					holder.imgShare.setVisibility(View.GONE);
					break;

				// Reached for an unset type id (feedType gives 0) or any unknown id.
				default:
					holder.imgShare.setVisibility(View.GONE);
					break;
				}

				// Taps go by type. Photo and plain-text rows have no case, so tapping their image
				// does nothing.
				holder.imgShare.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (feedType(userFeedsAl.get(position)
								.get_feedsTypeId())) {
						case VIDEO_ADDED:
							Intent videoIntent = new Intent(GetUserFeeds.this,
									PlayVideo.class);
							videoIntent.putExtra("myVideoURL", userFeedsAl
									.get(position).get_videoUrl());
							startActivity(videoIntent);
							break;
						case LOCATION_SHARED:
							String label = userFeedsAl.get(position)
									.get_address();
							// Builds a geo URI. For latitude 12.5, longitude 77.1 and label
							// "Park", it gives geo:12.5,77.1?q=12.5%2C77.1(Park)&z=15, because
							// Uri.encode escapes the comma but leaves the parentheses.
							String uriBegin = "geo:"
									+ userFeedsAl.get(position).get_latitude()
									+ ","
									+ userFeedsAl.get(position).get_longitude();
							String query = userFeedsAl.get(position)
									.get_latitude()
									+ ","
									+ userFeedsAl.get(position)
											.get_longitude() + "(" + label + ")";
							String encodedQuery = Uri.encode(query);
							String uriString = uriBegin + "?q=" + encodedQuery
									+ "&z=15";
							Uri uri = Uri.parse(uriString);
							Intent intent = new Intent(
									android.content.Intent.ACTION_VIEW, uri);
							startActivity(intent);
							break;
						case STICKER_SHARED:
							Intent stickIntent = new Intent(GetUserFeeds.this,
									CommentsAndLike.class);
							stickIntent.putExtra("mFeedId", userFeedsAl.get(
									position).get_feedId());
							stickIntent.putExtra("isSticker", true);
							startActivity(stickIntent);
							break;
						}
					}
				});

				// A null time or the text "null" falls back to "1 sec ago". Otherwise the label
				// from getUserFeeds is shown.
				if (userFeedsAl.get(position).get_feedCreatedTime() != null
						&& !userFeedsAl.get(position).get_feedCreatedTime()
								.equals("null")) {
					holder.txtTimeStamp.setText(Html.fromHtml(userFeedsAl
							.get(position).get_feedCreatedTime()));
				} else {
					holder.txtTimeStamp.setText("1 sec ago");
				}

				System.out.println("profilePhotoURL adapter--->>>"
						+ userFeedsAl.get(position).get_profileImage());
				// Profile pictures use Utils.options1, while the post pictures above use
				// Utils.options.
				imageLoader.displayImage(userFeedsAl.get(position)
						.get_profileImage(), holder.ImgUserProfile,
						Utils.options1);

			} catch (Exception e) {
			}

			return convertView;
		}

		/**
		 * Caches each row's views in the row's tag, so getView looks them up once per inflated
		 * row.
		 */
		class ViewHolder {
			public LinearLayout linLike,linComment;
			public RelativeLayout userRelative;
			public TextView txtUserName,reportabuse,txtLike,txtComment,txtTimeStamp,txtMessage;
			public ImageView ImgUserProfile,imgShare,imgVideoThumb;
		}
	}

	/**
	 * Null maps to 0, which hits the default case. The id is trimmed before parsing, so " 12"
	 * becomes 12. A non-numeric id throws NumberFormatException.
	 */
	private int feedType(String typeId) {
		return typeId == null ? 0 : Integer.parseInt(typeId.trim());
	}

	@Override
	public void onClick(View v) {
		// Reads the id and does nothing with it. The views on this screen use their own listeners.
		v.getId();
	}


	// Reuses the password dialog layout to collect a report-abuse comment
	public void changePwdDialog() {
		
		// Only the newpwd field stays visible, relabeled for the comment. The rating bar is
		// hidden.
		View view = View.inflate(this, R.layout.confirmpass, null);

		dialog = new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as
		// its content.
		dialog.getWindow().setLayout(-1, -2);
		dialog.getWindow().setDimAmount(0.6f);
		dialog.setContentView(view);
		dialog.setCancelable(true);

		dialog.show();

		final EditText oldpwd = (EditText) dialog.findViewById(R.id.oldpwd);
		final EditText newpwd = (EditText) dialog.findViewById(R.id.newpwd);
		final EditText confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);
		TextView msgTxt = (TextView) dialog.findViewById(R.id.msgTxt);
		Button submit = (Button) dialog.findViewById(R.id.submit);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		RatingBar rating = (RatingBar) dialog.findViewById(R.id.joblistrating11);
		rating.setVisibility(View.GONE);
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		oldpwd.setTypeface(typeFace);
		newpwd.setTypeface(typeFace);
		confirmpwd.setTypeface(typeFace);
		submit.setTypeface(typeFace);
		msgTxt.setTypeface(typeFace);
		oldpwd.setVisibility(View.GONE);
		newpwd.setVisibility(View.VISIBLE);
		confirmpwd.setVisibility(View.GONE);
		newpwd.setHint("Enter your comments");
		msgTxt.setText("Report Abuse");
		rating.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
								
			}
		});
		
		// Tints layer 2 of the rating bar's progress drawable with the green button color.
		LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.buttongreencolor), PorterDuff.Mode.SRC_ATOP);
		// Only the newpwd text is used. It goes in as Chngepwd's second argument, which becomes
		// ABUSE_COMMENTS, and the request starts inside the constructor.
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
					oldpwd.getText().toString().trim();
					String newPwdStr = newpwd.getText().toString().trim();
					confirmpwd.getText().toString().trim();

					new Chngepwd(dialog, newPwdStr, "", "");
			
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Building an instance sends the insert_abuse request at once. APIService calls getResult
	 * back, and the held dialog is closed there.
	 */
	class Chngepwd implements APIResult {
		private final Dialog dialog;

		public Chngepwd(Dialog dialog, String oldpwd, String newpwd, String rating) {
			
			this.dialog = dialog;

			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(5);
			
			// ABUSE_FROM and ABUSE_TO both take the session Id. The reported post goes as POST_ID
			// from reportuserpostid.
			data.add(new BasicNameValuePair("ABUSE_FROM", SessionSave.getSession("Id", GetUserFeeds.this)));
			data.add(new BasicNameValuePair("ABUSE_TO", SessionSave.getSession("Id", GetUserFeeds.this)));
			data.add(new BasicNameValuePair("GROUP_ID",Utils.groupid));
			data.add(new BasicNameValuePair("ABUSE_COMMENTS", oldpwd));
			data.add(new BasicNameValuePair("TYPE", "1"));
			data.add(new BasicNameValuePair("POST_ID", reportuserpostid));
			
			new APIService(GetUserFeeds.this, this, data, false).execute(new String[] { "insert_abuse" });
		}

		@Override
		public void getResult(boolean isSuccess, String result) {

			System.out.println("Respnse..." + result);
			// The dialog closes only on httpCode "200". The confirmation toast is shown whenever
			// the JSON parses, and its errors are swallowed.
			if (isSuccess) {
				try {
					JSONObject json = new JSONObject(result);

					if (json.getString("httpCode").equals("200")) {
						dialog.cancel();
					}
					
					
					try{
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setTypeface(fontnormal());
					text.setText("Your Report has been sent! Our team will be considering your submission");

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					}catch(Exception e){
						
					}

				} catch (JSONException e) {
					Log.e("Exception @ profile change password", e.getMessage() + "");
					e.printStackTrace();
				}
			}

			else {
				// On failure, the result text is shown in an alert and the dialog stays open.
				alert_view(GetUserFeeds.this, getResources().getString(R.string.message),
						result, getResources().getString(R.string.ok), "");
			}
		}
	}

	/**
	 * Returns 0 and leaves Initialize empty, since onCreate sets the layout and views itself.
	 */
	@Override
	public int setLayout() {
		return 0;
	}
	@Override
	public void Initialize() {
		
	}

	/**
	 * Handles sliding-menu items by view id. Most close the menu, open a screen and finish this
	 * one. r_menu_customer_name finishes without toggling the menu. r_menu_me and r_menu_about
	 * keep this screen open under the new one.
	 */
	public void ClickMethod(final View v){
		switch (v.getId()) {

		case R.id.r_menu_book_service: {
			menu.toggle();
				Intent i = new Intent(GetUserFeeds.this,
						RServiceListAct.class);
				startActivity(i);
				finish();
			break;
		}


		case R.id.r_menu_customer_name:

			Intent i = new Intent(GetUserFeeds.this, Dashboard.class);
			startActivity(i);
			 finish();
			break;

		case R.id.r_menu_mybooking:
			menu.toggle();
			Intent i1 = new Intent(GetUserFeeds.this, BookingAct.class);
			startActivity(i1);
			finish();
			break;
			
		// r_menu_mystr and r_menu_emer both open Emergency.
		case R.id.r_menu_mystr:
			menu.toggle();
			Intent i2 = new Intent(GetUserFeeds.this, Emergency.class);
			startActivity(i2);
			finish();
			break;
			
		case R.id.r_menu_emer:
			menu.toggle();
			Intent i3 = new Intent(GetUserFeeds.this, Emergency.class);
			startActivity(i3);
			finish();
			break;

		case R.id.r_menu_me:
			menu.toggle();
               
				 Intent i4 = new Intent(GetUserFeeds.this, SmsUserList.class);
				startActivity(i4);
			
			break;

		case R.id.r_menu_about:
			menu.toggle();
			// Webview reads its address and title from CommonData, so both are set before it
			// starts.
			CommonData.webview = "https://www.appservice.example/v1_api_merchant/"
					+ "about_us";
			CommonData.webview1 = "Legal";
			Intent calllogin = new Intent(GetUserFeeds.this, Webview.class);
			startActivity(calllogin);

			break;
			
		case R.id.r_menu_signout:
			menu.toggle();
			CustomerLogOut();
			break;

		default:
			break;
		}
	}
}
