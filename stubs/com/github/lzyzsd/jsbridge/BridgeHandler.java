/*
 * Stand-in for the unserved JsBridge library (com.github.lzyzsd.jsbridge): handles a call the page
 * makes by name, answering through the given function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
