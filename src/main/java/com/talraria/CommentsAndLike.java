/*
 * Shows one social post with its comments, and lets the user like or unlike the post, add, edit or
 * delete their own comments, delete their own post, and report a comment. onCreate reads the post
 * id and like state from the Intent, wires the buttons, and starts GetDetailedFeeds, whose
 * background fetch fills commentsAl. Background work touches the screen only by sending codes to
 * mHandler, which runs them on the UI thread. GetTask carries all three comment actions and picks
 * one from three boolean flags set just before execute; a 200 reply becomes POST_SUCCESS, which
 * reloads the list. Each request clears and refills the shared nameValuePairs list before posting.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the post and comment state for one feed id; its lists and flags are shared by
 * the anonymous listeners, the nested tasks and mHandler.
 */
@SuppressLint("WrongViewCast")
public class CommentsAndLike extends Activity {

	private TextView txtHeader,mystreet,emergency,home,persionalicon,txtComment,txtLike, txtUserName,
			txtTimeStamp, txtMessage,txtNoCommentsAvail;
	private View viewLikeCommentsBg;
	/**
	 * Message codes for mHandler, used as Message.what. After a case is handled, it removes any
	 * still-queued copies of its own code, so a burst of the same code is acted on once.
	 */
	protected static final int SHOW_PROGRESS_DIALOG = 1;
	protected static final int STOP_PROGRESS_DIALOG = 2;
	protected static final int NETWORK_FAILURE = 3;
	protected static final int PROBLEM_IN_CONNECTING_SERVER = 4;
	protected static final int SET_ADAPTER = 5;
	protected static final int POST_SUCCESS = 6;
	protected static final int POST_FAILURE = 7;
	protected static final int POST_LIKED = 8;
	protected static final int FEED_DELETED = 9;
	/**
	 * Filled on a background thread by getDetailedFeeds and cleared on the UI thread in
	 * GetDetailedFeeds.onPreExecute. CommentsAdapter, the context menu and GetTask (through index)
	 * all read it by position.
	 */
	private ArrayList<CommentsData> commentsAl;
	/**
	 * Read only at index 0: for the header block under SET_ADAPTER, the profile click and the
	 * image click.
	 */
	private ArrayList<UserFeedsData> feedsAl;
	private ListView lvUserComments;
	private ImageView imgUserImage,btnDelete,imgShared;
	private ImageButton btnSend;
	/**
	 * Request parameters reused by GetTask, DeletePost and getDetailedFeeds; each clears it before
	 * adding its own pairs.
	 */
	private List<NameValuePair> nameValuePairs;
	private Dialog progressDialog, dialog, EditCommentDialog;
	private EditText edtComment,edtCommEdit;
	private Typeface HLC_Medium;
	private LinearLayout btnLike,btnComment;
	/**
	 * The three comment flags choose GetTask's action. A flag is set true on the UI thread before
	 * execute() and reset on the background thread once its request is made. When more than one is
	 * set, deleteComment wins, then addComment.
	 */
	private boolean deleteComment = false, addComment = false,
			editComment = false,isSticker=false;
	/**
	 * Position of the long-pressed comment row, set in onCreateContextMenu; the edit and delete
	 * paths read commentsAl at this index.
	 */
	private int index;
	/**
	 * Id of the comment whose report link was tapped; Chngepwd sends it as POST_ID.
	 */
	private  String reportuserpostid="";
	/**
	 * Feed type ids, matched in SET_ADAPTER against the parsed value of get_feedsTypeId().
	 */
	protected static final int PLAIN_TEXT = 11;
	protected static final int PHOTO_ADDED = 12;
	protected static final int VIDEO_ADDED = 13;
	protected static final int LOCATION_SHARED = 14;
	protected static final int STICKER_SHARED = 15;

	private ImageLoader mImageLoader;
	private String mFeedId = "";
	private boolean isImage = false;
	/**
	 * isMyLike is 0 when the user has not liked the post; any other value shows "Unlike".
	 * mLikeCount starts from the Intent and changes only when a like or unlike request returns
	 * "200".
	 */
	private int isMyLike = 0, mLikeCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView; the framework throws if it
		// is requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments);
		HLC_Medium = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

		// The social menu button is reused as a back arrow, and the write-post icon is hidden.
		findViewById(R.id.social_menu).setVisibility(View.VISIBLE);
		findViewById(R.id.ic_write_post).setVisibility(View.GONE);

		txtHeader = (TextView) findViewById(R.id.txtHeader);
		ImageButton back=(ImageButton) findViewById(R.id.social_menu);
		back.setImageDrawable(getResources().getDrawable(R.drawable.backarrow));
		

