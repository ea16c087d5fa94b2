/*
 * Stand-in for the bank's payment page ("Pay through Bank", recharge), a payment service that
 * can't be reached here. It answers unpaid; only a test's own call to answerPaid makes the next
 * payment answer paid, with what its callers read: Utils.paysucc (58) and Utils.transid.
 */
package com.talraria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.example.talraria.Utils.Utils;

public class Main3Activity extends Activity {

	private static String paidTransaction;

	/** For tests only: the next payment answers paid with this transaction id. */
	public static void answerPaid(String transactionId) {
		paidTransaction = transactionId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paidTransaction != null) {
			Utils.paysucc = 58;
			Utils.transid = paidTransaction;
			paidTransaction = null;
			Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "Payment not completed", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
