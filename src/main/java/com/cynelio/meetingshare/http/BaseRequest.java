/*
 * Sends requests to a server that answers with a JSON envelope, and turns that envelope into
 * ResponseInterface callbacks. The constructor stores the URL and a JSON body. setProgressBar
 * optionally attaches a view that is shown while a request runs and hidden when it ends. post
 * sends the body as application/json, while delete sends only the URL. Both show a toast and
 * return early when there is no network, and both send transport errors and parse failures to
 * responseNormalError.
 */
package com.cynelio.meetingshare.http;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @title 使用OkHttp3进行请求
 */

public class BaseRequest {
    private String url;
    private String params;
    /**
     * Holds the "success" flag last parsed by post. delete reads its own local instead.
     */
    private boolean success;
    private View mProgressBar;

    /**
     * 两个传入参数为String
     *
     * @param url
     * @param params
     */
    public BaseRequest(String url, String params) {
        this.url = url;
        this.params = params;
    }

    /**
     * 设置加载进度视图
     *
     * @param view
     * @return
     */
    public BaseRequest setProgressBar(View view) {
        mProgressBar = view;
        return this;
    }

    /**
     * OkHttp3的post请求
     *
     * @param callback
     */
    public void post(final ResponseInterface callback) {
        // When offline only a toast is shown and the callback is never called, so callers must not
        // wait on a reply.
        if (!Utils.isNetworkAvailable()) {
            ToastUtils.show(PenglaiApplication.context.getString(R.string.net_state));
            return;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        OkHttpUtils.postString()
                .url(url)
                .content(params)//传入JSON
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {

                        // The bar is hidden before parsing, so it goes away even when parsing
                        // throws.
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        // A null or empty body is reported as a generic error.
                        if (response != null) {
                            try {
                                //解析返回的JSON数据
                                JSONObject obj = JSON.parseObject(response);
                                if (obj != null) {
                                    success = obj.getBooleanValue("success");
                                }
                                // Stays -1 when the response has no "totalCount" key.
                                int totalCount = -1;
                                if (JSON.parseObject(response) != null) {
                                    if (JSON.parseObject(response).containsKey("totalCount")) {
                                        totalCount = JSON.parseObject(response).getIntValue("totalCount");
                                    }
                                    // For example,
                                    // {"success":true,"result":null,"msg":"ok","totalCount":5}
                                    // gives onResponseSuccess("ok", 5). With no "result" key, msg
                                    // is passed as well. {"success":false,"msg":"x"} gives
                                    // onResponseFail(false, "x").
                                    if (success) {
                                        if (JSON.parseObject(response).containsKey("result")) {
                                            callback.onResponseSuccess(JSON.parseObject(response).getString("result") == null ? JSON.parseObject(response).getString("msg") : JSON.parseObject(response).getString("result"), totalCount);
                                        } else {
                                            callback.onResponseSuccess(JSON.parseObject(response).getString("msg"), totalCount);
                                        }
                                    } else {
                                        callback.onResponseFail(false, JSON.parseObject(response).getString("msg"));
                                    }
                                } else {
                                    responseNormalError(callback);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                responseNormalError(callback);
                            }
                        } else {
                            responseNormalError(callback);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        responseNormalError(callback);
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * OkHttp3的delete请求
     *
     * @param callback
     */
    public void delete(final ResponseInterface callback) {

        if (!Utils.isNetworkAvailable()) {
            ToastUtils.show(PenglaiApplication.context.getString(R.string.net_state));
            return;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // The stored params are not sent; the request carries only the URL.
        OkHttpUtils.delete()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        responseNormalError(callback);
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        // A null or empty body makes parseObject return null, so the next call
                        // throws and the catch reports the generic error.
                        try {
                            boolean success = JSON.parseObject(response).getBooleanValue("success");
                            int totalCount = -1;
                            if (JSON.parseObject(response).containsKey("totalCount")) {
                                totalCount = JSON.parseObject(response).getIntValue("totalCount");
                            }
                            if (success) {
                                // Unlike post, a null "result" is passed through as null rather
                                // than replaced by "msg".
                                callback.onResponseSuccess(JSON.parseObject(response).getString("result"), totalCount);
                            } else {
                                callback.onResponseFail(success, JSON.parseObject(response).getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseNormalError(callback);
                        }
                    }
                });
    }

    /**
     * Reports failure with isRequestSuccess false and the net_state text, the same text shown when
     * offline. To the callback, transport errors, bad JSON and missing bodies therefore all look
     * alike.
     */
    private void responseNormalError(ResponseInterface callback) {
        callback.onResponseFail(false, PenglaiApplication.context.getString(R.string.net_state));
    }
}
