/*
 * Stand-in for the unserved JsBridge library (com.github.lzyzsd.jsbridge): the handler for page
 * calls that name no registered handler; it answers with a fixed notice.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("DefaultHandler response data");
    }
}
