/*
 * Stand-in for the unserved okhttputils (com.zhy.http.okhttp): builds a request of another method
 * (here DELETE) with no body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class OtherRequestBuilder {
    private final String method;
    private String url;
    private int id;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OtherRequestBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).method(method, null).build(), id);
    }
}
