package com.talraria;

import android.widget.TextView;


/**
 * Pays for the cart that Checkoutpage has shown (the cart_show totals in Utils).
 */
public class Checkoutpayment extends MainActivity {

	@Override
	public int setLayout() {
		return R.layout.screen_title;
	}

	@Override
	public void Initialize() {
		((TextView) findViewById(R.id.screen_title)).setText("Payment");
	}
}
