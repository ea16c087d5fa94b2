/*
 * MainActivity screen returning layout 0 and doing no initialization.
 */
package com.talraria;

public class ReceiptAct extends MainActivity {

	@Override
	public int setLayout() {
		return 0;
	}

	@Override
	public void Initialize() {
		
	}

}
