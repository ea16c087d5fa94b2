/*
 * A MainActivity subclass that returns layout id 0 and does nothing in Initialize.
 */
package com.talraria;

public class TripDetailsAct extends MainActivity{

	@Override
	public int setLayout() {
		return 0;
	}

	@Override
	public void Initialize() {
		
	}
}
