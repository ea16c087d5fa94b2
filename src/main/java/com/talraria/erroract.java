/*
 * Error screen built on MainActivity: setLayout applies the locale and supplies the layout, and
 * Initialize wires two buttons. "Call us" dials the customer care number through the intent action
 * from Utils.callAction. "Try again" sets Utils.tryagain to 1 and opens Recharge. Both actions
 * finish this screen.
 */
package com.talraria;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;

public class erroract extends MainActivity {
    private TextView Succ;
	private Button tryagain,callus;

	@Override
	public int setLayout() {
		setLocale(); 
		return R.layout.something;
	}

	@Override
	public void Initialize() {
		// Records this screen as current in shared state before any view is touched.
		CommonData.current_act = "erroract";
		Succ = (TextView) findViewById(R.id.Succ);
		callus = (Button) findViewById(R.id.callus);
		tryagain = (Button) findViewById(R.id.tryagain);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		Succ.setTypeface(typeFace);
		callus.setTypeface(typeFace);
		tryagain.setTypeface(typeFace);
		callus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent callIntent = new Intent(Utils.callAction(erroract.this));
                // A plus is inserted before the number, so a customercare value of 15551234
                // becomes tel:+15551234; the stored number must therefore omit its own plus.
                callIntent.setData(Uri.parse("tel:"+"+"+Utils.customercare));
                startActivity(callIntent);
				finish();
			}
		});
		tryagain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The flag is set before Recharge starts so it is already in place when that
				// screen runs.
				Utils.tryagain=1;
				Intent intent1 = new Intent(erroract.this,Recharge.class);
				startActivity(intent1);
				finish();
			}
		});

		
	}

}
