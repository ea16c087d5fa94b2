package com.talraria;

import android.os.Bundle;

import com.talraria.util.SessionSave;

/**
 * The provider's shop page ("My Shop" in the provider's drawer), shown by Webview.
 */
public class Webviewmerchant extends Webview {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonData.webview = "https://www.service-host.example/mobile_view/my_shop?USER_ID=" + SessionSave.getSession("Id", this);
		CommonData.webview1 = "My Shop";
		super.onCreate(savedInstanceState);
	}
}
