/*
 * Static values shared across the app: mutable location, sticker and comment state, server base
 * paths, and the connection error messages that DownloadMultimedia's handler shows as toasts.
 */
package com.talraria;

public class Constant {
	

	/**
	 * Starts null, unlike the String copies below, which start empty.
	 */
	public static Double LATITUDE;
	public static Double LONGITUDE;
	public static final String NO_NETWORK_CONNECTION = "Please check your internet connection";
	public static final String PROBLEM_IN_CONNECTING_SERVER = "Problem in connecting server";
	public static String mLatitude = "", mLongitude = "";
	public static boolean isCommented = false,isStickerSelected = false;
	public static String STICKER_URL = "", STICKER_ID = "";
	public static int  LIKE_INDEX = 0;
	
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}
	
	public static String APIBASEPATH = "https://backend.example/api/";
	public static String UPLOAD_APIBASEPATH = "https://backend.example/";
	public static String mStickerFilePath = "";
	public static boolean isStickerDownload = false;

}
