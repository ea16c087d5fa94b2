package com.talraria.util;

import android.app.Activity;
import android.content.Context;

import com.example.talraria.Utils.Utils;
import com.talraria.MainActivity;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Values shared by the screens and the API services.
 */
public class TaxiUtil {

	/** Customer (v2_api_customer) and merchant (v1_api_merchant) API bases. */
	public static String APIBase_Path = Utils.COMMON_API;
	public static String APIBase_Path1 = Utils.COMMON_API1;

	/** Profile and about screens add themselves while they are alive. */
	public static List<Activity> mActivitylist = new ArrayList<Activity>();

	/** Last geocoded address and point. */
	public static String Address = "";
	public static double Latitude;
	public static double Longitude;
	/** Chosen provider row; 100 means none. */
	public static int checkedpostion = 100;

	/** Rows of BookingAdapter: it counts HSbookinglist and draws bookinglist. */
	public static ArrayList<HashMap<String, String>> bookinglist = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> HSbookinglist = new ArrayList<HashMap<String, String>>();

	/** Editprofile and ProfileAct keep an instance; everything here is static. */
	public TaxiUtil(Context context) {
	}

	public static boolean isOnline(Context context) {
		return Utils.isOnline(context);
	}

	/**
	 * Sends the logout query (e.g. "type=passenger_logout&id=12") to the API and then signs the
	 * user out on the device, whatever the reply.
	 */
	public static class Logout implements APIResult {

		private final MainActivity mActivity;

		public Logout(String data, MainActivity activity) {
			mActivity = activity;
			new APIService(activity, this, null, true).execute("?" + data);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			mActivity.CustomerLogOut();
		}
	}
}