		mImageLoader = ImageLoader.getInstance();
		nameValuePairs = new ArrayList<NameValuePair>();
		mFeedId = getIntent().getStringExtra("mFeedId");
		isImage = getIntent().getBooleanExtra("isImage", false);
		isSticker = getIntent().getBooleanExtra("isSticker", false);
		isMyLike = getIntent().getIntExtra("isMyLike", 0);
		mLikeCount = getIntent().getIntExtra("mLikeCount", 0);
		commentsAl = new ArrayList<CommentsData>();
		feedsAl = new ArrayList<UserFeedsData>();
		
		txtNoCommentsAvail = (TextView) findViewById(R.id.no_comments_available);
		txtNoCommentsAvail.setTypeface(HLC_Medium);
		
		txtHeader = (TextView) findViewById(R.id.txtHeader);	
		
		viewLikeCommentsBg = findViewById(R.id.like_comment_layout);
		viewLikeCommentsBg.setBackgroundResource(R.drawable.bg_social_media_attach);
		
		lvUserComments = (ListView) findViewById(R.id.users_comments_list);
		// The list's height is later set to the full height of its rows by
		// setListViewHeightBasedOnChildren, so the list itself is not made a scroll container.
		lvUserComments.setScrollContainer(false);
		lvUserComments.setScrollingCacheEnabled(false);
		// A long press on a row calls onCreateContextMenu, which records the row in index.
		registerForContextMenu(lvUserComments);

		txtLike = (TextView) findViewById(R.id.txtLike);
		txtLike.setTypeface(HLC_Medium);
		// For example, isMyLike 0 with mLikeCount 3 shows "Like(3)", and isMyLike 1 shows
		// "Unlike(3)".
		txtLike.setText((isMyLike == 0 ? "Like(" : "Unlike(") + mLikeCount + ")");
		txtComment = (TextView) findViewById(R.id.txtComment);
		txtComment.setTypeface(HLC_Medium);

		imgUserImage = (ImageView) findViewById(R.id.imgUserImage);
		txtUserName = (TextView) findViewById(R.id.txtUserName);
		txtTimeStamp = (TextView) findViewById(R.id.txtTimeStamp);
		txtMessage = (TextView) findViewById(R.id.txtMessage);
		imgShared = (ImageView) findViewById(R.id.imgShare);
		
		btnSend = (ImageButton) findViewById(R.id.sendButton);

		// Focus is given to the send button instead of the comment field.
		btnSend.requestFocus();
		edtComment = (EditText) findViewById(R.id.edtcomments);
		
		edtComment.setTypeface(HLC_Medium);
		
		btnLike = (LinearLayout) findViewById(R.id.social_feed_like);
		btnComment = (LinearLayout) findViewById(R.id.social_feed_comment);		
		btnDelete = (ImageView) findViewById(R.id.btnDelete);
		
		persionalicon = (TextView) findViewById(R.id.persionalicon);
		home = (TextView) findViewById(R.id.home);
		mystreet = (TextView) findViewById(R.id.mystreet);
		emergency = (TextView) findViewById(R.id.emergency);
		
		

		imgUserImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header shows the first entry of feedsAl, which stays empty when the post
				// itself is not loaded.
				if (feedsAl.size() != 0) {
					Intent intent = new Intent(CommentsAndLike.this,
							MyProfile.class);
					intent.putExtra("mUserId", feedsAl.get(0).get_fromUserId());
					startActivity(intent);
				}
			}
		});
		// Tapping the header text closes this screen.
		txtHeader.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
