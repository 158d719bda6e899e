/*
 * Stand-in for the unserved okhttputils (com.zhy.http.okhttp): receives a request's outcome on the
 * main thread: the parsed body of a 2xx answer, or the failure (network error or other status).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
