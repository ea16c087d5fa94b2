/*
 * Lets the user fill five emergency-contact slots from the device contacts and saves their phone
 * numbers. Initialize binds the views and loads each slot's text from its own preferences file (p1
 * to p5, with the key equal to the file name), then checkavail tags each slot's icon as empty or
 * filled. Tapping a slot, or an empty slot's icon, records the slot in which and opens the contact
 * picker; onActivityResult reads the picked contact's first phone number and writes "name\nnumber"
 * to the slot label and its preference. Tapping a filled icon resets the slot, and submit joins
 * the five numbers into one string stored under "ph" in the "shared" preferences before closing.
 */
package com.talraria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * setLayout and Initialize override hooks of MainActivity; this class also serves as the click
 * listener for all slot views.
 */
public class Settings22 extends MainActivity implements View.OnClickListener {

	private TextView backTxt;
	/**
	 * Request code that onActivityResult matches to recognise the contact picker's reply.
	 */
	static final int PICK_CONTACT=1;
	TextView tv1, tv2, tv3, tv4,tv5;
	ImageView iv, iv1,iv2,iv3,iv4,iv5;
	Button submit;
	String  locationAddress, sonroff;
	double  lat, longd;
	String cNumber="";
	/**
	 * Numbers taken from the five slot labels on submit; a slot's clear action also blanks its own
	 * entry.
	 */
	String ph1="", ph2="", ph3="", ph4="", ph5="";
	ArrayAdapter<String> ad;
	String[] parts;

	/**
	 * sp is the combined "shared" file written on submit; pht1 to pht5 each hold one slot's
	 * display text.
	 */
	SharedPreferences sp, pht1, pht2, pht3, pht4,pht5;
	ArrayList<String> phno;
	// Contact slot (1-5) waiting for the picker result
	int which=0;

    private Handler handlerTimer;

	/**
	 * Choices for the helpline spinner; index 0 is a prompt entry rather than a helpline.
	 */
	private String [] town_array = { "Select helpline","Bhopal Police", "Railway Police" , "1090","Emergency Helpline"};
	private LinearLayout menu_home_linr,menu_chat;
	private Spinner DistrictSpn;
	private ImageView proim;
	private TextView pronmae;
	private String pro_img;
	String s="a";



	@Override
	public int setLayout() {
		// The locale is applied before the layout id is handed back.
		setLocale();
		return R.layout.settings22;
	}

