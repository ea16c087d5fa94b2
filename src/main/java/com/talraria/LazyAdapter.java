/*
 * Binds a list of ContactData12 items into sms_item rows and, for coupon rows, sends a coupon
 * request to the server. getView inflates a row or reuses one through ViewHolder, fills its texts,
 * price, image and expiry date, and wires a checkbox, a row click and two coupon buttons.
 * Selection is stored in each ContactData12 rather than in the view, so it survives row reuse. A
 * coupon click copies the row's id, amount and expiry into adapter fields and starts GetTask,
 * whose background step calls CallRegAPIService1; that method fills statusCode and
 * responsemessage, and onPostExecute reads them to pick a toast.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Contacts;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Api.APIService;
import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.util.SessionSave;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LazyAdapter extends BaseAdapter {

	Activity ctxt;
	/**
	 * Holds the caller's list object itself, so getCount and getItem reflect that list's current
	 * contents.
	 */
	private ArrayList<ContactData12> conData;
	/**
	 * Static, so it is shared by every LazyAdapter, and each constructor call replaces it with the
	 * inflater of the newest activity.
	 */
	private static LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	Typeface HLC_Medium;
	public String tagChannelName,shareMessage,tagMessage,tagMessageStatus,tagPostedDate,tagTypeId,tagMobileNumber;
	APIService mAPIService = new APIService();
	/**
	 * COUPON_ID, COUPON_AMOUNT and EXPIRY_DATE are written by a click handler just before GetTask
	 * starts and read on the background thread, so they always describe the most recently clicked
	 * row.
	 */
	private String COUPON_ID = "";
	private String COUPON_AMOUNT = "";
	private String EXPIRY_DATE = "";
	int l=0;
	private Activity activity;
	/**
	 * Reset to empty at the start of each request and filled from the JSON reply; onPostExecute
	 * treats an empty statusCode as a failed request.
	 */
	private String statusCode = "";
	private String responsemessage = "";
	private String result;

	public LazyAdapter(Activity context,ArrayList<ContactData12> contactData) {
		conData = contactData;
		ctxt = context;
		imageLoader=ImageLoader.getInstance();
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return conData.size();
	}

	public ContactData12 getItem(int position) {
		return conData.get(position);
	}

	/**
	 * The row's position doubles as its id, so ids are stable only while the list order does not
	 * change.
	 */
	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		final ViewHolder holder;

		// A new row is inflated and its child views are looked up once and cached in a ViewHolder
		// stored as the view's tag; a reused row just reads that holder back.
		if (convertView == null) {
			holder = new ViewHolder();

			vi = inflater.inflate(R.layout.sms_item, null);

			holder.text = (TextView) vi.findViewById(R.id.contactview);
			holder.number = (TextView) vi.findViewById(R.id.contact_number);
			
			holder.joblistuser = (TextView) vi.findViewById(R.id.joblistuser);
			holder.joblistuser1 = (TextView) vi.findViewById(R.id.joblistuser1);
			
			holder.jobdate = (TextView) vi.findViewById(R.id.jobdate);
			holder.joblistrating = (TextView) vi.findViewById(R.id.joblistrating);
			
			holder.jobliststatus = (TextView) vi.findViewById(R.id.jobliststatus);
			holder.jobdate11 = (TextView) vi.findViewById(R.id.jobdate11);
			
			holder.joboffer = (TextView) vi.findViewById(R.id.joboffer);
			holder.img=(ImageView)vi.findViewById(R.id.r_service_img);
			holder.proimg=(ImageView)vi.findViewById(R.id.proimg);
			holder.buynow = (TextView) vi.findViewById(R.id.buynow);
			holder.che = (CheckBox) vi.findViewById(R.id.cbSuvendu);
			
			holder.RelativeLayout2 = (RelativeLayout)vi.findViewById(R.id.RelativeLayout2);
			holder.RelativeLayout1 = (RelativeLayout)vi.findViewById(R.id.RelativeLayout1);
			holder.RelativeLayout11 = (RelativeLayout)vi.findViewById(R.id.RelativeLayout11);
			
			// The font is loaded from assets on every inflate, not on every bind, and kept in
			// HLC_Medium.
			HLC_Medium = Typeface.createFromAsset(ctxt.getAssets(), "OpenSans-Regular.ttf");

			holder.text.setTypeface(HLC_Medium);
			holder.number.setTypeface(HLC_Medium);
			
			holder.joblistrating.setTypeface(HLC_Medium);
			
			holder.joboffer.setTypeface(HLC_Medium);
			
			holder.jobdate.setTypeface(HLC_Medium);
			holder.joblistuser1.setTypeface(HLC_Medium);
			holder.joblistuser.setTypeface(HLC_Medium);
			holder.jobliststatus.setTypeface(HLC_Medium);
			
			vi.setTag(holder);
			
			holder.che.setTag(conData.get(position));
			
		} else {
			holder = (ViewHolder) vi.getTag();
			// The checkbox tag must point at this position's item before any checked-state change
			// runs, or a reused row would write the selection into the item it showed before.
			holder.che.setTag(conData.get(position));
		}

		try {
			// Attached before setChecked is called further down, so that call runs this listener
			// too and writes the same value back into the item.
			holder.che.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ContactData12 contact = (ContactData12) holder.che.getTag();
					contact.setIsSelected(buttonView.isChecked());
				

					if(buttonView.isChecked()) {
						holder.che.setButtonDrawable(R.drawable.group_3);
						holder.number.setVisibility(View.VISIBLE);
						holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
					} else {
						holder.che.setButtonDrawable(R.drawable.group_2);
						holder.number.setVisibility(View.GONE);
						holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
					}
				}
			});




					holder.joboffer.setText(conData.get(position).getoffer());
					holder.text.setText(conData.get(position).getName());
					holder.number.setText(conData.get(position).getMain());

					holder.joblistuser1.setText(conData.get(position).getdis());
					holder.jobdate.setText(conData.get(position).getcat());


					// The price comes from getPhoto(): "0" shows "Free", and "50" shows the rupee
					// sign followed by " 50".
					if("0".equals(conData.get(position).getPhoto())) {
						holder.joblistrating.setText("Free");					
					} else {
						holder.joblistrating.setText("\u20B9 "+ conData.get(position).getPhoto());	
					}
					holder.joblistuser.setText(conData.get(position).getName());

					holder.che.setTag(conData.get(position));
					holder.buynow.setVisibility(View.GONE);

					try {
						imageLoader.displayImage(conData.get(position).getimage(), holder.img, Utils.options);
					} catch (Exception e) {
						e.printStackTrace();
					}



					// getIdd() values 1 and 2 mark coupon rows, which hide RelativeLayout2 and
					// show RelativeLayout11; every other value does the reverse.
					if(conData.get(position).getIdd()==1||conData.get(position).getIdd()==2) {
						holder.RelativeLayout2.setVisibility(View.GONE);
						holder.RelativeLayout11.setVisibility(View.VISIBLE);

						// getMain() holds a time in seconds, and appending "000" turns it into
						// milliseconds, so "5" becomes "5000".
						holder.number.setText(MainActivity.date_conversion1(""+conData.get(position).getMain()+"000"));
						if(conData.get(position).getIdd()==1) {
							try {
								// A positive difference means the expiry is still ahead, and
								// jobdate11 then shows a three-letter English month and a
								// two-digit day. If getMain() does not parse, the exception is
								// caught before any setText, so jobdate11 keeps whatever text the
								// reused view already had.
								long ms =Long.parseLong(""+conData.get(position).getMain()+"000")-System.currentTimeMillis();
								System.out.print(ms);
								if(ms>0) {
									SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd",Locale.ENGLISH);
									long tt =Long.parseLong(""+conData.get(position).getMain()+"000");
									Date date12 = new Date(tt);
									holder.jobdate11.setText(""+newFormatter.format(date12));
								} else {
									holder.jobdate11.setText("");
								}
							}
							catch(Exception e) {
								System.out.print(e.getMessage());
								e.printStackTrace();

							}
							holder.buynow.setVisibility(View.GONE);
							holder.jobdate11.setVisibility(View.VISIBLE);
						}
						else {
							try {
								long ms =Long.parseLong(""+conData.get(position).getMain()+"000")-System.currentTimeMillis();
								System.out.print(ms);
								if(ms>0) {
									SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd",Locale.ENGLISH);
									long tt =Long.parseLong(""+conData.get(position).getMain()+"000");
									Date date12 = new Date(tt);
									holder.jobdate11.setText(""+newFormatter.format(date12));
								} else {
									holder.jobdate11.setText("");
								}
							}
							catch(Exception e) {
								System.out.print(e.getMessage());
								e.printStackTrace();

							}
							// For getIdd() 2, the status label shows getcou() padded with two
							// spaces on each side, and the buy button is shown.
							holder.jobliststatus.setText("  "+conData.get(position).getcou()+"  ");
							holder.jobliststatus.setClickable(false);
							holder.buynow.setVisibility(View.VISIBLE);
							holder.jobdate11.setVisibility(View.VISIBLE);
						}
					}
					else {

						holder.RelativeLayout2.setVisibility(View.VISIBLE);
						holder.RelativeLayout11.setVisibility(View.GONE);

					}

					// Both coupon handlers read conData by the captured position at click time, so
					// the values sent belong to the row as it was last bound.
					holder.buynow.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							COUPON_ID = conData.get(position).getID();
							COUPON_AMOUNT = conData.get(position).getPhoto();
							EXPIRY_DATE = conData.get(position).getMain();
							if(conData.get(position).getIdd()==1) {
								new GetTask().execute();
							}
						}
					});

					holder.jobliststatus.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							COUPON_ID = conData.get(position).getID();
							COUPON_AMOUNT = conData.get(position).getPhoto();
							EXPIRY_DATE = conData.get(position).getMain();
							new GetTask().execute();
						}
					});

					// Tapping anywhere on the row flips the item's selection. setChecked also
					// fires the checkbox listener, which repeats the drawable, visibility and
					// colour changes for the same state.
					vi.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View v) {
							ContactData12 contact = (ContactData12) holder.che.getTag();

							if(conData.get(position).isIsSelected()) {
								holder.che.setChecked(false);
								contact.setIsSelected(false);
								holder.che.setButtonDrawable(R.drawable.group_2);
								holder.number.setVisibility(View.GONE);
								holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
							} else {
								contact.setIsSelected(true);
								holder.che.setChecked(true);
								holder.che.setButtonDrawable(R.drawable.group_3);
								holder.number.setVisibility(View.VISIBLE);
								holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
							}

						}					
					});	


					// Restores the item's stored selection on every bind, so a reused view never
					// shows the previous item's checkbox state; the block below repeats the
					// matching drawable, number visibility and background.
					holder.che.setChecked(conData.get(position).isIsSelected());


					if(conData.get(position).isIsSelected()) {
						holder.che.setChecked(true);
						holder.che.setButtonDrawable(R.drawable.group_3);
						holder.number.setVisibility(View.VISIBLE);
						holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.bordercolor));
					} else {
						holder.che.setChecked(false);
						holder.che.setButtonDrawable(R.drawable.group_2);
						holder.number.setVisibility(View.GONE);
						holder.RelativeLayout1.setBackgroundColor(ctxt.getResources().getColor(R.color.white));
					}

					
					// Coupon rows, whose getID() is the coupon id, and a getID() that does not parse
					// as a long show the home_unfocus drawable. When the contact has no photo,
					// loadContactPhoto returns the home_unfocus drawable.
					try {
						if(conData.get(position).getIdd()==1||conData.get(position).getIdd()==2) {
							holder.proimg.setImageResource(R.drawable.home_unfocus);
						} else {
							Uri uri = ContentUris.withAppendedId(	Contacts.People.CONTENT_URI,Long.parseLong(conData.get(position).getID()));
							Bitmap bitmap = Contacts.People.loadContactPhoto(ctxt,uri,R.drawable.home_unfocus,null);
							holder.proimg.setImageBitmap(bitmap);
						}
					} catch (NumberFormatException e) {
						holder.proimg.setImageResource(R.drawable.home_unfocus);
					}
					
				} catch (Exception e) {
					// Any failure while binding is only printed, and the row is still returned
					// with whatever was set before the failure.
					e.printStackTrace();
				}

				return vi;

			}

			/**
			 * Caches a row's child views so findViewById runs only when a row is inflated.
			 */
			public static class ViewHolder {
				TextView text,number;
				public ImageView  img,proimg;
				public TextView joblistuser,joblistuser1,jobdate,joblistrating;
				public TextView jobliststatus,jobdate11;
				public TextView joboffer;
				public TextView buynow;
				public RelativeLayout RelativeLayout1,RelativeLayout11;
				public RelativeLayout RelativeLayout2;
				CheckBox che;

			}

			/**
			 * Returns 1 when the device is offline and 0 when the request was attempted. The
			 * request's outcome is passed through statusCode and responsemessage rather than
			 * through the return value.
			 */
			public class GetTask extends AsyncTask<Void, Void, Integer> {
				private Dialog progressDialog;
				// internet connection not available: 1
				// success response: 0;
				@Override
				protected void onPreExecute() {
					try {
						// Closes a dialog left open by an earlier run of this same task object
						// before a new one is created.
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						View loadingLayout = View.inflate(ctxt, R.layout.progress_bar, null);
						progressDialog = new Dialog(ctxt, R.style.NewDialog);
						progressDialog.setContentView(loadingLayout);
						progressDialog.setCancelable(true);
						progressDialog.show();
					} catch (Exception e) {
					}
				}

				@Override
				protected Integer doInBackground(Void... params) {
					//* CHECK INTERNET CONNECTION *//
					int returnStatus = 0;
					// The network call runs only here, off the main thread; when offline, it is
					// skipped and the status fields keep their old values, but onPostExecute then
					// shows only the network toast.
					if(mAPIService.isOnline(ctxt)) {
						CallRegAPIService1();
					}
					else  // internet connection not available
						returnStatus = 1;
					return returnStatus;
				}

				@Override
				protected void onPostExecute(Integer returnStatus) {
					super.onPostExecute(returnStatus);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					//* CHANGE THE UI AS PER NETWORK CALL RESULTS *//
					if(returnStatus == 0) {
						// A "200" httpCode shows the new-coupon toast, and otherwise a "194"
						// message shows the balance toast. A request that failed or got no JSON
						// reply shows the failure toast; any other result shows nothing.
						if(statusCode.equals("200")) {
							try {
								LayoutInflater inflater = ctxt.getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast,
										(ViewGroup) ctxt.findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setText("You have got a new Coupon!");

								Toast toast = new Toast(ctxt.getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							} catch (Exception e) {}

						} else if(responsemessage.equals("194")) {
							try {
								LayoutInflater inflater = ctxt.getLayoutInflater();
								View layout = inflater.inflate(R.layout.customtoast,
										(ViewGroup) ctxt.findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout.findViewById(R.id.text);
								text.setText("You don't have balance!");

								Toast toast = new Toast(ctxt.getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							} catch (Exception e) {}
						} else if(statusCode.length() == 0) {
							Toast.makeText(ctxt, "Request failed. Please try again later.", Toast.LENGTH_SHORT).show();
						}
					}
					else // internet connection not available
					{
						Toast.makeText(ctxt, "Network unavailable. Please try again later. ", Toast.LENGTH_SHORT).show();
					}
				}
			}

			/**
			 * Posts USER_ID from the session, plus the coupon id, amount and expiry, as form
			 * fields to the using_coupon endpoint, then parses the reply. It runs on GetTask's
			 * background thread, so it must not touch views.
			 */
			private void CallRegAPIService1() 
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Utils.COMMON_API+"using_coupon");
				// Clearing these first means that a failed request leaves statusCode empty and is
				// not confused with the previous reply.
				result = null;
				statusCode = "";
				responsemessage = "";
				try {
					activity = ctxt;
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					nameValuePairs.add(new BasicNameValuePair("USER_ID",SessionSave.getSession("Id", ctxt)));

					nameValuePairs.add(new BasicNameValuePair("COUPON_ID",COUPON_ID));

					nameValuePairs.add(new BasicNameValuePair("COUPON_AMOUNT",COUPON_AMOUNT));


					nameValuePairs.add(new BasicNameValuePair("EXPIRY_DATE",EXPIRY_DATE));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resultentity = response.getEntity();  
					InputStream inputstream = resultentity.getContent();
					response.getFirstHeader("Content-Encoding");
					// If the POST throws, result stays null, the JSON parse below fails inside its
					// catch blocks, and statusCode stays empty, which leads to the failure toast.
					result = convertStreamToString(inputstream);
				} catch(ClientProtocolException e) {
				} catch(IOException e) {
				} finally {
					// Shutting down the connection manager in finally releases the connection on
					// both the success and the exception paths.
					httpclient.getConnectionManager().shutdown();
				}

				// The reply must be a JSON object with "httpCode" and "message". If either key is
				// missing, a JSONException is thrown and the one not read stays empty.
				try {
					JSONObject jsonobject = new JSONObject(result);
					statusCode = jsonobject.getString("httpCode");
					responsemessage = jsonobject.getString("message");
				} catch(JSONException e) {
					e.printStackTrace();
				}

				catch (Exception e) {
				}

			}

			/**
			 * Joins all lines of the stream with their line breaks removed, which does not change
			 * how JSON parses. A read error returns the text gathered so far, and an empty stream
			 * returns "".
			 */
			private static String convertStreamToString(InputStream inputstream) {
				String line = "";
				StringBuilder total = new StringBuilder();
				BufferedReader rd = new BufferedReader(new InputStreamReader(inputstream));
				try {
					while((line = rd.readLine()) != null) {
						total.append(line);
					}
				} catch(Exception e) {
				} finally {
					try {
						// The reader is closed in finally, so the underlying stream is closed even
						// when reading fails.
						rd.close();
					} catch (IOException e) {
					}
				}
				return total.toString();
			}
		}
