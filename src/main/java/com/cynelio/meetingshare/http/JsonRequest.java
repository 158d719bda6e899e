/*
 * Sends JSON requests through the application's shared Volley request queue and passes the
 * response text, or the error, to an HttpCallback. create returns one eagerly built instance, and
 * its map and jsonObject fields are static, shared by every caller. post sends a given map as a
 * JSON object body with JSON headers. get sends a bodiless GET and also shows a toast on error.
 */
package com.cynelio.meetingshare.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @title JSON数据格式的网络请求
 */
public class JsonRequest {
    private static HashMap<String,Object> map;
    private static JSONObject jsonObject;
    /**
     * Built when the class loads, so create always returns this same object.
     */
    private static JsonRequest mInstance = new JsonRequest();

    private JsonRequest() {
        map = new HashMap<>();
    }

    public static JsonRequest create()
    {
        return mInstance;
    }

    /**
     * POST请求
     * @param url 请求地址
     * @param map 请求参数
     * @param httpCallback 接口回调
     */
    public void post(String url, HashMap<String, Object> map, final HttpCallback httpCallback) {
        // A null map sends nothing and never calls httpCallback.
        if (map != null) {
            requestDataFromNet(url, map, httpCallback);
        }
    }

    /**
     * GET请求
     * @param url
     * @param httpCallback
     */
    public void get(String url,final HttpCallback httpCallback)
    {
        volleyGet(url, httpCallback);
    }

    /**
     * Volley请求
     * @param url
     * @param httpCallback
     */
    private void volleyGet(String url, final HttpCallback httpCallback)
    {
        jsonObject = new JSONObject(map);
        // The (JSONObject) null cast picks the constructor that takes a JSONObject body rather
        // than the String overload. The null means the GET carries no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // JsonObjectRequest reaches this listener only when the body parsed as a JSON
                // object. The callback receives that object serialised back to a string.
                httpCallback.onSuccess(response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                httpCallback.onFail(error);
                ToastUtils.showToast(PenglaiApplication.context.getResources().getString(R.string.net_state));
            }

        });
        PenglaiApplication.getRequestQueue().add(jsonObjectRequest);//将请求添加至请求队列
    }

    /**
     * @param url          请求链接
     * @param map          请求参数
     * @param httpCallback 回调
     */
    private static void requestDataFromNet(String url, HashMap<String, Object> map, final HttpCallback httpCallback) {
        // Replaces the shared static jsonObject on each call, and this request sends the object
        // just built.
        jsonObject = new JSONObject(map);
        JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json_response = response.toString();
                        httpCallback.onSuccess(json_response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        httpCallback.onFail(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        PenglaiApplication.getRequestQueue().add(req);
    }

    /**
     * onSuccess receives the response object as a string. onFail receives the VolleyError, which
     * covers network failures, error status codes and bodies that are not JSON objects.
     */
    public interface HttpCallback {
        public void onSuccess(String json_response);

        public void onFail(Exception e);
    }
}