	@Override
	public void Initialize() {
		backTxt = (TextView)findViewById(R.id.backTxt);

		DistrictSpn= (Spinner)findViewById(R.id.districtSpn);
		ArrayAdapter<String> tw_adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, town_array);
		tw_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DistrictSpn.setAdapter(tw_adapter);


		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.backmat);
		 toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Settings22.this.onBackPressed();
		}
		});


		getSupportActionBar().setTitle("Personal Emergency Contacts");
		// The title is set again as a SpannableString so the OpenSans typeface span covers its
		// whole length.
		SpannableString s = new SpannableString("Personal Emergency Contacts");
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);


		// setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.header_bgColor));
		}

		submit = (Button) findViewById(R.id.submit1);
		tv1 = (TextView) findViewById(R.id.con1);
		tv2 = (TextView) findViewById(R.id.con2);
		tv3 = (TextView) findViewById(R.id.con3);
		tv4 = (TextView) findViewById(R.id.con4);
		tv5 = (TextView) findViewById(R.id.con5);

		iv1 = (ImageView) findViewById(R.id.bc1);
		iv2 = (ImageView) findViewById(R.id.bc2);
		iv3 = (ImageView) findViewById(R.id.bc3);
		iv4 = (ImageView) findViewById(R.id.bc4);
		iv5 = (ImageView) findViewById(R.id.bc5);

		// Labels and icons all share this activity as listener; onClick tells them apart by view
		// id.
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		submit.setOnClickListener(this);

		// Each slot lives in its own preferences file; a missing value shows "Add Contacts", which
		// checkavail reads as empty.
		pht1 = getApplicationContext().getSharedPreferences("p1", MODE_PRIVATE);
		pht2 = getApplicationContext().getSharedPreferences("p2", MODE_PRIVATE);
		pht3 = getApplicationContext().getSharedPreferences("p3", MODE_PRIVATE);
		pht4 = getApplicationContext().getSharedPreferences("p4", MODE_PRIVATE);
		pht5 = getApplicationContext().getSharedPreferences("p5", MODE_PRIVATE);

		tv1.setText(pht1.getString("p1", "Add Contacts"));
		tv2.setText(pht2.getString("p2", "Add Contacts"));
		tv3.setText(pht3.getString("p3", "Add Contacts"));
		tv4.setText(pht4.getString("p4", "Add Contacts"));
		tv5.setText(pht5.getString("p5", "Add Contacts"));

        // Must run after the labels are loaded, since each icon's tag is derived from its label
        // text.
        checkavail();

		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Settings22.this.finish();
			}
		});
	}



	/**
	 * Returns a one-element list holding "ERS"; the loop body runs once, for i = 0.
	 */
	public ArrayList<String> getSelected() {
		ArrayList<String> groups = new ArrayList<>();
		for (int i = 0; i < 1; i++) {
			groups.add("ERS");
		}
		return groups;
	}


	// Tag "a" marks an empty slot (icon picks a contact), "b" a filled one (icon clears it)
	private void checkavail() {

		// Whitespace is stripped before matching, so "Add Contacts" counts as empty, as does an
		// empty label, which is what a cleared slot shows. Both branches show the same plus image;
		// only the tag differs, and onClick reads that tag.
		if ((tv1.getText().toString().trim().replaceAll("\\s+", "").contains("AddContacts")) || tv1.getText().length() == 0){
			iv1.setImageResource(R.drawable.plus);
			iv1.setTag("a");

		}else {
			iv1.setImageResource(R.drawable.plus);
			iv1.setTag("b");
		}

		if ((tv2.getText().toString().trim().replaceAll("\\s+", "").contains("AddContacts")) || tv2.getText().length() == 0){
			iv2.setImageResource(R.drawable.plus);
			iv2.setTag("a");

		}else {
			iv2.setImageResource(R.drawable.plus);
			iv2.setTag("b");
		}

		if ((tv3.getText().toString().trim().replaceAll("\\s+", "").contains("AddContacts")) || tv3.getText().length() == 0){
			iv3.setImageResource(R.drawable.plus);
			iv3.setTag("a");

		}else {
			iv3.setImageResource(R.drawable.plus);
			iv3.setTag("b");
		}

		if ((tv4.getText().toString().trim().replaceAll("\\s+", "").contains("AddContacts")) || tv4.getText().length() == 0){
			iv4.setImageResource(R.drawable.plus);
			iv4.setTag("a");

		}else {
			iv4.setImageResource(R.drawable.plus);
			iv4.setTag("b");
		}

		if ((tv5.getText().toString().trim().replaceAll("\\s+", "").contains("AddContacts")) || tv5.getText().length() == 0){
			iv5.setImageResource(R.drawable.plus);
			iv5.setTag("a");

		}else {
			iv5.setImageResource(R.drawable.plus);
			iv5.setTag("b");
		}

	}

	/**
	 * The picker's result carries no slot number, so the slot (1-5) is kept in which until
	 * onActivityResult uses and resets it.
	 */
	private void callc(int w) {

		which=w;


		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  
		startActivityForResult(intent, PICK_CONTACT);

}

	/**
	 * Only PICK_CONTACT replies are handled; other request codes pass through to the superclass
	 * call alone.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {  
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {
				try {
					
					// Reset so a contact without phones leaves cNumber empty and fails the length
					// check below.
					cNumber="";  
				        Uri contactData = data.getData();  
				        // managedQuery lets the activity manage this cursor's lifecycle, so it is
				        // not closed here, unlike the phones cursor.
				        Cursor c =  managedQuery(contactData, null, null, null, null);  
				        if (c.moveToFirst()) {  
				            
				            String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				            
				            String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				            
				            // HAS_PHONE_NUMBER is read as a string; only "1" triggers the phone
				            // lookup.
				            if (hasPhone.equalsIgnoreCase("1")) {
				                // Phone rows are filtered by contact id; only the first row's
				                // data1 column, the number, is taken.
				                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = " + id, null, null); 
				                try {
				                phones.moveToFirst();
				                cNumber = phones.getString(phones.getColumnIndex("data1"));
				                } finally {
				                	phones.close();
				                }
				                
				            } 
				            
				            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				            
				            Log.d("cNumber", "cNumber"+cNumber);

							// Numbers of 9 characters or fewer, counted before stripping, are
							// rejected with a toast and the slot is left unchanged.
							if(cNumber.length() > 9) {

								// Spaces, dashes and plus signs are removed and the length is
								// checked again: "+1 234-567-89" has 13 characters and passes the
								// first check, but strips to "123456789" (9), so the slot is reset
								// to "Add Contacts" with a toast.
								cNumber = cNumber.replace(" ", "").replace("-", "").replace("+", "");
								Log.d("cNumber", "cNumber" + cNumber);

								String ab;
								if (cNumber.length() > 9) {
									// Stored as name, newline, number; submit later takes the part
									// after the newline.
									ab = name + "\n" + cNumber;
								} else {
									ab = "Add Contacts";
									Toast.makeText(getApplicationContext(), "Please select valid phone number...", 100).show();
								}

								SharedPreferences.Editor e;
								// which selects the slot and is set back to 0; with 0 nothing is
								// written, but checkavail still runs.
								if (which == 1) {
									tv1.setText(ab);
									which=0;
									e  = pht1.edit();
									e.putString("p1", ab);
									// commit writes synchronously, so the value is stored before
									// checkavail re-tags the icon.
									e.commit();
								} else if (which == 2) {
									tv2.setText(ab);
									which=0;
								     e = pht2.edit();
									e.putString("p2", ab);
									e.commit();
								} else if (which == 3) {
									tv3.setText(ab);
									which=0;
								     e = pht3.edit();
									e.putString("p3", ab);
									e.commit();
								} else if (which == 4) {
									tv4.setText(ab);
									which=0;
								      e = pht4.edit();
									e.putString("p4", ab);
									e.commit();
								} else if (which == 5) {
									tv5.setText(ab);
									which=0;
								     e = pht5.edit();
									e.putString("p5", ab);
									e.commit();
								}
								checkavail();
							}else {

								Toast.makeText(getApplicationContext(), "Please select valid phone number...", 100).show();
							}

				}
					
				}catch(Exception ex){
					// Any failure, such as reading an empty phone cursor or a missing column, is
					// only logged; the slot keeps its previous text.
					Log.d("getMessage" ,"getMessage"+ ex.getMessage());
				}
			}else{
				// A cancelled pick re-runs checkavail, which leaves the tags matching the
				// unchanged labels.
				checkavail();
			} 
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Label taps always open the picker; icon taps pick or clear depending on the tag
		// checkavail set.
		switch (v.getId()) {

		case R.id.con1:
			callc(1);
			break;

		case R.id.bc1:
				// Tag "a" means empty, so the icon opens the picker; otherwise the label is
				// emptied with a hint, and "Add Contacts" is stored so the next load also shows
				// the slot as empty.
				if (v.getTag().toString().contains("a")){
					callc(1);
				}else {
					tv1.setText("");
					ph1 = "";
					tv1.setHint("Add Contacts");
					// Same file as opened in Initialize, fetched again before editing.
					pht1 = getApplicationContext().getSharedPreferences("p1", MODE_PRIVATE);
					SharedPreferences.Editor e = pht1.edit();
					e.putString("p1", "Add Contacts");
					e.commit();
					iv1.setImageResource(R.drawable.plus);
					iv1.setTag("a");
				}
			break;
			

		case R.id.con2:
			callc(2);
			break;

		case R.id.bc2:
				// Same pick-or-clear logic as slot 1, for slot 2 and its p2 file.
				if (v.getTag().toString().contains("a")){
					callc(2);
				}else {
					tv2.setText("");
					ph2 = "";
					tv2.setHint("Add Contacts");
					pht2 = getApplicationContext().getSharedPreferences("p2", MODE_PRIVATE);
					SharedPreferences.Editor e = pht2.edit();
					e.putString("p2", "Add Contacts");
					e.commit();
					iv2.setImageResource(R.drawable.plus);
					iv2.setTag("a");
				}
			break;
			
		case R.id.con3:
			callc(3);
			break;
			
		case R.id.bc3:
				// Same pick-or-clear logic, for slot 3 and its p3 file.
				if (v.getTag().toString().contains("a")){
					callc(3);
				}else {
					tv3.setText("");
					ph3 = "";
					tv3.setHint("Add Contacts");
					pht3 = getApplicationContext().getSharedPreferences("p3", MODE_PRIVATE);
					SharedPreferences.Editor e = pht3.edit();
					e.putString("p3", "Add Contacts");
					e.commit();
					iv3.setImageResource(R.drawable.plus);
					iv3.setTag("a");
				}
			break;
			
		case R.id.con4:
			callc(4);
			break;

		case R.id.bc4:
				// Same pick-or-clear logic, for slot 4 and its p4 file.
				if (v.getTag().toString().contains("a")){
					callc(4);
				}else {
					tv4.setText("");
					ph4 = "";
					tv4.setHint("Add Contacts");
					pht4 = getApplicationContext().getSharedPreferences("p4", MODE_PRIVATE);
					SharedPreferences.Editor e = pht4.edit();
					e.putString("p4", "Add Contacts");
					e.commit();
					iv4.setImageResource(R.drawable.plus);
					iv4.setTag("a");
				}
			break;
			
		case R.id.con5:
			
			callc(5);
			break;
			
		case R.id.bc5:
				// Same pick-or-clear logic, for slot 5 and its p5 file.
				if (v.getTag().toString().contains("a")){
					callc(5);
				}else {
					tv5.setText("");
					ph5 = "";
					tv5.setHint("Add Contacts");
					pht5 = getApplicationContext().getSharedPreferences("p5", MODE_PRIVATE);
					SharedPreferences.Editor e = pht5.edit();
					e.putString("p5", "Add Contacts");
					e.commit();
					iv5.setImageResource(R.drawable.plus);
					iv5.setTag("a");
				}
			
			break;
			
		case R.id.submit1:

			// The number is the second line of "name\nnumber"; a label with no newline, such as
			// "Add Contacts" or an empty cleared label, yields an empty number.
			String[] a=tv1.getText().toString().split("\n");
			if(a.length>1)
				ph1=a[1];
			else
				ph1="";

			a=tv2.getText().toString().split("\n");
			if(a.length>1)
				ph2=a[1];
			else
				ph2="";

			a=tv3.getText().toString().split("\n");
			if(a.length>1)
				ph3=a[1];
			else
				ph3="";

			a=tv4.getText().toString().split("\n");
			if(a.length>1)
				ph4=a[1];
			else
				ph4="";

			a=tv5.getText().toString().split("\n");
			if(a.length>1)
				ph5=a[1];
			else
				ph5="";

				// Joined with the letter "a" as separator, empty slots included: numbers
				// 9876543210 and 9123456789 in slots 1 and 2 with the rest empty give
				// "9876543210a9123456789aaa".
				String s = ph1 + "a" + ph2 + "a" + ph3 + "a" + ph4 + "a" + ph5;
				sp = getApplicationContext().getSharedPreferences("shared", MODE_PRIVATE);
				SharedPreferences.Editor e = sp.edit();
				e.putString("ph", s);
				e.commit();
				Toast.makeText(getApplicationContext(), "Successfully saved", 100).show();
			    // The activity closes after saving, so the success toast is shown over the
			    // previous screen.
			    finish();


			
			break;


			default:
				break;
		
		}
		
	}


	/**
	 * Stores a geocoded address: message code 1 copies the bundle's "address" string into
	 * locationAddress, and any other code sets it to null.
	 */
	class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message message) {
			switch (message.what) {
			case 1:
				Bundle bundle = message.getData();
				locationAddress = bundle.getString("address");
				break;
			default:
				locationAddress = null;
			}
		}
	}


}
