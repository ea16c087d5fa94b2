package com.talraria;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Pays for the cart that Checkoutpage (cart_show) or Rongoingactproduct1 (cart_update) has priced:
 * shows the totals they left in Utils and places the order, cash on delivery at once, through the
 * bank once its page (Main3Activity) has answered paid.
 */
public class Checkoutpayment extends MainActivity {

	private TextView totalpay, discountamt, deliveramt, payamt;

	@Override
	public int setLayout() {
		return R.layout.checkoutpayment;
	}

	@Override
	public void Initialize() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.backmat);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		SpannableString s = new SpannableString("Payment");
		s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		totalpay = (TextView) findViewById(R.id.totalpay);
		discountamt = (TextView) findViewById(R.id.discountamt);
		deliveramt = (TextView) findViewById(R.id.deliveramt);
		payamt = (TextView) findViewById(R.id.payamt);
		Button btnCod = (Button) findViewById(R.id.btn_cod);
		Button btnOnline = (Button) findViewById(R.id.btn_online);
		Button btnCancel = (Button) findViewById(R.id.btn_service_cancel);

		totalpay.setText("₹ " + Utils.total);
		discountamt.setText("₹ " + Utils.discount);
		deliveramt.setText("₹ " + Utils.delivery);
		// The amount to pay is the items less the discount plus the delivery.
		try {
			payamt.setText("₹ " + (Integer.valueOf(Utils.total)
					- Integer.valueOf(Utils.discount) + Integer.valueOf(Utils.delivery)));
		} catch (Exception e) {
			payamt.setText("₹ " + Utils.total);
		}

		btnCod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PlaceOrder("COD", "");
			}
		});
		btnOnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Checkoutpayment.this, Main3Activity.class));
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bank's page sets paysucc 58 once paid. It is cleared at once so that a later resume
		// does not order again.
		if (Utils.paysucc == 58) {
			Utils.paysucc = 0;
			new PlaceOrder("Online", Utils.transid);
		}
	}

	/**
	 * Sends place_order. Once placed, the cart is emptied and Thankyouorder opens with the order's
	 * job id in Utils.productjob; a refusal shows the server's message.
	 */
	private class PlaceOrder implements APIResult {

		public PlaceOrder(String paymentType, String transId) {
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("USER_ID", ""
					+ SessionSave.getSession("Id", Checkoutpayment.this)));
			data.add(new BasicNameValuePair("PAYMENT_TYPE", paymentType));
			data.add(new BasicNameValuePair("TRANS_ID", transId));
			new APIService(Checkoutpayment.this, this, data, false)
					.execute("place_order");
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (isSuccess) {
				try {
					JSONObject response = new JSONObject(result);
					if (response.getInt("httpCode") == 200) {
						Utils.productjob = response.getJSONArray("details")
								.getJSONObject(0).getString("job_id");
						Utils.jsonvalue = "";
						Utils.checkoutvalue = "0";
						SessionSave.saveSession("jsonvalue", "", Checkoutpayment.this);
						SessionSave.saveSession("checkoutvalue", "", Checkoutpayment.this);
						startActivity(new Intent(Checkoutpayment.this, Thankyouorder.class));
						finish();
					} else {
						alert_view(Checkoutpayment.this, "Message", ""
								+ response.getString("message"), "OK", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ShowToast(Checkoutpayment.this, ""
						+ getResources().getString(R.string.check_internet_connection));
			}
		}
	}
}
