/*
 * Stand-in for the unserved okhttputils (com.zhy.http.okhttp): builds a multipart POST carrying
 * files (each part typed by its file name).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private String url;
    private int id;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        body.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
        return this;
    }

    public PostFormBuilder id(int id) {
        this.id = id;
        return this;
    }

    /**
     * With no file added, okhttp's MultipartBody refuses to build without a part, so this throws
     * IllegalStateException. okhttputils instead sends an empty url-encoded form.
     */
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build(), id);
    }
}
