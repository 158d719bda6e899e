package com.cynelio.meetingshare.http;

/**
 * 回调接口
 */

public interface ResponseInterface {

    /**
     * 访问成功返回结果
     *
     * @param response 返回的数据,默认还是json字符串
     * @param totalNum 记录数（分页行数）
     */
    void onResponseSuccess(String response, int totalNum);

    /**
     * 访问失败返回结果
     *
     * @param isRequestSuccess true服务逻辑ok,false 逻辑不通过
     * @param response         返回的数据
     */
    void onResponseFail(boolean isRequestSuccess, String response);
}