// Utils.service is set to 1 here and to 2 by the home button before RServiceListAct opens; in both
// cases this activity finishes.
persionalicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Utils.service = 1;
				
				Intent i = new Intent(CommentsAndLike.this, RServiceListAct.class);
				startActivity(i);

				finish();
			}
		});

		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.service = 2;
				Intent i = new Intent(CommentsAndLike.this, RServiceListAct.class);
				startActivity(i);

				finish();
				
			}
		});
		// Tapping this item does nothing.
		mystreet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		// Opens the Emergency screen and closes this one.
		emergency.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent i = new Intent(CommentsAndLike.this, Emergency.class);
				startActivity(i);	
				finish();
			}
		});
		// Only acts when the Intent said the post is an image. The full view gets the current like
		// state and count, so it opens with the same numbers shown here.
		imgShared.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isImage) {
					Intent i = new Intent(CommentsAndLike.this,
							ImageFullView.class);
					i.putExtra("mImageUrl", feedsAl.get(0).get_photoUrl());
					i.putExtra("mFeedId", feedsAl.get(0).get_feedId());
					i.putExtra("isMyLike", isMyLike);
					i.putExtra("mLikeCount", mLikeCount);
					i.putExtra("mCommentCount",
							feedsAl.get(0).get_commentCount());
					startActivity(i);
				}
			}
		});
		// Asks for confirmation first. "Yes" starts DeletePost only when the device is online;
		// "No" just closes the dialog.
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CommentsAndLike.this);
				builder.setPositiveButton("Yes,Please",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								if (Utils.isOnline(CommentsAndLike.this)) {
									new DeletePost().execute();
								} else {
									Utils.displayToast(CommentsAndLike.this,
											"Please check your internet connection");
								}
							}
						});
				builder.setNegativeButton("No,Thanks",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.setMessage("Do you want to delete this post?");
				dialog.setTitle("Delete");
				dialog.setIcon(android.R.drawable.ic_delete);
				dialog.show();
			}
		});

		// With no text, the user gets a toast and no request is sent. Online, the keyboard is
		// hidden and the field emptied whether or not a comment was sent. Offline, the typed text
		// is kept.
		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isOnline(CommentsAndLike.this)) {
					if (Utils.hasText(edtComment)) {
						addComment = true;
						new GetTask().execute();
					} else {
						Utils.displayToast(CommentsAndLike.this,
								"Comments cannot be empty");
					}
					edtComment.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
					edtComment.setText("");
				} else {
					Utils.displayToast(CommentsAndLike.this,
							"Please check your internet connection");
				}
			}
		});

		// Which task runs depends on isMyLike when the button is tapped: 0 sends a like, any other
		// value sends an unlike.
		btnLike.setOnClickListener(new OnClickListener() {
		

			
			
			@Override
			public void onClick(View v) {
				

				if (Utils.isOnline(CommentsAndLike.this)) {
					// The task's result reaches onPostExecute. Only a "200" result changes the
					// count and the state; any other or a null result leaves both unchanged.
					if (isMyLike == 0) {
						new LikeFeed(CommentsAndLike.this,
								mFeedId, Utils.phoneNo) {
							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								if ("200".equalsIgnoreCase(result)) {
									// For example, a count of 3 becomes 4 and the label becomes
									// "Unlike(4)". Constant.isCommented is set on each change that
									// reached the server.
									mLikeCount++;
									txtLike.setText("Unlike(" + mLikeCount + ")");
									isMyLike = 1;
									Constant.isCommented = true;
								}
							}
						}.execute();
					} else {
						new UnlikeFeed(CommentsAndLike.this,
								mFeedId, Utils.phoneNo) {
							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								if ("200".equalsIgnoreCase(result)) {
									mLikeCount--;
									txtLike.setText("Like(" + mLikeCount + ")");
									isMyLike = 0;
									Constant.isCommented = true;
								}
							}
						}.execute();
					}
				} else {
					Utils.displayToast(CommentsAndLike.this,
							"Please check your internet connection");
				}

			
			
			}

		});
		// The first load runs only when online; offline, the screen keeps its empty lists.
		if (Utils.isOnline(CommentsAndLike.this)) {
			new GetDetailedFeeds().execute();
		} else {
			Utils.displayToast(CommentsAndLike.this,
					"Please check your internet connection");
		}

	}

	/**
	 * Built during construction on the main thread, so its messages are handled there in the order
	 * they were sent. This lets background code ask for dialogs, toasts and adapter changes.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			// The progress dialog is created once and then reused by every later task.
			case SHOW_PROGRESS_DIALOG:

				if (progressDialog == null) {
					progressDialog = Utils.createProgressDialog(CommentsAndLike.this);
					progressDialog.show();
				} else {
					progressDialog.show();
				}
				mHandler.removeMessages(SHOW_PROGRESS_DIALOG);
				break;

			case STOP_PROGRESS_DIALOG:
				// STOP assumes the dialog exists. Every task sends SHOW from onPreExecute before
				// any STOP, so SHOW has already created it.
				progressDialog.dismiss();
				mHandler.removeMessages(STOP_PROGRESS_DIALOG);
				break;
			case NETWORK_FAILURE:
				Utils.displayToast(CommentsAndLike.this,
						"Please check your internet connection");
				mHandler.removeMessages(NETWORK_FAILURE);
				break;
			case PROBLEM_IN_CONNECTING_SERVER:
				Utils.displayToast(CommentsAndLike.this,
						"Problem in connecting server");
				mHandler.removeMessages(PROBLEM_IN_CONNECTING_SERVER);
				break;
			// An empty list shows the "no comments" text. Otherwise a fresh adapter is set and the
			// list is resized to fit all its rows.
			case SET_ADAPTER:
				if (commentsAl.size() == 0) {
					txtNoCommentsAvail.setVisibility(View.VISIBLE);
					lvUserComments.setVisibility(View.GONE);
				} else {
					lvUserComments.setVisibility(View.VISIBLE);
					txtNoCommentsAvail.setVisibility(View.GONE);
					lvUserComments.setAdapter(new CommentsAdapter());
					setListViewHeightBasedOnChildren(lvUserComments);
				}

				// The header block runs only when feedsAl has at least one entry, and it always
				// reads entry 0.
				if (feedsAl.size() != 0) {
					int i = 0;
					txtHeader.setText(Html.fromHtml(Utils.toUpperCase(feedsAl.get(i)
							.get_firstName())));
					txtUserName.setText(Html.fromHtml(Utils.toUpperCase(
							feedsAl.get(i).get_firstName()
							+ feedsAl.get(i).get_lastName())));
					txtTimeStamp.setText(feedsAl.get(i).get_feedCreatedTime());
					// The description is hidden when it is empty or the literal "NA".
					if (!(feedsAl.get(i).get_feedDescription().equals("NA"))
							&& !(feedsAl.get(i).get_feedDescription()
									.equals(""))) {
						txtMessage.setVisibility(View.VISIBLE);
						txtMessage.setText(Html.fromHtml(Utils.toUpperCase(feedsAl
							.get(i).get_feedDescription())));
					} else {
						txtMessage.setVisibility(View.GONE);
					}

					// If loading the avatar runs out of memory, the error is swallowed and the
					// image is left as it was.
					try {
						mImageLoader.displayImage(feedsAl.get(i)
								.get_profileImage(), imgUserImage,
								Utils.options1);
					} catch (OutOfMemoryError outOfMemoryError) {
					}

					// For example, 0 comments shows "Comment" and 5 shows "Comment(5)".
					if (feedsAl.get(i).get_commentCount() == 0) {
						txtComment.setText("Comment");
					} else {
						txtComment.setText("Comment("
								+ feedsAl.get(i).get_commentCount() + ")");
					}
					
					
					// get_feedsTypeId must hold a number, because parseInt is not guarded here. A
					// type that matches no case leaves imgShared's visibility as it was.
					switch (Integer.parseInt(feedsAl.get(i).get_feedsTypeId())) {

					// For a shared location, the address replaces the description. The static map
					// is built from the latitude and longitude twice, once as the center and once
					// as the marker, at zoom 8 and 500x400.
					case LOCATION_SHARED:
						
						txtMessage.setVisibility(View.VISIBLE);
						txtMessage.setText(feedsAl.get(i).get_address());
						imgShared.setVisibility(View.VISIBLE);
						try {
							mImageLoader
									.displayImage(
											"http://maps.googleapis.com/maps/api/staticmap?center="
													+ feedsAl.get(i)
															.get_latitude()
													+ ","
													+ feedsAl.get(i)
															.get_longitude()
													+ "&zoom=8&markers=color:blue%7Clabel:S%7C"
													+ feedsAl.get(i)
															.get_latitude()
													+ ","
													+ feedsAl.get(i)
															.get_longitude()
													+ "&size=500x400&sensor=false",
											imgShared, Utils.options);
						} catch (OutOfMemoryError outOfMemoryError) {
						}
						break;
					case PHOTO_ADDED:
						
						imgShared.setVisibility(View.VISIBLE);
						mImageLoader.displayImage(
								feedsAl.get(i).get_photoUrl(), imgShared,
								Utils.options);
						break;
				 	// A video post shows the shared image view but loads no image into it.
				 	case VIDEO_ADDED:
				 		imgShared.setVisibility(View.VISIBLE);
						
					 break;
				 	case STICKER_SHARED:
				 		imgShared.setVisibility(View.VISIBLE);
						try {
							mImageLoader.displayImage(feedsAl.get(i).get_stickerURL(),
								 imgShared, Utils.options);
						} catch (OutOfMemoryError outOfMemoryError) {
						}
						 break;
				 	case PLAIN_TEXT:
				 		imgShared.setVisibility(View.GONE);
					
				 		 break;
				 	}
					// The delete button shows only when get_isMyPost() is 1.
					if (feedsAl.get(i).get_isMyPost() == 1) {
						btnDelete.setVisibility(View.VISIBLE);
					} else {
						btnDelete.setVisibility(View.GONE);
					}
					
					// The like label is redrawn from the current state, which a like or unlike
					// made since opening may have changed.
					if (isMyLike == 0) {
						txtLike.setText("Like(" + mLikeCount + ")");
					} else {
						txtLike.setText("Unlike(" + mLikeCount + ")");
					}
					
				}

				mHandler.removeMessages(SET_ADAPTER);
				break;

			// A comment add, edit or delete that returned 200 reloads the whole list with a new
			// GetDetailedFeeds.
			case POST_SUCCESS:
				Constant.isCommented = true;
				mHandler.removeMessages(POST_SUCCESS);
				new GetDetailedFeeds().execute();
				break;
			case POST_FAILURE:
				Utils.displayToast(CommentsAndLike.this,
						"Error, Try again later");
				mHandler.removeMessages(POST_FAILURE);
				break;
			case POST_LIKED:
				Constant.isCommented = true;
				mHandler.removeMessages(POST_LIKED);
				break;
			// A deleted post closes this screen after the change flag is set.
			case FEED_DELETED:
				Constant.isCommented = true;
				finish();
				mHandler.removeMessages(FEED_DELETED);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs one comment action, chosen by the flags, and reports the reply's httpCode to mHandler.
	 */
	public class GetTask extends AsyncTask<Void, Void, Void> {
		// Read when the task is made: the Send button empties the field right after execute().
		private String Posted = "", comment = edtComment.getText().toString();

		@Override
		protected Void doInBackground(Void... params) {

			// The shared list is cleared first so no pairs are left over from an earlier request.
			nameValuePairs.clear();
			String result = "";
			// If no flag is set, result stays "" and the JSON parse below throws. The exception is
			// only logged, so the task ends with no message beyond the progress pair.
			if (deleteComment) {
				// index must still point at the chosen comment; a reload before this runs would
				// clear commentsAl.
				nameValuePairs.add(new BasicNameValuePair("comment_id",
						commentsAl.get(index).get_commentId()));
				result = Utils.getPost(Utils.COMMON_API
						+ "social/delete-a-comment.html", nameValuePairs);
				Log.d("TAG", "  deleteComment Results :" + result);
				deleteComment = false;
			} else if (addComment) {
			
				// The author is the "Id" saved in the session.
				nameValuePairs.add(new BasicNameValuePair("COMMENTED_BY", SessionSave.getSession("Id", CommentsAndLike.this 
						)));
				nameValuePairs.add(new BasicNameValuePair("POST_ID", mFeedId));
				nameValuePairs.add(new BasicNameValuePair("COMMENTED_TEXT",
						comment));
				result = Utils.getPost(Utils.COMMON_API + "insert_comments",
						nameValuePairs);
				Log.d("TAG", " addComment Results :" + result);
				addComment = false;
			} else if (editComment) {
				// The edited text is read from the edit dialog's field here on the background
				// thread, after that dialog has already been dismissed.
				nameValuePairs.add(new BasicNameValuePair("comment_text",
						edtCommEdit.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("comment_id",
						commentsAl.get(index).get_commentId()));
				result = Utils.getPost(Utils.COMMON_API
						+ "social/edit-a-comment.html", nameValuePairs);
				Log.d("TAG", " editComment Results :" + result);
				editComment = false;
			}

			// "200" posts POST_SUCCESS, which reloads the list. "401" is only logged here and
			// handled in onPostExecute. Any other code, or a reply with no httpCode, just ends
			// with the progress dialog closed.
			try {
				JSONObject json = new JSONObject(result);

				Posted = json.getString("httpCode");
				Log.d("Posted-outside", "" + Posted);
				if (Posted.equals("200")) {
					mHandler.sendEmptyMessage(POST_SUCCESS);
				} else if (Posted.equals("401")) {
					Log.d("Posted-inside", "" + Posted);
				}
			} catch (Exception e) {
				Log.d("the xceptions ", "Xcep in posting status messages are : "
						+ e.getMessage());
			}

			Log.d("The Result", "Results : " + result);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
			// Posted was written in doInBackground, and AsyncTask makes that write visible here.
			// On "401" the user is told the post is gone and is sent back to GetUserFeeds.
			if (Posted.equals("401")) {
				Toast.makeText(getApplicationContext(),
						"Post has been deleted by creater", 1).show();
				Intent hello = new Intent(CommentsAndLike.this,
						GetUserFeeds.class);
				hello.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(hello);
				finish();
			}
		}

	}

	/**
	 * Deletes the whole post by mFeedId. Success sends FEED_DELETED, which finishes the activity;
	 * failure sends a toast.
	 */
	public class DeletePost extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			nameValuePairs.clear();

			nameValuePairs.add(new BasicNameValuePair("post_id", mFeedId));
			String result = "";
			result = Utils.getPost(Utils.COMMON_API
					+ "/social/delete-a-post.html", nameValuePairs);
			Log.d("TAG", " editComment Results :" + result);

			boolean isDeleted;
			try {
				JSONObject json = new JSONObject(result);
				// Here httpCode sits inside a "response" object, unlike the top-level httpCode
				// that GetTask reads.
				json = json.getJSONObject("response");
				if (json.getString("httpCode").equals("200")) {
					isDeleted = true;
				} else {
					isDeleted = false;
				}

				if (isDeleted) {
					// STOP is sent here and again from onPostExecute. Dismissing a dialog that is
					// no longer shown does nothing.
					mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
					mHandler.sendEmptyMessage(FEED_DELETED);
				} else {
					// A non-200 code shows the error toast. An unparsable reply only logs, so the
					// user sees just the progress dialog close.
					mHandler.sendEmptyMessage(POST_FAILURE);
				}
			} catch (Exception e) {
				Log.d("the xceptions ",
						"Xcep in posting status messages are : "
								+ e.getMessage());
			}

			Log.d("The Result", "DeletePost Results : " + result);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
		}

	}

	/**
	 * onPreExecute detaches the comments' adapter and empties both lists on the UI thread before
	 * the background fill, so no shown row reads a list that is being refilled. onPostExecute
	 * queues SET_ADAPTER before STOP, and the handler runs them in that order.
	 */
	public class GetDetailedFeeds extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs getDetailedFeeds on the background thread; it appends to commentsAl while no
            // adapter is attached.
            getDetailedFeeds();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
            lvUserComments.setAdapter(null);
            commentsAl.clear();
            feedsAl.clear();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mHandler.sendEmptyMessage(SET_ADAPTER);
            mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
        }

    }

    /**
     * Posts POST_ID to get_comment_data and turns each entry of the "details" array into a
     * CommentsData with a relative time label. An empty reply sends PROBLEM_IN_CONNECTING_SERVER
     * instead. A JSONException ends the loop, and comments already added are kept.
     */
    public void getDetailedFeeds() {

        String result = "";

        nameValuePairs.clear();
        Log.d("", "the feed id is :" + mFeedId);
        nameValuePairs.add(new BasicNameValuePair("POST_ID", mFeedId));

        result = Utils.getPost(Utils.COMMON_API + "get_comment_data",
                nameValuePairs);
        Log.d("The Result", "Results getDetailedFeeds : " + result);
        if (result.length() == 0) {
            mHandler.sendEmptyMessage(PROBLEM_IN_CONNECTING_SERVER);
        } else {
            JSONObject json;
			try {
			
			
            json = new JSONObject(result);
             // Each entry needs commented_date, comment_id.$id, commented_by, commented_text and
             // commented_user_image; a missing key throws and stops the parse at that entry.
             JSONArray commentsArray = json.getJSONArray("details");
          
            for (int i = 0; i < commentsArray.length(); i++) {
                CommentsData commentData = new CommentsData();
                String tt = commentsArray.getJSONObject(i).getString(
                        "commented_date")
                        + "000";
               

               
                // commented_date is in seconds
                Date dd = new Date(Long.parseLong(commentsArray
                        .getJSONObject(i).getString("commented_date") + "000"));

                // difference is the number of milliseconds from the comment's time to now. Both
                // branches compute the same value.
                Date cuur = new Date();
                long difference=0;
                String time1="";
                if (dd.before(dd)) {
                    difference = (cuur.getTime() - dd.getTime());
                } else {
                    difference = (cuur.getTime() - dd.getTime());
                }
                  
                // Splits the elapsed time into whole days, then hours, then minutes. For example,
                // 90,000,000 ms gives 1 day (86,400,000), leaving 3,600,000, which is 1 hour and 0
                // minutes.
                int days = (int) (difference / (1000 * 60 * 60 * 24));
				int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
				int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

				// Only the largest unit is shown. Within a day, 0 minutes shows "Now", otherwise
				// "N min ago" while hours is 0, else "N hour ago" (2 h 40 min reads "2 hour ago").
				// Past 30 days, days/30 months are shown, so 65 days reads "2 month ago". From 1
				// to 30 days, the label is "N day ago".
				if (days == 0){
				if(hours == 0){
				
				                     
				              if(min==0){
				            	    time1="Now";   
				              }
				              else{
				            	  time1=min + " min ago";
				              }                      
				 }
				else{
				              
				           time1=hours + " hour ago";              
				           
				           
				 }
				}
				else if(days>30){
						
					int ch=days/30;
		            if(ch==0){
		                      time1= "1 month ago";
		            } 
		            else
		            {
		                      time1= ch + " month ago";           
		            }
				}       
				else{
				    if(days==0){
				            time1=  "1 day ago";
				    }
				    else{
				            time1=days + " day ago";
				    }
				}
               

                // The comment's own id, taken from the nested "$id", is stored through set_feedId
                // and set_commentId. The report-abuse click later reads the first back as the
                // POST_ID; editing and deleting the comment send the second.
                commentData.set_feedId(commentsArray.getJSONObject(i)
                        .getJSONObject("comment_id").getString("$id"));
                commentData.set_commentId(commentData.get_feedId());
               
                // commented_by fills both the user name and the first name, and the last name is
                // empty, so a row shows the name followed by a space.
                commentData.set_userName(commentsArray.getJSONObject(i)
                        .getString("commented_by"));
                commentData.set_firstName(commentsArray.getJSONObject(i)
                        .getString("commented_by"));
                commentData.set_lastName("");
                // The same label is stored as both the created date and the date posted; the
                // adapter shows the date posted.
                commentData
                        .set_createdDate(time1);
                commentData.set_comments(commentsArray.getJSONObject(i)
                        .getString("commented_text"));
                commentData.set_comments_date_posted(time1);         
                commentData.set_commenterPhotoURL(commentsArray.getJSONObject(
                        i).getString("commented_user_image"));
                commentsAl.add(commentData);
            }
			} catch (JSONException jse) {
				Log.d("The Json Xceptions are : getDetailedFeeds ", " JSE Xceptions :  " + jse.getMessage());

			}
        }
    }

	

	/**
	 * Reads commentsAl directly instead of keeping a copy. SET_ADAPTER builds a new adapter after
	 * each load, once the list has been refilled.
	 */
	class CommentsAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public CommentsAdapter() {
			mInflater = LayoutInflater.from(CommentsAndLike.this);
		}

		@Override
		public int getCount() {
			return commentsAl.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the CommentsData at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row view is inflated only when there is none to reuse; its child views are
			// found once and kept in a ViewHolder in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.comments_list_item,
						null);
				// holder is a field of the adapter, not a local variable. Each call sets it before
				// using it.
				holder = new ViewHolder();
				holder.txtUserName = (TextView) convertView
						.findViewById(R.id.txtUserName);
				holder.txtTimeStamp = (TextView) convertView
						.findViewById(R.id.txtTimeStamp);
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtUserComment);
				holder.ImgUserProfile = (ImageView) convertView
						.findViewById(R.id.imgUserImage);
				holder.reportabuse=(TextView) convertView.findViewById(R.id.reportabuse);
				
				holder.txtUserName.setSelected(true);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any Exception or OutOfMemoryError while binding is caught, and the row is returned
			// with whatever was bound before the failure.
			try {
			
				mImageLoader.displayImage(commentsAl.get(position)
						.get_commenterPhotoURL(), holder.ImgUserProfile,
						Utils.options1);
				holder.txtUserName.setText(Html.fromHtml(commentsAl.get(position)
						.get_firstName()
						+ " "
						+ commentsAl.get(position).get_lastName()));
				holder.txtMessage
						.setText(Html.fromHtml(commentsAl.get(position).get_comments()));
				// A time label equal to the literal string "null" is shown as "1 sec ago".
				if(commentsAl.get(position)
						.get_comments_date_posted().equals("null")){
					holder.txtTimeStamp.setText("1 sec ago");
				}else{
							
				holder.txtTimeStamp
					.setText(Html.fromHtml(commentsAl.get(position)
							.get_comments_date_posted()));
				}
				// The listener is set again on every bind, so a reused row reports the comment now
				// at its position. It stores that comment's id, then opens the report dialog.
				holder.reportabuse.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						  reportuserpostid = commentsAl.get(position)
									.get_feedId();
						  changePwdDialog();
					}
				});
			} catch (Exception e) {
				Log.d("Exception", "xception in adapter" + e.getMessage());
			} catch (OutOfMemoryError outOfMemoryError) {

			}

			return convertView;
		}

		ViewHolder holder = null;

		class ViewHolder {
			public TextView txtUserName;
			public TextView txtTimeStamp;
			public TextView txtMessage;
			public TextView reportabuse;
			public ImageView ImgUserProfile;
		}

	}
	/**
	 * Builds the report-abuse dialog from the confirmpass layout. It hides the rating and two of
	 * the three text fields, leaving newpwd as the comment box with its own hint and title. The
	 * dialog stays open until a report reply has httpCode 200, or until the user cancels. Each
	 * call replaces the dialog field.
	 */
	public void changePwdDialog(){
		
		View view = View.inflate(this, R.layout.confirmpass,null);
		dialog= new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background show, and the 0.6 dim
		// darkens the screen behind it.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setDimAmount(0.6f);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		final EditText oldpwd,newpwd,confirmpwd;
		TextView msgTxt;
		Button submit,cancel;
		RatingBar rating;
		oldpwd = (EditText) dialog.findViewById(R.id.oldpwd);
		newpwd = (EditText) dialog.findViewById(R.id.newpwd);
		confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);
		msgTxt = (TextView) dialog.findViewById(R.id.msgTxt);
		submit = (Button) dialog.findViewById(R.id.submit);
		cancel = (Button) dialog.findViewById(R.id.cancel);
		rating = (RatingBar) dialog.findViewById(R.id.joblistrating11);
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
		rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				
				
			}
		});
		// Tints the filled-star layer, index 2 of the RatingBar's LayerDrawable, even though the
		// bar is hidden.
		LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.buttongreencolor), PorterDuff.Mode.SRC_ATOP);
		
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only newpassword, the visible comment box, reaches the request; the other two
				// values are unused.
				final String oldpassword = oldpwd.getText().toString().trim();
				final String newpassword = newpwd.getText().toString().trim();
				final String renewpassword = confirmpwd.getText().toString().trim();
				
				// The constructor sends the request itself. The object is not kept, and APIService
				// calls back into its getResult.
				new Chngepwd(dialog, newpassword, "", "");
			
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				
			}
		});
	}
	

	/**
	 * Sends an abuse report for the comment in reportuserpostid, and handles the reply as an
	 * APIResult.
	 */
	class Chngepwd implements APIResult {

		private final Dialog dialog;

		public Chngepwd(Dialog dialog, String oldpwd, String newpwd, String rating) {
			this.dialog = dialog;
			// ABUSE_FROM and ABUSE_TO both take the session "Id". ABUSE_COMMENTS holds the
			// constructor's second argument, which is the typed text; TYPE is fixed at "2".
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(5);
			data.add(new BasicNameValuePair("ABUSE_FROM",SessionSave.getSession("Id",CommentsAndLike.this)));		
			data.add(new BasicNameValuePair("ABUSE_TO",SessionSave.getSession("Id",CommentsAndLike.this)));
			data.add(new BasicNameValuePair("GROUP_ID",Utils.groupid));
			data.add(new BasicNameValuePair("ABUSE_COMMENTS",oldpwd));
			data.add(new BasicNameValuePair("TYPE","2"));
			data.add(new BasicNameValuePair("POST_ID",reportuserpostid));

			new APIService(CommentsAndLike.this, this, data, false).execute("insert_abuse");
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			System.out.println("Respnse..."+result);
			
			// A failed call does nothing. On success, the dialog is cancelled only for httpCode
			// 200, but the confirmation toast shows for any reply that has an httpCode. A reply
			// with no httpCode throws into the outer catch and shows no toast.
			if(isSuccess){
				try{
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj.getString("httpCode").equals("200")){				
					dialog.cancel();	
					}
	        
					try {
						LayoutInflater inflater = getLayoutInflater();

						View layout = inflater.inflate(R.layout.customtoast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.text);
						text.setText("Your Report has been sent! Our team will be considering your submission");
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} catch (Exception ee) {
				}
			}catch (JSONException e) {
				Log.e("Exception @ profile change password",""+e.getMessage());
				e.printStackTrace();								
			}
			}
		}
	}

	/**
	 * Edit and Delete are offered only for the user's own comments (get_isMyComment() == 1); for
	 * other comments the menu has no items. Both items use the same id, so only their titles tell
	 * them apart.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		index = info.position;
		if (commentsAl.get(index).get_isMyComment() == 1) {
			menu.setHeaderTitle("Options");

			menu.add(0, v.getId(), 0, "Edit");
			menu.add(0, v.getId(), 0, "Delete");
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Any chosen item not taken as "Edit" opens the delete confirmation for the comment at
		// index.
		if (item.getTitle() == "Edit") {
			editCommentDialog();
		} else {
			deleteDialog();
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * "Yes" sets deleteComment and runs GetTask for the comment at index, only when online; "No"
	 * just closes the dialog.
	 */
	public void deleteDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				CommentsAndLike.this);
		builder.setPositiveButton("Yes,Please",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (Utils.isOnline(CommentsAndLike.this)) {
							deleteComment = true;
							new GetTask().execute();
						} else {
							Utils.displayToast(CommentsAndLike.this,
									"Please check your internet connection");
						}
					}
				});
		builder.setNegativeButton("No,Thanks",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setMessage("Do you want to delete this comment?");
		dialog.setTitle("Delete");
		dialog.setIcon(android.R.drawable.ic_delete);
		dialog.show();
	}

	/**
	 * Opens the edit dialog with the current comment text. OK with text sets editComment and runs
	 * GetTask; OK with empty text shows a toast; either way the dialog closes. edtCommEdit is kept
	 * in a field because GetTask reads it later.
	 */
	public void editCommentDialog() {
		EditCommentDialog = new Dialog(CommentsAndLike.this);
		EditCommentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EditCommentDialog.setContentView(R.layout.edit_comments);
		EditCommentDialog.setCancelable(true);
		edtCommEdit = (EditText) EditCommentDialog
				.findViewById(R.id.edtComments);
		edtCommEdit.setText(commentsAl.get(index).get_comments());
		TextView btnOk = (TextView) EditCommentDialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utils.hasText(edtCommEdit)) {
					editComment = true;
					new GetTask().execute();
				} else {
					Utils.displayToast(CommentsAndLike.this,
							"Comment cannot be empty");
				}

				EditCommentDialog.dismiss();
			}
		});
		TextView btnCancel = (TextView) EditCommentDialog
				.findViewById(R.id.btnCancel);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditCommentDialog.dismiss();
			}
		});
		EditCommentDialog.show();
	}

	/**
	 * Sets the list's height to the sum of all its rows so it shows without scrolling inside its
	 * parent. Each row is built and measured unconstrained, then 5 px is added per row plus the
	 * dividers between rows. For example, 3 rows of 100 px with a 2 px divider give 3 × 105 + 2 ×
	 * 2 = 319.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter, the height is left unchanged.
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 5;
		}

		LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

}
