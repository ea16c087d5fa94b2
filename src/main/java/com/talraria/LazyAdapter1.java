/*
 * Binds a list of contact items to checkable rows, and separately posts a coupon request in the
 * background. getView reuses row views through a ViewHolder kept as each row's tag, stores the
 * row's item as the checkbox tag, and keeps each item's checked flag in step with the checkbox
 * when the user taps the box or the row. GetTask shows a progress dialog and checks connectivity,
 * then runs CallRegAPIService1 off the main thread. That call fills statusCode and
 * responsemessage, which onPostExecute reads afterwards to pick a toast.
 */
package com.talraria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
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
import java.util.ArrayList;
import java.util.List;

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

public class LazyAdapter1 extends BaseAdapter {
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups; one
	 * instance lives in each row's tag.
	 */
	public static class ViewHolder {
	TextView text;
	
	
	TextView number;

	public TextView joblistuser,joblistuser1;
	public TextView joblistrating;
	public TextView buynow;
	public TextView jobdate;
	public TextView jobliststatus;
	public TextView jobdate11;
	public RelativeLayout  RelativeLayout2,RelativeLayout11;
	CheckBox che;
	public ImageView img;
	
}
private static LayoutInflater inflater=null;
Typeface HLC_Medium;
private String result;
private Activity activity;
private ArrayList<ContactsEntityBean> conData;
Activity ctxt;
APIService mAPIService = new APIService();
private String COUPON_ID = "",COUPON_AMOUNT = "",EXPIRY_DATE = "";
int l = 0;

/**
 * CallRegAPIService1 fills these from the JSON reply and GetTask.onPostExecute reads them. Each
 * request first resets them to empty, so a failed request leaves them empty rather than holding an
 * earlier reply.
 */
private String statusCode = "", responsemessage = "";

/**
 * inflater is static, so every instance uses the inflater from whichever adapter was built last.
 */
public LazyAdapter1(Activity advertisementStatus,ArrayList<ContactsEntityBean> conData2 ) {
	conData=conData2;
	ctxt=advertisementStatus;
	 imageLoader = ImageLoader.getInstance();
    inflater = (LayoutInflater)advertisementStatus.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

public int getCount() {
	return conData.size();
}

public ContactsEntityBean getItem(int position) {
	return conData.get(position);
}

public long getItemId(int position) {
	return position;
}
public String tagMobileNumber, tagMessageStatus,tagPostedDate, tagMessage, tagChannelName,shareMessage,tagTypeId;


private ImageLoader imageLoader;


@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	final ViewHolder holder;
	// A null convertView means there is no row to recycle: inflate one, look up each child once
	// and store the holder as the tag. Otherwise take the holder back from the tag.
	if (convertView == null) {
		holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.sms_item, null);
		holder.text = (TextView) convertView.findViewById(R.id.contactview);
		holder.number = (TextView) convertView
				.findViewById(R.id.contact_number);
		holder.joblistuser= (TextView) convertView
				.findViewById(R.id.joblistuser);
		holder.joblistuser1= (TextView) convertView
				.findViewById(R.id.joblistuser1);
		holder.jobdate= (TextView) convertView
				.findViewById(R.id.jobdate);
		holder.joblistrating= (TextView) convertView
				.findViewById(R.id.joblistrating);
		holder.jobliststatus= (TextView) convertView
				.findViewById(R.id.jobliststatus);
		holder.jobdate11= (TextView) convertView
				.findViewById(R.id.jobdate11);
				
		
		holder.img = (ImageView) convertView.findViewById(R.id.r_service_img);
		holder.buynow = (TextView) convertView.findViewById(R.id.buynow);
		holder.che = (CheckBox) convertView
				.findViewById(R.id.cbSuvendu);
		
		holder.RelativeLayout2 =(RelativeLayout)convertView.findViewById(R.id.RelativeLayout2);
		holder.RelativeLayout11 =(RelativeLayout)convertView.findViewById(R.id.RelativeLayout11);
		
		HLC_Medium = Typeface.createFromAsset(ctxt.getAssets(),"OpenSans-Regular.ttf");
		
		holder.text.setTypeface(HLC_Medium);
		holder.number.setTypeface(HLC_Medium);
		holder.joblistrating.setTypeface(HLC_Medium);
		holder.jobdate.setTypeface(HLC_Medium);
		holder.joblistuser1.setTypeface(HLC_Medium);
		holder.joblistuser.setTypeface(HLC_Medium);
		holder.jobliststatus.setTypeface(HLC_Medium);

		convertView.setTag(holder);
		// The checkbox tag carries the item the row currently shows. Both listeners read the item
		// from this tag when the event happens, so a recycled checkbox updates the item it now
		// displays, not the one it was first built for.
		holder.che.setTag(conData.get(position));
   	} else {
		holder = (ViewHolder) convertView.getTag();
		holder.che.setTag(conData.get(position));
	}

