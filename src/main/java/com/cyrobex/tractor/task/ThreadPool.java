/*
 * A contract for running tasks and shutting a pool down, with five as the default thread count.
 */
package com.cyrobex.tractor.task;

public interface ThreadPool {
    int DEFALUT_THREAD_NUM = 5;
    void execute(Runnable command);
    void shutdown();
}
