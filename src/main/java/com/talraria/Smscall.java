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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * "Call Us": shows the number handed as serviceName with the service_img_url picture, and hands a
 * call or an SMS to that number to the system.
 */
public class Smscall extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smscall);
		final String number = "" + getIntent().getStringExtra("serviceName");
		((TextView) findViewById(R.id.contact_name)).setText(number);
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		imageLoader.displayImage(getIntent().getStringExtra("service_img_url"), (ImageView) findViewById(R.id.contact_image));
		((Button) findViewById(R.id.btn_call)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
			}
		});
		((Button) findViewById(R.id.btn_sms)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
			}
		});
	}
}
