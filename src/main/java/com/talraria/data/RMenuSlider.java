/*
 * Builds and wires the left-hand sliding navigation drawer for an Activity. The constructor hands
 * its context to slidemenu, which creates a fresh SlidingMenu, attaches it to the Activity,
 * inflates the drawer layout, fills in the customer's name and phone from the saved session and
 * highlights the row that matches the shared CommonData.menu value. It then sets a click handler
 * that opens the app's store listing. The context must be an Activity, because slidemenu casts it
 * in order to attach the drawer.
 */
package com.talraria.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talraria.CommonData;
import com.talraria.R;
import com.talraria.menu.SlidingMenu;
import com.talraria.util.FontHelper;
import com.talraria.util.SessionSave;

public class RMenuSlider {
	/**
	 * Context used to create the menu, read resources and session values and launch the store
	 * listing; it is set once in the constructor.
	 */
	public Context mContext;
	private SlidingMenu menu;

	/**
	 * Stores the context and the passed menu, then calls slidemenu, which replaces the menu field
	 * with the SlidingMenu it builds; the value slidemenu returns is not used here.
	 */
	public RMenuSlider(Context _context, SlidingMenu _menu) {
		mContext = _context;
		menu = _menu;
		slidemenu(mContext);

	}

	/**
	 * The constructor passes the same object as mContext, so the Activity cast below succeeds only
	 * if it was given an Activity, otherwise a ClassCastException is thrown. The suppression
	 * covers the getColor(int) calls used for highlighting.
	 */
	@SuppressWarnings({ "deprecation" })
	public SlidingMenu slidemenu(Context _context) {
		// A new SlidingMenu is created on every call and overwrites the field.
		menu = new SlidingMenu(mContext);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(2);
		menu.setBehindOffset(50);
		menu.setShadowWidth(5);
		// Each resource-based setter runs after the matching literal setter above, so the values
		// from the dimension resources are the ones applied last.
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.6f);
		menu.attachToActivity((Activity) _context,
				SlidingMenu.SLIDING_CONTENT);
		// The drawer layout is set before the font call and every findViewById below, because
		// those lookups search the views this layout provides.
		menu.setMenu(R.layout.r_slider_lay);
		FontHelper.applyFont(mContext, menu.findViewById(R.id.slider_contain),
				"OpenSans-Regular.ttf");
		TextView customernameTxt = (TextView) menu
				.findViewById(R.id.r_menu_customernameTxt);
		TextView bookserviceTxt = (TextView) menu
				.findViewById(R.id.r_menu_bookserviceTxt);
		TextView mybookingTxt = (TextView) menu
				.findViewById(R.id.r_menu_mybookingTxt);
		TextView myfavTxt = (TextView) menu.findViewById(R.id.r_menu_myfavTxt);
		TextView meTxt = (TextView) menu.findViewById(R.id.r_menu_meTxt);
		TextView aboutTxt = (TextView) menu.findViewById(R.id.r_menu_aboutTxt);
		TextView signOutTxt = (TextView) menu
				.findViewById(R.id.r_menu_sign_outTxt);
		TextView r_menu_emerTxt = (TextView) menu
				.findViewById(R.id.r_menu_emerTxt);
		TextView r_menu_mystrTxt = (TextView) menu
				.findViewById(R.id.r_menu_mystrTxt);
		TextView ratethisapp = (TextView) menu
				.findViewById(R.id.ratethisapp);
		TextView r_menu_mybookingservicearr = (TextView) menu
				.findViewById(R.id.r_menu_mybookingservicearr);
		
		
		TextView r_menu_mybookingarr = (TextView) menu
				.findViewById(R.id.r_menu_mybookingarr);
		TextView r_menu_mearr = (TextView) menu.findViewById(R.id.r_menu_mearr);
		TextView r_menu_emerarr = (TextView) menu
				.findViewById(R.id.r_menu_emerarr);
		TextView r_menu_mrstrarr = (TextView) menu
				.findViewById(R.id.r_menu_mrstrarr);
		TextView chat = (TextView) menu.findViewById(R.id.chat);

		
		
		
		TextView r_menu_mybookingarrservice = (TextView) menu
				.findViewById(R.id.r_menu_mybookingarrservice);
		ImageView customernameImg = (ImageView) menu
				.findViewById(R.id.r_img_customernameImg);
		ImageView bookserviceImg = (ImageView) menu
				.findViewById(R.id.r_img_bookservice);
		ImageView mybookingImg = (ImageView) menu.findViewById(R.id.r_img_mybooking);
		ImageView myfavImg = (ImageView) menu.findViewById(R.id.r_img_myfav);
		ImageView meImg = (ImageView) menu.findViewById(R.id.r_img_me);
		ImageView aboutImg = (ImageView) menu.findViewById(R.id.r_img_about);
		ImageView signoutImg = (ImageView) menu.findViewById(R.id.r_img_signout);
		ImageView r_img_emer = (ImageView) menu.findViewById(R.id.r_img_emer);
		ImageView r_img_mystr = (ImageView) menu.findViewById(R.id.r_img_mystr);

		
		LinearLayout customer_name_lay = (LinearLayout) menu
				.findViewById(R.id.r_menu_customer_name);
		LinearLayout bookServiceLay = (LinearLayout) menu
				.findViewById(R.id.r_menu_book_service);
		LinearLayout mybooking_lay = (LinearLayout) menu
				.findViewById(R.id.r_menu_mybooking);
		LinearLayout myfavLay = (LinearLayout) menu.findViewById(R.id.r_menu_myfav);
		LinearLayout me_lay = (LinearLayout) menu.findViewById(R.id.r_menu_me);
		LinearLayout aboutLay = (LinearLayout) menu.findViewById(R.id.r_menu_about);
		LinearLayout signoutLay = (LinearLayout) menu
				.findViewById(R.id.r_menu_signout);
		LinearLayout r_menu_emer = (LinearLayout) menu
				.findViewById(R.id.r_menu_emer);
		LinearLayout r_menu_mystr = (LinearLayout) menu
				.findViewById(R.id.r_menu_mystr);
		
