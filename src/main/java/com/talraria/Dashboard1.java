/*
 * Screen subclass whose layout hook returns 0 and whose initialization is empty.
 */
package com.talraria;

public class Dashboard1 extends MainActivity {

	@Override
	public int setLayout() {
		return 0;
	}

	@Override
	public void Initialize() {
	}
	}
