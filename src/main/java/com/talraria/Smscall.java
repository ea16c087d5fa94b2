package com.talraria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the contact handed as serviceName with the service_img_url picture, and hands a call or an
 * SMS to the system. Emergency hands a name, with the call number as serviceBaseFare and the SMS
 * number as serviceId; "Call Us" hands the number itself as serviceName (its other extras may be
 * left over from a chosen service).
 */
public class Smscall extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smscall);
		final String name = "" + getIntent().getStringExtra("serviceName");
		final boolean isNumber = name.matches("[0-9+ ]+");
		final String callNumber = isNumber ? name : getIntent().getStringExtra("serviceBaseFare");
		final String smsNumber = isNumber ? name : getIntent().getStringExtra("serviceId");
		((TextView) findViewById(R.id.contact_name)).setText(name);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("service_img_url"), (ImageView) findViewById(R.id.contact_image));
		((Button) findViewById(R.id.btn_call)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Utils.callAction(Smscall.this), Uri.parse("tel:" + callNumber)));
			}
		});
		((Button) findViewById(R.id.btn_sms)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber)));
			}
		});
	}
}
