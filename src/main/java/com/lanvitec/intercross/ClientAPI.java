/*
 * Sends GET requests through one static AsyncHttpClient shared by every caller; the response is
 * delivered asynchronously to the given handler.
 */
package com.lanvitec.intercross;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ClientAPI {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }
}
