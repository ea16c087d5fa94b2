/*
 * Shows the sign-up entry screen. setLayout supplies its layout, and Initialize makes this
 * activity the click listener of the sign-up and log-in texts, whose taps open the matching
 * screen. Initialize must run after the layout is set, since it finds the views with findViewById.
 */
package com.talraria;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

public class RSignupAct  extends MainActivity implements View.OnClickListener{
	
	private TextView BtnSignup,BtnLogin;
	
	@Override
	public int setLayout() {
		return R.layout.r_signup;
	}
	
	@Override
	public void Initialize() {
		
		BtnSignup=(TextView)findViewById(R.id.txt_signup);
		BtnLogin=(TextView)findViewById(R.id.txt_login);
		BtnSignup.setOnClickListener(this);
		BtnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Sign up opens the phone sign-up form, log in the sign-in (LoginAct); both finish this one.
		switch(v.getId()){
		
		case R.id.txt_signup:
			startActivity(new Intent(this, RegistrationForm.class));
			 finish();
			break;
			
		case R.id.txt_login:
			startActivity(new Intent(this, LoginAct.class));
			finish();
			break;
			
		// Taps from any other view are ignored.
		default:
			break;
		}
	}
}
