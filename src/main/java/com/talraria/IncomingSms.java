/*
 * Reacts to incoming SMS from senders whose address contains "TALRARIA". Each PDU in the broadcast
 * is one part. The first part's text is checked for a password message, which stores a code and
 * may open RegistrationForm, or for a completed-service message, which stores the request id and
 * opens ROngoingAct; later parts are appended to msg. After the last of several parts, the joined
 * text opens NotificationAct when online or noti when offline, provided a user id is saved. Any
 * exception is only logged.
 */
package com.talraria;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.example.talraria.Utils.Utils;
import com.talraria.util.SessionSave;

public class IncomingSms extends BroadcastReceiver {

	private static NotificationManager notificationManager;
	final SmsManager sms = SmsManager.getDefault();
	String msg="";

	@Override
	public void onReceive(Context context, Intent intent) {

		final Bundle bundle = intent.getExtras();

		try 
		{

			if (bundle != null) 
			{   
				// A bundle without "pdus" leaves pdusObj null, so the loop throws and the outer
				// catch only logs it.
				final Object[] pdusObj = (Object[]) bundle.get("pdus");

				for (int i = 0; i < pdusObj.length; i++) 
				{

					SmsMessage currentMessage = SmsMessage.createFromPdu((byte[])pdusObj[i]);
					String phoneNumber = currentMessage.getDisplayOriginatingAddress();

					String senderNum = phoneNumber;
					String message =  currentMessage.getDisplayMessageBody(); 

					Log.i("SmsReceiver", "senderNum: "+ senderNum);

					String user = SessionSave.getSession("Id",context.getApplicationContext());

					if(senderNum.contains("TALRARIA"))
					{
						// Only the first part is matched against the known texts, so a phrase that
						// starts in a later part is not seen here; assigning msg also drops text
						// left from earlier broadcasts.
						if(i==0)
						{        
							msg=message;   //First Message.....

							if(msg.contains("Your password for logging into talraria is"))
							{
								String[] msg1 = msg.split("://otp=");
								// Keeps at most four characters after "://otp=", e.g.
								// "://otp=4821x" gives "4821"; a message without that marker makes
								// msg1[1] throw.
								Utils.smsActivationCode=msg1[1].substring(0, Math.min(msg1[1].length(), 4));
								// Registration opens only when no user id is saved and
								// Utils.phoneNo is longer than nine characters.
								if((user.equals(null) || user.equals(0) || user.length()==0) && Utils.phoneNo.length()>9)
								{
									Intent ii = new Intent(context.getApplicationContext(),RegistrationForm.class);
									ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
									context.startActivity(ii);	
								}
							}
							else if(msg.contains("has been successfully completed by Provider"))
							{
								String[] msg1 = msg.split("Your Service request ");
								// The first seven characters after "Your Service request " become
								// the request id, e.g. "1234567 has been..." gives "1234567"; it
								// goes to Utils.detailid and, for a signed-in user, is also saved
								// as trip_id.
								Utils.detailid=msg1[1].substring(0, Math.min(msg1[1].length(), 7));
								if(!(user.equals(null) || user.equals(0) || user.length()==0))
								{
									Intent ii = new Intent(context.getApplicationContext(),ROngoingAct.class);
									SessionSave.saveSession("trip_id","" + msg1[1].substring(0, Math.min(msg1[1].length(), 7)), context.getApplicationContext());
									ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
									context.startActivity(ii);
								}
							}

						}
						else
						{
							msg+=message;  //Next Messages....
						}
						// Runs only on the last part of a multi-part message, as i must be above
						// 0, so a single-part SMS never reaches the notification screens.
						if(i>0 && i==pdusObj.length-1)
						{
							// Texts containing "Dear user, your service with" open no notification
							// screen.
							if(!msg.contains("Dear user, your service with")&&(senderNum.contains("TALRARIA")||senderNum.contains("TALRARIA")))
							{
								// Online users get NotificationAct and offline users get noti,
								// both with the joined text as the "message" extra, and only when
								// a user id is saved.
								if(CommonData.isNetworkOnline(context.getApplicationContext()))
								{
									if(!SessionSave.getSession("Id", context.getApplicationContext()).equals(""))
									{
										Intent ii = new Intent(context.getApplicationContext(),NotificationAct.class);
										ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
										ii.putExtra("message", msg);
										context.startActivity(ii);
									}
								}
								else
								{
									if(!SessionSave.getSession("Id", context.getApplicationContext()).equals(""))
									{
										Intent ii = new Intent(context.getApplicationContext(),noti.class);
										ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);    
										ii.putExtra("message", msg);
										context.startActivity(ii); 	
									}
								}
							}

						}
					}
				}
			}
		} catch (Exception e) 
		{
			Log.e("SmsReceiver", "Exception smsReceiver" +e);

		}
	}
}
