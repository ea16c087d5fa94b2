/*
 * Shows one feed image full screen with like and comment controls, driven by intent extras: the
 * URL, the like and comment counts, whether the viewer already likes it, and the feed id. onCreate
 * labels the controls, styles the toolbar and starts the image load through the shared ImageLoader
 * with Utils.options. Tapping the comment row opens CommentsAndLike for the feed and closes this
 * screen. Tapping the like label sends LikeFeed or UnlikeFeed depending on isMyLike, and
 * showLikeResult updates the count when that request finishes.
 */
package com.talraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;


public class ImageFullView extends Activity {
	 
	private Activity activity;
	private TouchImageView imgFullView;
	private String mImageUrl = "";
	private LinearLayout linComment;
	private TextView txtLike,txtComment;
	private int mLikeCount=0,mCommentCount=0,isMyLike=0;
	private Typeface HLC_Medium;
	private MultiMediaDB mMediaDB = null;
	private String mFileName = "";
	private ImageView imgDownload ;
	private String mFeedId="";
	private ImageLoader mImageLoader;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.image_full_view);
	    activity=this;
		HLC_Medium = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"); 
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    mMediaDB = new MultiMediaDB(this);
		linComment= (LinearLayout)findViewById(R.id.social_feed_comment);
	    mImageUrl = getIntent().getStringExtra("mImageUrl");
	    mLikeCount = getIntent().getIntExtra("mLikeCount", 0);
	    mCommentCount = getIntent().getIntExtra("mCommentCount",0);
	    isMyLike = getIntent().getIntExtra("isMyLike",0);
	    mFeedId = getIntent().getStringExtra("mFeedId");
	    txtLike=(TextView)findViewById(R.id.txtLike);
	    txtComment=(TextView)findViewById(R.id.txtComment);
	    txtLike.setTypeface(HLC_Medium);
	    txtComment.setTypeface(HLC_Medium);
	    // A zero count shows plain "Comment"; otherwise the count is appended, e.g. 3 gives
	    // "Comment(3)".
	    if(mCommentCount==0){
	    	txtComment.setText("Comment");	
	    }else {
	    	txtComment.setText("Comment"+"("+mCommentCount+")");
	    }
	    // isMyLike 1 means the viewer already likes the image, so the label offers Unlike; the
	    // count is shown either way, e.g. "Like(0)".
	    if(isMyLike==1){
	    	txtLike.setText("Unlike"+"("+mLikeCount+")");
	    }else{
		    txtLike.setText("Like"+"("+mLikeCount+")");
	    }		
	    Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// The plain title is replaced at once by a SpannableString whose TypefaceSpan covers its
		// whole length.
		toolbar.setTitle("Offers");
		SpannableString s = new SpannableString("Offers");
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		toolbar.setTitle(s);
	    // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
	    if (Build.VERSION.SDK_INT >= 21) {
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    	getWindow().setStatusBarColor(getResources().getColor(R.color.header_bgColor));
	    }
		// Keeps the text after the last '/', e.g. ".../img/a.jpg" gives "a.jpg"; with no '/',
		// lastIndexOf returns -1 and the whole URL is kept.
		mFileName = mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1,
				mImageUrl.length());
	    mImageLoader=ImageLoader.getInstance();
	    imgFullView = (TouchImageView) findViewById(R.id.imgFullView);
	    linComment.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i=new Intent(ImageFullView.this,CommentsAndLike.class);
				i.putExtra("mFeedId",mFeedId);
				startActivity(i);
				finish();
			}
		});
	    txtLike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // The label is disabled before the request and re-enabled in showLikeResult, so a
				 // second tap cannot start another request while one is pending.
				 if(isMyLike==0){
					 txtLike.setEnabled(false);
					 new LikeFeed(ImageFullView.this,mFeedId,Utils.phoneNo) {
						 @Override
						 protected void onPostExecute(String result) {
							 super.onPostExecute(result);
							 showLikeResult(result, true);
						 }
					 }.execute();
				}else{
					 txtLike.setEnabled(false);
					 new UnlikeFeed(ImageFullView.this,mFeedId,Utils.phoneNo) {
						 @Override
						 protected void onPostExecute(String result) {
							 super.onPostExecute(result);
							 showLikeResult(result, false);
						 }
					 }.execute();
		        }
			}
		});
	   // onCreate already runs on the UI thread, so runOnUiThread runs this load at once rather
	   // than posting it.
	   activity.runOnUiThread(new Runnable() {
	    	public void run() {
				mImageLoader.displayImage(mImageUrl, imgFullView, Utils.options);
		    } 
	   });
	}

	/** Shows a like or unlike once its request has answered; only "200" changes the count. */
	private void showLikeResult(String result, boolean like) {
		txtLike.setEnabled(true);
		// The label is re-enabled on every result, but a result other than "200", compared
		// ignoring case, leaves the count, label and isMyLike unchanged; e.g. 4 likes and a
		// successful like give "Unlike(5)".
		if ("200".equalsIgnoreCase(result)) {
			if (like) {
				mLikeCount=mLikeCount+1;
				txtLike.setText("Unlike"+"("+mLikeCount+")");
				isMyLike=1;
			} else {
				mLikeCount=mLikeCount-1;
				txtLike.setText("Like"+"("+mLikeCount+")");
				isMyLike=0;
			}
		}
	}
}
