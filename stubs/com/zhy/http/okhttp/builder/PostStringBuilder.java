/*
 * Stand-in for the unserved okhttputils (com.zhy.http.okhttp): builds a POST with a string body
 * (default type text/plain).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private String url;
    /**
     * Unlike okhttputils, which rejects null content, this stub posts an empty body when content
     * is never set.
     */
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private int id;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build(), id);
    }
}
