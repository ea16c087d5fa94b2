/*
 * Shows a four-slide intro that the user swipes through and leads to registration from the last
 * slide. curIndex tracks the current slide. The touch listener compares the X positions of
 * touch-down and touch-up and moves the index by one, keeping the continue text visible only on
 * the last slide. Tapping that text records in the session that the slides were seen and replaces
 * this screen with RegistrationForm.
 */
package com.talraria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talraria.util.SessionSave;

public class Main extends Activity implements ViewSwitcher.ViewFactory {
	ImageSwitcher imageSwitcher;
	Integer[] imageList;
	/**
	 * Index into imageList; the swipe handler keeps it between 0 and imageList.length - 1.
	 */
	int curIndex = 0;
	private TextView textview;
	int downX, upX;
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		imageList = new Integer[]{
				R.drawable.slide1,
				R.drawable.slide2,
				R.drawable.slide3,
				R.drawable.slide4
		};
		
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		textview =(TextView)findViewById(R.id.textview);
		imageSwitcher.setFactory(this);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		  imageSwitcher.setBackgroundResource(imageList[curIndex]);
		
	    textview.setOnClickListener(new View.OnClickListener()
	    {

			@Override
			public void onClick(View arg0) {
				// Stores valueslide = 1 in the session, starts registration, and finishes this
				// screen so that Back does not return to the slides.
				SessionSave.saveSession("valueslide", "1", Main.this);
				Intent calllogin = new Intent(Main.this,RegistrationForm.class);
				startActivity(calllogin);
				finish();
			}
	    	
	    });
	    
	    
		/* gesture */
		imageSwitcher.setOnTouchListener(new View.OnTouchListener() {

			

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN keeps the later ACTION_UP coming to this listener;
				// other actions, such as moves, return false.
				boolean result = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = (int) event.getX();
					Log.i("event.getX()", " downX " + downX);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					upX = (int) event.getX();
					Log.i("event.getX()", " upX " + downX);

					// A swipe must cover more than 100 pixels. A rightward swipe goes to the
					// previous slide and stops at the first. Example: down at 100 and up at 250
					// gives 150, so on slide 2 the index drops to 1.
					if (upX - downX > 100) {
						if(curIndex==(0)){
							textview.setVisibility(View.GONE);
							imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_in));
							imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_out));
							imageSwitcher.setBackgroundResource(imageList[curIndex]);
						}

						if(curIndex>0)
						{
							curIndex--;
							textview.setVisibility(View.GONE);
							imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_in));
							imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_out));
							imageSwitcher.setBackgroundResource(imageList[curIndex]);
							
						}
						
						if(curIndex == imageList.length-1){
							textview.setVisibility(View.VISIBLE);
							imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_in));
							imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_out));
							imageSwitcher.setBackgroundResource(imageList[curIndex]);
						}


					} else if (downX - upX > 100) {
						// Leftward swipe of more than 100 pixels. On the last slide it only shows
						// that slide again with the text. Otherwise the index moves up, and
						// reaching the last slide, for example going from 2 to 3, makes the text
						// visible.
						if(curIndex==imageList.length-1){
							textview.setVisibility(View.VISIBLE);
							imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_in));
							imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_out));
							imageSwitcher.setBackgroundResource(imageList[curIndex]);
						}

						if(curIndex<imageList.length-1)
						{
							curIndex++;
							textview.setVisibility(View.GONE);
							imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_in));
							imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(Main.this,
									android.R.anim.fade_out));
							imageSwitcher.setBackgroundResource(imageList[curIndex]);
							if(curIndex == imageList.length-1){
								textview.setVisibility(View.VISIBLE);
								
							}
						}

						
					}
				} else {
					result = false;
				}

				// return true if the event was handled
				return result;
			}

});
	}


	/**
	 * ImageSwitcher calls this to create its child views; FIT_XY stretches each image to fill its
	 * view.
	 */
	public View makeView() {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
