/*
 * Callback contract that receives a success flag and the response or error text.
 */
package com.talraria.interfaces;

public interface APIResult {
	public void getResult(boolean isSuccess,String res);

}
