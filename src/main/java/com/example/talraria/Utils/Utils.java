/*
 * Holds static helpers plus process-wide mutable values shared across the app's screens. The
 * helpers cover input checks, alert dialogs and toasts, epoch-second date formatting, cache
 * deletion, reading and downsampling image files, Base64 encoding, connectivity checks, a blocking
 * form-encoded HTTP POST, and a progress dialog kept in a static field. Other classes read and
 * write the many public static fields directly, so a value set on one screen stays visible
 * everywhere until it is overwritten or the process ends. Display option sets for Universal Image
 * Loader are built once, when the class loads.
 */
package com.example.talraria.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talraria.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {

	/**
	 * Endpoint prefixes held as mutable statics; any class can reassign them at runtime, which
	 * changes every later request that reads them.
	 */
	public static String COMMON_API = "https://www.shop-service.example/v2_api_customer/";
	public static String COMMON_API1 = "https://www.shop-service.example/v1_api_merchant/";
	public static  String COMMON_SERVER = "";
	public static String email;
	private static String LOG_TAG;
	public static String phoneNo = "";
	public static String phoneNoonly = "";
	public static String emailActivationCode;
	public static String smsActivationCode = "";
	public static String Username = "";
	public static String Status = "";
	public static String regScreeen = "";
	public static String searchContacts = "";
	public static int accountadd = 1;
	public static String phoneCode = "91";
	public static String noContacts = "";
	public static int chec = 0;
	public static String videoUplaod = "0";
	public static String DeviceId = "";
	public static String Notification_Id = "YOUR_SENDER_ID";
	public static int task = 1;
	public static int service = 1;
	public static int event = 1;
	public static int call = 1;
	public static int ptp = 1;
	public static int audio = 1;
	public static int video = 1;
	public static int location = 1;
	public static int ers = 1;
	public static int locationshare = 1;
	public static String regaddress = "";
	public static String sipserver = "192.168.1.13";
	public static int erschat = 0;
	private static Dialog dialog;

	/**
	 * Returns false for null; otherwise the whole string must match Android's EMAIL_ADDRESS
	 * pattern, so surrounding spaces make it fail.
	 */
	public final static boolean isValidEmail(String email) {
		if (email == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(email)
					.matches();
		}
	}

	/**
	 * Shows a one-button alert whose OK closes the dialog, sets RESULT_OK and finishes the calling
	 * screen; context must be an Activity, or the cast in the click handler throws.
	 */
	public static void GeneralAlertMessage(final Context context, String string) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setMessage(string);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).setResult(Activity.RESULT_OK);
				((Activity) context).finish();
			}
		});
		AlertDialog alert = adb.create();
		alert.show();
	}

	/**
	 * Treats timeStampStr as seconds since the epoch, multiplies by 1000 to get Date's
	 * milliseconds, and formats in UTC with English names: "0" gives "Thursday,January 1,1970
	 * 12:00,AM". A null or non-numeric string throws NumberFormatException.
	 */
	public static String getDate(String timeStampStr) {
		long dateStr = Long.valueOf(timeStampStr) * 1000L;
		SimpleDateFormat formatter = null;
		Date netDate = null;
		netDate = (new Date(dateStr));
		formatter = new SimpleDateFormat("EEEE,MMMM d,yyyy h:mm,a",
				Locale.ENGLISH);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(netDate);
	}

	/**
	 * Same alert as GeneralAlertMessage, but OK only dismisses the dialog; the screen stays open
	 * and context is never cast to Activity.
	 */
	public static void ResponseAlertMessage(final Context context, String string) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setMessage(string);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = adb.create();
		alert.show();
	}

	/**
	 * Deletes the app cache directory and everything in it through deleteDir; any exception is
	 * swallowed, so the caller gets no sign of failure.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first, removing each child before its parent, because File.delete fails on a
	 * non-empty directory. It returns false at the first child that cannot be deleted and leaves
	 * the remaining entries in place; a plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();

	}

	static private String android_id;

	public static void ShowToastMessage(String Msg, Context ctx) {
		Toast.makeText(ctx, Msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Name of the preferences file holding the first-visit value that the two isFirstTimeVisited
	 * overloads write and read.
	 */
	public static String KEY = "PREFS";

	/**
	 * Stores the given string under the key "yes"; the one-argument overload reads it back and
	 * returns an empty string until this has run.
	 */
	public static void isFirstTimeVisited(String yes, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString("yes", yes);
		editor.commit();

	}

	/**
	 * Any character counts, so text made only of spaces still returns true.
	 */
	public static boolean hasText(EditText e) {

		return e.getText().toString().length() > 0;
	}

	/**
	 * Returns the field's text, or an empty string when it has none; no trimming is done.
	 */
	public static String getText(EditText edt) {
		String value = "";
		if (edt.getText().toString().length() > 0)
			value = edt.getText().toString();
		return value;
	}

	public static String isFirstTimeVisited(Context context) {
		SharedPreferences savedSession = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		return savedSession.getString("yes", "");
	}

	/**
	 * Only opens the system location-settings screen so the user can turn location on; it changes
	 * no setting itself and returns immediately.
	 */
	public static void enableGPS(Context con) {
		Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		con.startActivity(myIntent);
	}

	/**
	 * Allocates a buffer the size of the file, cast to int, and readFully fills it exactly,
	 * throwing if the file turns out shorter. Any exception is printed and returned as null, so
	 * callers must check for null.
	 */
	public static byte[] getByteArray(File url) {
		byte[] bFile = new byte[(int) url.length()];

		try {
			// convert file into array of bytes
			FileInputStream fileInputStream = new FileInputStream(url);
			new DataInputStream(fileInputStream).readFully(bFile);
			fileInputStream.close();
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}
		return bFile;
	}

	public static void displayToast(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	public static Bitmap mUserProfilePic = null;
	public static double lat = 0.0;
	public static double lon = 0.0;


	// decodes image and scales it to reduce memory consumption
	public static Bitmap decodeFile(File f) {

		Bitmap b = null;

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the image's width and height into o and allocates no pixels;
		// the real decode happens in the second pass below.
		o.inJustDecodeBounds = true;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the file could not be opened, fis stays null and the method returns null without
		// decoding.
		if (fis != null) {
			BitmapFactory.decodeStream(fis, null, o);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			int scale = 1;
			// Images no larger than 96 px on both sides decode at full size. Otherwise scale is 2
			// raised to the rounded log2 of (longest side / 100): an 800 px side gives 3, so scale
			// 8 and about 100 px; a 300 px side gives 1.58, which rounds to 2, so scale 4 and
			// about 75 px.
			if (o.outHeight > 96 || o.outWidth > 96) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(100
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// inSampleSize makes the decoder keep one pixel in every scale along each axis, so
			// memory use drops by roughly scale squared.
			o2.inSampleSize = scale;
			try {
				// The bounds pass consumed the first stream, so the file is opened again for the
				// full decode.
				fis = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			b = BitmapFactory.decodeStream(fis, null, o2);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;

	}

	/**
	 * Upper-cases only the first character and leaves the rest as is, so "hello world" becomes
	 * "Hello world"; null and empty strings come back unchanged.
	 */
	public static final String toUpperCase(String target) {
		if (target == null || target.length() == 0) {
			return target;
		} else {
			return new StringBuilder().append(
					Character.toUpperCase(target.charAt(0))).append(
					target.length() > 1 ? target.substring(1) : "")
					.toString();
		}
	}

	public static int accountadd1 = 1;

	/**
	 * True when an active network is connected or still connecting, so it can report online before
	 * a connection is usable; false when no network is active.
	 */
	public static boolean isOnline(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * ACTION_CALL while the CALL_PHONE permission is granted, else ACTION_DIAL, which needs no
	 * permission and shows the number in the dialer. Starting ACTION_CALL without the permission
	 * throws a SecurityException.
	 */
	public static String callAction(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
	}

	/**
	 * Shows an empty TextView in a wrap-content popup anchored just below view;
	 * setOutsideTouchable(false) keeps a tap outside from closing it.
	 */
	public static void showIdentifier(Context con, View view) {
		TextView txtView = new TextView(con);
		txtView.setGravity(Gravity.TOP);

		View popupView = txtView;

		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		popupWindow.showAsDropDown(view);

	}

	/**
	 * Sends the pairs as a UTF-8 form-encoded POST and blocks until the whole body is read, so it
	 * must run off the main thread. It returns the body with line breaks removed, or an empty
	 * string on protocol or I/O errors, which callers cannot tell from an empty reply.
	 */
	public static String getPost(String url, List<NameValuePair> nameValuePairs) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		String resultResponse = "";

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resultentity = response.getEntity();
			InputStream inputstream = resultentity.getContent();
			Header contentencoding = response
					.getFirstHeader("Content-Encoding");
			resultResponse = convertStreamToString(inputstream);
			return resultResponse;
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// This runs after the body has already been read into resultResponse, so shutting down
			// the connection manager does not cut off the returned value.
			httpclient.getConnectionManager().shutdown();
		}
		return "";
	}

	/**
	 * Joins lines with no separator, so "a\nb" becomes "ab", and decodes with the platform default
	 * charset. A read error discards any partial text and returns an empty string.
	 */
	private static String convertStreamToString(InputStream inputstream) {
		String line = null;
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(
				new InputStreamReader(inputstream));

		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {
			return "";
		} finally {
			try {
				rd.close();
			} catch (IOException e) {
			}
		}
		return total.toString();
	}

	/**
	 * Builds a dialog from the progress_bar layout, stores it in the static dialog field in place
	 * of any earlier one, and shows it. A BadTokenException from show() is ignored and the dialog
	 * is still returned, so the caller must keep it in order to dismiss it; setCancelable(true)
	 * lets the back key cancel it.
	 */
	public static Dialog createProgressDialog(final Context mContext) {
		final View view = View.inflate(mContext, R.layout.progress_bar, null);
		dialog = new Dialog(mContext, R.style.NewDialog);
		try
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			dialog.show();
		}
		catch(WindowManager.BadTokenException e)
		{

		}
		dialog.setContentView(view);
		dialog.setCancelable(true);
		return dialog;
	}

	// CUSTOMER VALUES

	public static String password = "";
	/**
	 * These shared values start as empty strings and are plain process-wide globals, so whichever
	 * class writes last wins, and all of them reset when the process restarts.
	 */
	public static String smssend = "";
	public static String group = "";
	public static String groupid = "";
	public static String membership = "";
	public static String checbox = "";
	public static String webview = "";
	public static String webview1 = "";
	public static String detailid = "";
	public static String cityid = "";
	public static String referal = "";
	public static String smsActivationCode1 = "";
	public static String customercare = "";

	/**
	 * Halves both sides while both halves stay at least 150 px: 1200x900 goes to 600x450 and then
	 * 300x225, stops because 225/2 is below 150, and decodes with scale 4. It returns null if the
	 * file cannot be opened or read.
	 */
	public static Bitmap decodeImageFile(File f) {

		Bitmap returnBitmap = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}

			// The new size we want to scale to
			final int REQUIRED_SIZE = 150;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// If the bounds pass failed, outWidth and outHeight are -1, so the loop stops at once
			// and scale stays 1.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream in2 = new FileInputStream(f);
			try {
				returnBitmap = BitmapFactory.decodeStream(in2, null, o2);
			} finally {
				in2.close();
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return returnBitmap;
	};

	/**
	 * Compresses at JPEG quality 100, which drops any transparency, then encodes with flags 0
	 * (Base64.DEFAULT), which wraps the output with line breaks; b must not be null.
	 */
	public static String convertToBase64(Bitmap b) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		String base64String = Base64.encodeToString(baos.toByteArray(), 0);
		return base64String;
	}

	public static int signout = 1;

	/**
	 * Integer division truncates at each step: 1,572,864 bytes gives 1536 KB and then 1 MB, and
	 * any file under 1,048,576 bytes reports 0.
	 */
	public static long getFileSize(File myFile) {
		long fileSizeInBytes = myFile.length();
		long fileSizeInKB = fileSizeInBytes / 1024;
		long fileSizeInMB = fileSizeInKB / 1024;
		return fileSizeInMB;
	}

	/**
	 * Shared Universal Image Loader settings: the bggray drawable shows for an empty URI, while
	 * loading and on failure, and images are cached in memory and on disk and decoded as RGB_565,
	 * two bytes per pixel with no alpha.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bggray) // resource or
			// drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showStubImage(R.drawable.bggray) // resource or drawable
			.showImageOnLoading(R.drawable.bggray)
			.showImageOnFail(R.drawable.bggray)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();


	/**
	 * A separate instance built with the same settings as options.
	 */
	public static DisplayImageOptions options1 = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bggray) // resource or
			// drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showStubImage(R.drawable.bggray) // resource or drawable
			.showImageOnLoading(R.drawable.bggray)
			.showImageOnFail(R.drawable.bggray)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Unlike options, this sets no loading or failure placeholder, and it scales decoded images
	 * with ImageScaleType.EXACTLY.
	 */
	public static DisplayImageOptions options2 = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bggray) // resource or
			// drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Same placeholders as options, but with memory and disk caching turned off, so every display
	 * loads the image again from its source.
	 */
	public static DisplayImageOptions options4 = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bggray) // resource or
			// drawable
			.cacheInMemory(false)
			.cacheOnDisc(false)
			.showStubImage(R.drawable.bggray) // resource or drawable
			.showImageOnLoading(R.drawable.bggray)
			.showImageOnFail(R.drawable.bggray)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static int tryagain = 0;
	public static String typename = "";

	public static String checkoutvalue = "0";

	public static String jsonvalue = "";

	public static String page = "";
	public static String gridpos = "";
	public static String succtime = "";
	public static String total = "";
	public static String discount = "";
	public static String delivery = "";
	public static String merchant_product = "";
	public static String talraria_product = "";

	public static String providerid = "";
	public static String payment = "";
	public static String couponcode = "";
	public static String jobid = "";
	public static String delivary_product_list = "";

	public static String all_merchant_id = "";
	public static double lat1, lon1;

	public static int str = 1;
	/**
	 * Both default to 0.0 until some class assigns them, so an unset position reads the same as a
	 * real reading of 0,0.
	 */
	public static double CUR_LATTITUDE;
	public static double CUR_LONGITUDE;
	public static boolean banner = false;
	public static int bannercount = 0;
	public static int offer = 0;
	public static String checkoutaddress = "";
	public static String productjob = "";
	public static String checkoutjson = "";
	public static int dropdownpo = 456789;

	public static int totalamt = 0;

	public static String transid = "";

	public static int paysucc = 0;
	public static boolean click = false;
	public static String serviceimgurl = "";
	public static int stock_max = 10;


	/**
	 * Starts false; like the other flags here, it is only a shared global, so its meaning depends
	 * on the classes that set and read it.
	 */
	public static boolean refresh = false;

	public static String city = "";
	public static String state = "";
	public static String service_type = "";
	public static String cityname = "";
	public static String Deleteoptions;
	public static String Imageoptions;
	public static int login = 0;

}
