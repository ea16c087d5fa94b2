package com.talraria;

import android.content.Context;

import com.example.talraria.Utils.Utils;

/**
 * Values shared between screens.
 */
public class CommonData {

	/**
	 * Name of the screen in front. com.talraria.service.APIService reads it on every call to pick
	 * the merchant base for JobsAct, ROngoingAct1 and NotificationAct, so it is never null.
	 */
	public static String current_act = "";
	/** Side-menu entry to highlight (RMenuSlider): 1 book, 2 my booking, 3 me, 5 emergency, 6 my street, 8 customer. */
	public static int menu = 0;
	/** Url and title that Webview opens. */
	public static String webview = "";
	public static String webview1 = "";
	/** Rating and name that CompletedActivity shows; the rating is parsed as a float. */
	public static String userra = "0";
	public static String userna = "";
	/** Recharge amount that Sucessact shows. */
	public static String rechage = "";
	/** Customer (v2_api_customer) and merchant (v1_api_merchant) API bases. */
	public static String BasePath = Utils.COMMON_API;
	public static String BasePath1 = Utils.COMMON_API1;

	public static boolean isNetworkOnline(Context context) {
		return Utils.isOnline(context);
	}
}
