package com.talraria;

import android.os.Bundle;

import com.talraria.util.SessionSave;

/**
 * The provider's profile page ("Be a Provider", and the drawer's header), shown by Webview.
 */
public class Webvieweditprofile extends Webview {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonData.webview = "https://www.service-host.example/mobile_view/edit_profile?USER_ID=" + SessionSave.getSession("Id", this);
		CommonData.webview1 = "Be a Provider";
		super.onCreate(savedInstanceState);
	}
}
