package com.dravilin.volley;

/**
 * true carries the raw response body, false an error message.
 */
public interface APIResponseInterface {
    // this  method used for get response
    void getResult(boolean result, String response);
}