	// An exception anywhere in binding is swallowed, and the row is returned bound only as far as
	// it got.
	try {

		// Each bind replaces the previous listener. The listener copies the new checked state into
		// the tagged item and sets the drawable: group_3 when checked, group_2 when not.
		holder.che
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						ContactsEntityBean contactsDataBean = (ContactsEntityBean) holder.che.getTag();
						contactsDataBean.setChecked(buttonView.isChecked());
						
						if(buttonView.isChecked())
						{
							holder.che.setButtonDrawable(R.drawable.group_3);
			    	
						}
				    	else
				    	{
				    		holder.che.setButtonDrawable(R.drawable.group_2);
				    	}
						

					}
				});

		holder.text.setText(conData.get(position).getAddresses().toString());
		holder.number.setText(conData.get(position).getPhones().toString());

		holder.che.setTag(conData.get(position));
		holder.buynow.setVisibility(View.GONE);
		holder.buynow.setVisibility(View.GONE);
		holder.jobdate11.setVisibility(View.GONE);
		holder.RelativeLayout2.setVisibility(View.VISIBLE);;
		holder.RelativeLayout11.setVisibility(View.GONE);;
		// A tap anywhere on the row toggles the item: it reads the flag from the list, then flips
		// both the item and the checkbox. setChecked also fires the checkbox listener, which
		// writes the same value again.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ContactsEntityBean contactsDataBean = (ContactsEntityBean) holder.che.getTag();
				if(conData.get(position).isChecked()){
					holder.che.setChecked(false);
					contactsDataBean.setChecked(false);
					holder.che.setButtonDrawable(R.drawable.group_2);
				}
				else{
					contactsDataBean.setChecked(true);
					holder.che.setChecked(true);
					holder.che.setButtonDrawable(R.drawable.group_3);
				}

			}
		});
		// Syncs the recycled checkbox to this item after the new listener is attached. If the
		// state changes, the listener fires and writes the same value back to this item, not to
		// the row's previous item.
		holder.che.setChecked(conData.get(position).isChecked());
		if(conData.get(position).isChecked()){
			
			holder.che.setChecked(true);
			
			holder.che.setButtonDrawable(R.drawable.group_3);
		}
		else{
			holder.che.setChecked(false);
			holder.che.setButtonDrawable(R.drawable.group_2);
		}
	} catch (Exception e) {
	}

	return convertView;
}


/**
 * Runs a blocking HTTP POST, so it may only be called off the main thread, as
 * GetTask.doInBackground does. It sends the session's user id and the three coupon fields as a
 * form body to the using_coupon endpoint. It leaves the reply's httpCode and message in statusCode
 * and responsemessage.
 */
private void CallRegAPIService1() {
	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost = new HttpPost(Utils.COMMON_API + "using_coupon");
	HttpResponse response = null;
	result = null;
	statusCode = "";
	responsemessage = "";
	try {
		activity = ctxt;
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("USER_ID", SessionSave.getSession("Id", ctxt)));
		nameValuePairs.add(new BasicNameValuePair("COUPON_ID", COUPON_ID));
		nameValuePairs.add(new BasicNameValuePair("COUPON_AMOUNT", COUPON_AMOUNT));
		nameValuePairs.add(new BasicNameValuePair("EXPIRY_DATE", EXPIRY_DATE));

		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		response = httpclient.execute(httppost);
		HttpEntity resultentity = response.getEntity();
		// The body is read into result here, before the finally block shuts the connection manager
		// down.
		InputStream inputstream = resultentity.getContent();
		response.getFirstHeader("Content-Encoding");

		// If the request throws, result stays null and parsing below fails.
		result = convertStreamToString(inputstream);

	} catch (ClientProtocolException e) {
	} catch (IOException e) {
	} finally {
		httpclient.getConnectionManager().shutdown();
	}
	// A reply that isn't JSON, or that lacks httpCode, leaves statusCode empty, and onPostExecute
	// reports that as a failed request. If httpCode is present but message is missing, statusCode
	// is set and responsemessage stays empty.
	try {
		
		JSONObject jsonobject = new JSONObject(result);
		statusCode = jsonobject.getString("httpCode");
		
		responsemessage = jsonobject.getString("message");
		
		
    } catch (JSONException e) {
        e.printStackTrace();
    }catch (Exception e) {

	}

}









public class GetTask extends AsyncTask<Void, Void, Integer> {
    private Dialog progressDialog;
    @Override
    protected void onPreExecute() {
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            View view = View.inflate(ctxt, R.layout.progress_bar, null);
            progressDialog = new Dialog(ctxt, R.style.NewDialog);
            progressDialog.setContentView(view);
            progressDialog.setCancelable(true);
            progressDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when the request ran, whatever its outcome, and 1 when there was no connection and
     * nothing was sent.
     */
    @Override
    protected Integer doInBackground(Void... arg0) {
        if (mAPIService.isOnline(ctxt)) {
        	CallRegAPIService1();
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Outcomes are checked in this order: httpCode 200 first, then a message of 194 for no
        // balance, then an empty httpCode for a failed request. Example:
        // {"httpCode":"400","message":"194"} gives the balance toast, while httpCode 500 with any
        // other message shows no toast.
        if (result == 0) {
        	if(statusCode.equals("200"))
			 {
				  
				  
				  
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
				  } catch (Exception e) {
					}
					 
				  }
				  
				  else if(responsemessage.equals("194")) {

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
					  } catch (Exception e) {
						}
				  }
				  else if(statusCode.length() == 0) {
					  Toast.makeText(ctxt, "Request failed. Please try again later.",
							  Toast.LENGTH_SHORT).show();
				  }
        } else {
            Toast.makeText(ctxt, "Network unavailable. Please try again later. ",
                    Toast.LENGTH_SHORT).show();
        }
    }
}

/**
 * Joins the lines with their line breaks dropped, which is enough for one JSON document. A read
 * error is swallowed and whatever was read before it is returned, so an empty or failing stream
 * yields an empty string.
 */
private static String convertStreamToString(InputStream inputstream) {
	StringBuilder total = new StringBuilder();
	String line;
	BufferedReader rd = new BufferedReader(new InputStreamReader(
			inputstream));
	try {
		while ((line = rd.readLine()) != null) {
			total.append(line);
		}
	} catch (Exception e) {
	} finally {
		try {
			rd.close();
		} catch (IOException e) {
		}
	}
	return total.toString();

}
}