		// Shows the name and phone on two lines; Java string concatenation turns a null session
		// value into the text null rather than failing.
		customernameTxt.setText(SessionSave.getSession("Customer_name",
				mContext)+"\n"+SessionSave.getSession("Phone",
						mContext));
		
		// These three arrows are hidden first, so only the matching branch below can show one;
		// r_menu_emerarr, r_menu_mrstrarr and r_menu_mybookingarrservice keep their layout
		// visibility.
		r_menu_mybookingarr.setVisibility(View.GONE);
		r_menu_mybookingservicearr.setVisibility(View.GONE);
		r_menu_mearr.setVisibility(View.GONE);
		// Highlight the entry matching the currently selected menu.
		if (CommonData.menu == 8) {
			customer_name_lay.setBackgroundColor(mContext.getResources().getColor(
					R.color.lmselect));
			r_menu_mybookingservicearr.setVisibility(View.VISIBLE);
		}
		// CommonData.menu holds one int, so at most one of these independent branches runs; values
		// with no branch, such as 0, 4 or 7, leave every row unhighlighted. Value 1 only reveals
		// an arrow and changes no colours.
		if (CommonData.menu ==1) {
			r_menu_mybookingarrservice.setVisibility(View.VISIBLE);
		}
		// Example: with menu equal to 2, the booking row gets the lmselect background, its text
		// turns lmselecttext, its arrow becomes visible and its icon switches to r_mybookings1.
		if (CommonData.menu ==2) {
			mybooking_lay.setBackgroundColor(mContext.getResources().getColor(
					R.color.lmselect));
			mybookingTxt.setTextColor(mContext.getResources().getColor(
					R.color.lmselecttext));
			r_menu_mybookingarr.setVisibility(View.VISIBLE);
			mybookingImg.setImageResource(R.drawable.r_mybookings1);
		}
		if (CommonData.menu == 3) {
			me_lay.setBackgroundColor(mContext.getResources().getColor(
					R.color.lmselect));
			meTxt.setTextColor(mContext.getResources().getColor(
					R.color.lmselecttext));
			r_menu_mearr.setVisibility(View.VISIBLE);
			meImg.setImageResource(R.drawable.invite_earn);
		}
		if (CommonData.menu == 5) {
			r_menu_emer.setBackgroundColor(mContext.getResources().getColor(
					R.color.lmselect));
			r_menu_emerTxt.setTextColor(mContext.getResources().getColor(
					R.color.lmselecttext));
			r_menu_emerarr.setVisibility(View.VISIBLE);
			r_img_emer.setImageResource(R.drawable.group7);
		}
		
		if (CommonData.menu == 6) {
			r_menu_mystr.setBackgroundColor(mContext.getResources().getColor(
					R.color.lmselect));
			r_menu_mystrTxt.setTextColor(mContext.getResources().getColor(
					R.color.lmselecttext));
			r_menu_mrstrarr.setVisibility(View.VISIBLE);
			r_img_mystr.setImageResource(R.drawable.group9);
		}
		
		
		
		// Opens the store listing for this app's own package name, trying the market scheme first.
		ratethisapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
								String appPackageName = mContext.getPackageName();
				                try {
				                	// If no activity handles the market URI, the catch retries
				                	// with the web address; a failure of that second startActivity
				                	// is not caught and propagates out of the click.
				                	mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				                            .parse("market://details?id=" + appPackageName)));
				                } catch (ActivityNotFoundException anfe) {
				                	// No store app installed; open the store page in a browser.
				                	mContext.startActivity(new Intent(
				                            Intent.ACTION_VIEW,
				                            Uri.parse("https://play.google.com/store/apps/details?id="
				                                    + appPackageName)));

				                }
				
			}
		});
		
		
		chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		

		// The same instance is also kept in the menu field.
		return menu;
	}

}
