/*
 * Shows the terms-of-service and privacy texts and, once the user agrees and confirms the phone
 * number in a dialog, asks the server for a verification code before moving on to
 * RegistrationForm. The agree button fills in and shows the confirmation dialog. Its OK button
 * starts GetTask, which runs CallRegAPIService off the UI thread and leaves the parsed httpCode,
 * message and code in fields. onPostExecute reads those fields to choose the next step: 200 goes
 * to RegistrationForm through mHanler, 401 shows an alert that leads back there, and other codes
 * keep the user here. Cancel, back and the 401 alert all return to RegistrationForm and finish
 * this activity.
 */
package com.talraria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talraria.Api.APIService;
import com.example.talraria.Utils.Utils;
import com.talraria.util.TaxiUtil;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermofService extends Activity {
	 public int k;
	 Button agreeBtn;
	 Dialog alertTerms;
	  private Dialog dialog;
	  Button submit,cancel;
	  TextView alertInstr;
	  APIService mAPIService = new APIService();
	  ProgressDialog progressDialog;	  
	  TextView mobileno,mobileNo;
	  JSONObject userReg;
	  String mReg_ID;
	  public static Context context;
	  private LinearLayout layouttt,layouttt1;
	  public String state;
	  /**
	   * statusCode, activationCode and responsemessage are written by CallRegAPIService on the
	   * worker thread and read afterwards in GetTask.onPostExecute.
	   */
	  private String statusCode,activationCode,responsemessage,mPhoneNumber;
	  public String result;
	  TextView termsText, termsTitle, privacyText, douAgree, privacyTitle;
	  Typeface HLC_Medium;
	  EditText phoneNumber;
	  public static TextView txtNetworkInfo = null;
	  /**
	   * The no-argument Handler binds to the looper of the thread that builds the activity, so
	   * handleMessage runs on the UI thread. Any message, whatever its what value, opens
	   * RegistrationForm and finishes this activity.
	   */
	  Handler mHanler=new Handler()
	  {
		  @Override
		  public void handleMessage(Message msg)
		  {
			  Intent calllogin = new Intent(TermofService.this, RegistrationForm.class);
			  startActivity(calllogin);
			  TermofService.this.finish();	
		  }
	  };
	private static final int START = 4000;
	
	private static final int STOP = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsofservices);
		
		agreeBtn=(Button)findViewById(R.id.agreebtn);
		
		// The confirmation dialog is built once here and reused; alert() only wires its buttons
		// and shows it.
		alertTerms = new Dialog(TermofService.this);
	    alertTerms.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    alertTerms.setContentView(R.layout.alertterms);

	    submit = (Button) alertTerms.findViewById(R.id.termsok);
	    cancel = (Button) alertTerms.findViewById(R.id.termscancel);
	    alertInstr = (TextView) alertTerms.findViewById(R.id.alertinstr);
	    mobileNo = (TextView) alertTerms.findViewById(R.id.mobileno);
	   
	    TextView mWebView = (TextView) findViewById(R.id.termstext);
	    TextView mWebView1 = (TextView) findViewById(R.id.privacytext);
	    
	    // Both bottom layouts take the pixel width and height of the terms_bottom bitmap, so they
	    // match that image's size.
	    BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(R.drawable.terms_bottom);
	    int height =bd.getBitmap().getHeight();
	    int width =bd.getBitmap().getWidth();
	    
	    layouttt = (LinearLayout)findViewById(R.id.layouttt);
	    layouttt1 = (LinearLayout)findViewById(R.id.layouttt1);
	    layouttt.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	    layouttt1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	    
	    mWebView.setText(R.string.termsofservice);
	    mWebView1.setText(R.string.privacypolicy);
	    
	    termsTitle = (TextView)findViewById(R.id.termstitle);
	    privacyTitle = (TextView)findViewById(R.id.privacytitle);
	    douAgree = (TextView)findViewById(R.id.douagree);
	    
	    // Looks up the same view as mobileNo above; the agree handler writes the number through
	    // this field.
	    mobileno = (TextView) alertTerms.findViewById(R.id.mobileno);
	    
	    HLC_Medium = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
	    mWebView.setTypeface(HLC_Medium);
	    mWebView1.setTypeface(HLC_Medium);
	    
	    alertTerms.setCancelable(true);
		
		agreeBtn.setOnClickListener(new OnClickListener() {
	
		public void onClick(View v) 
		{
			// Formats as "+", code, space, number; for example, code 91 and number 9876543210 give
			// "+91 9876543210".
			mobileno.setText("+"+Utils.phoneCode+" "+Utils.phoneNoonly);
			alert();
		}
	});
		
	
	}
	
	
	
	/**
	 * Each call replaces the OK and cancel listeners on the shared dialog and then shows it.
	 */
	private void alert()
	{
	     submit.setOnClickListener(new OnClickListener() 
		  {
	             public void onClick(View v) 
	             {
	            	 alertTerms.dismiss();
	            	// Connectivity is checked here so an offline user gets a toast at once;
	            	// GetTask checks again in the background.
	            	if(mAPIService.isOnline(TermofService.this)== true)
	            	{
	            		new GetTask().execute();
	            	}
	            	else
	            	{
	            		Toast.makeText(getApplicationContext(), "Network connection unavailable...", Toast.LENGTH_SHORT).show();
	            	}     
	             }
		  });
	   
	     cancel.setOnClickListener(new OnClickListener() {

	            public void onClick(View v) {
	            	alertTerms.dismiss();
	            	Intent calllogin = new Intent(TermofService.this,RegistrationForm.class);
					startActivity(calllogin);
					TermofService.this.finish();
	             }
	      });
		     
		 alertTerms.show();
              
	 }
	 
		 
  	/**
  	 * Shows an alert whose only button returns to RegistrationForm. It also stores ctx in the
  	 * static context field.
  	 */
  	public void AlertDialogBack(String Msg, Context ctx) {
		
			context = ctx;
			AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setTitle("Alert");
			alert.setMessage(Msg);
	
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent calllogin = new Intent(TermofService.this, RegistrationForm.class);
					startActivity(calllogin);
					TermofService.this.finish();
				}
			});
	
			alert.show();
	    }
  	
    /**
     * Posts MOBILE_NUMBER and TYPE=android as a form to send_verfication_code and parses the JSON
     * reply into fields. It blocks on network I/O, so it is only called from doInBackground.
     */
    private void  CallRegAPIService ()
    {
    	HttpClient httpclient = new DefaultHttpClient();
    	HttpPost httppost = new HttpPost(TaxiUtil.APIBase_Path +"send_verfication_code");
    	HttpResponse response;
    	// Reset first, so a failed request leaves result null and statusCode empty; onPostExecute
    	// reads an empty statusCode as a network failure.
    	result = null;
    	statusCode = "";
    	
    	try 
    	{
    		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
    		 nameValuePairs.add(new BasicNameValuePair("MOBILE_NUMBER", Utils.phoneNo));
    		 nameValuePairs.add(new BasicNameValuePair("TYPE","android"));
    		 httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    		 response = httpclient.execute(httppost);
    		 
    		 HttpEntity resultentity = response.getEntity();
    		 InputStream inputstream = resultentity.getContent();
    		 response.getFirstHeader("Content-Encoding");
    		 result = convertStreamToString(inputstream);
    		 
    	} 
    	catch (ClientProtocolException e) 
    	{
    	} 
    	catch (IOException e) 
    	{
    	}
    	catch(NullPointerException n)
    	{
    		n.printStackTrace();
    	}
    	    
    	// If result is null or not JSON, the catches below run before statusCode is assigned, so
    	// it stays empty.
    	try 
    	{
    	     JSONObject jsonobject = new JSONObject(result);
  		     statusCode = jsonobject.getString("httpCode");
  		     responsemessage = jsonobject.getString("message");
  		     if(statusCode.equals("200"))
  		     {
  		    	JSONArray jarray = jsonobject.getJSONArray("details");
  				// Each element overwrites the code, so with several details the last
  				// verification_code wins; both Utils fields always hold the same value.
  				for (int i = 0; i < jarray.length(); i++) 
  				{
  					JSONObject verificationobject = jarray.getJSONObject(i);
  					activationCode = verificationobject.getString("verification_code");
  					Utils.smsActivationCode1 = Utils.smsActivationCode = activationCode;
  				}
  		     }
  		 }
  		 catch (JSONException e) 
  		 {
  			e.printStackTrace();
  		 }
  		 catch(NullPointerException n)
  		 {
  			n.printStackTrace();
  		 }
     }
	 
	 
	 /**
	  * Joins lines with no separator; for example, lines "{\"a\":" and "1}" become "{\"a\":1}". A
	  * read error returns null instead of partial text.
	  */
	 private static String convertStreamToString(InputStream inputstream) 
		{
			StringBuilder total = new StringBuilder();

			BufferedReader rd = new BufferedReader(new InputStreamReader(inputstream));

			String line;

			try 
			{

				while ((line = rd.readLine()) != null) 
				{

					total.append(line);

				}

			}

			catch (Exception e) 
			{
				total = null;

			}

			try
			{
				rd.close();
			}
			catch (IOException e)
			{
			}
			return total == null ? null : total.toString();

		}
	 
	  /**
	   * The background result is 0 when the request was attempted and 1 when the device was
	   * offline.
	   */
	  public class GetTask extends AsyncTask<Void, Void, Integer> 
	  {
			protected void onPreExecute() 
			{
				    progressDialog = new ProgressDialog(TermofService.this, AlertDialog.THEME_HOLO_LIGHT);
				    progressDialog.setMessage("Loading. Please wait.");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// The dialog can be cancelled by the user, so onPostExecute checks isShowing
					// before dismissing it.
					progressDialog.setCancelable(true);
				 	progressDialog.setIndeterminate(true);
				 	progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar_states));
				 	progressDialog.show();
			 }
		
			 @Override
			 protected Integer doInBackground(Void... arg0)
			 {
			       int status = 1;
			 	   if(mAPIService.isOnline(TermofService.this))
			 	   {
			 		   CallRegAPIService();
			 		   status=0;
			 	   }
			 	   else
			 	   {
			 		   status=1;
			 	   }
			 	   return status;
			  }

			  protected void onPostExecute(Integer into)
			  {
				  super.onPostExecute(into);
				  if(progressDialog.isShowing())
				  {
					  progressDialog.dismiss();
				  }	
				
				  // Status 1 (offline) shows nothing here.
				  if(into==0)
				  {
					   try 
					   {
						     // An empty statusCode means no reply was parsed: it is reset to ""
						     // before the request and only set from the JSON.
						     if(statusCode.length()>0)
						     {
						    	 if(statusCode.equals("200"))
								 {	
								     mHanler.sendEmptyMessage(0);
								 }	 
								 else if(statusCode.equals("402"))
								 {
									 // A 402, like any other code that is not 200 or 401, shows
									 // the server message and leaves the user on this screen.
									 mAPIService.AlertDialogstay(responsemessage, TermofService.this);
								 }
								 else if(statusCode.equals("401"))
								 {
									// A 401 shows the message with an OK button that goes back to
									// RegistrationForm.
									AlertDialogBack(responsemessage, TermofService.this);
								 }
								 else
								 {
									mAPIService.AlertDialogstay(responsemessage, TermofService.this);
								 }
						     }
						     else
						     {
						    	 Toast posttoast = Toast.makeText(getApplicationContext(),"Network unavailable. Please try again later. ", Toast.LENGTH_SHORT);
								 posttoast.show();
						     }
					    }
					    catch (NullPointerException e) 
					    {
					    	e.printStackTrace();
				        }
				 }
			 }
	    }
	  

	@Override
  	public void onBackPressed()
  	{
		// Back always leads to RegistrationForm and finishes this activity before the default back
		// handling runs.
		Intent calllogin = new Intent(TermofService.this, RegistrationForm.class);
		startActivity(calllogin);
		TermofService.this.finish();
        super.onBackPressed();
   }  	
}
