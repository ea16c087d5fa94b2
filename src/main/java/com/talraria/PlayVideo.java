/*
 * Plays the video at the URL passed in the "myVideoURL" extra in a VideoView with media controls,
 * under a header titled "Video". A progress dialog is shown right after playback is requested and
 * is dismissed once the player reports it is prepared, or when the activity is destroyed. An
 * exception while setting up playback shows a toast with its message.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

public class PlayVideo extends Activity {
	 public VideoView myVideoView;
	 private MediaPlayer mMediaPlayer;
	 private String path;
	 private MediaController mediaController;
	 private Dialog progDailog;
	 private String hello;
	 private String RootDir;
	 private String myVideoURL = "";
	 private TextView txtHeader;
	 private Typeface HLC_Medium;
	

	 /** Called when the activity is first created. */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.play_video);    

		 HLC_Medium =  Typeface.createFromAsset(this.getAssets(),"OpenSans-Regular.ttf");

		 myVideoView = (VideoView)findViewById(R.id.myVideoView);

		 myVideoURL = getIntent().getStringExtra("myVideoURL");

		 findViewById(R.id.social_menu).setVisibility(View.GONE);
		 findViewById(R.id.ic_write_post).setVisibility(View.GONE);
		 txtHeader = (TextView)findViewById(R.id.txtHeader);
		 txtHeader.setTypeface(HLC_Medium);
		 txtHeader.setText("Video");

		 try 
		 {
			 MediaController mediaController = new MediaController(this);
			 mediaController.setAnchorView(myVideoView);

			 Uri video = Uri.parse(myVideoURL);

			 myVideoView.setMediaController(mediaController);
			 myVideoView.setVideoURI(video);

			 myVideoView.requestFocus();
			 myVideoView.start();
			 // show a progress dialog until the video is prepared
			 try
			 {
				 // Dismisses any dialog still showing before a new one replaces it; on a fresh
				 // onCreate the field is null, so this does nothing.
				 if (progDailog != null && progDailog.isShowing()) 
				 {
					 progDailog.dismiss();
				 }
				 View view = View.inflate(this, R.layout.progress_bar, null);
				 progDailog = new Dialog(this, R.style.NewDialog);
				 progDailog.setContentView(view);
				 progDailog.setCancelable(true);
				 progDailog.show();
			 }
			 catch (Exception e)
			 {

			 }

			 // Runs once the stream is ready to play and closes the loading dialog.
			 myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
			 {
				 @Override
				 public void onPrepared(MediaPlayer mp) 
				 {
					 progDailog.dismiss();
					 //close the progress bar dialog
				 }
			 });

		 } catch (Exception e) 
		 {
			 Toast.makeText(this, "Error connecting" + e.getMessage(), Toast.LENGTH_SHORT).show();
		 }
	 }

	 @Override
	 protected void onDestroy()
	 {
		 // Dismissing a dialog that is still showing before the activity goes avoids leaking its
		 // window, e.g. when the user leaves before the video is prepared.
		 if (progDailog != null && progDailog.isShowing())
		 {
			 progDailog.dismiss();
		 }
		 super.onDestroy();
	 }
}
