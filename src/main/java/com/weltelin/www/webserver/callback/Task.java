/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.weltelin.www.webserver.callback;

/**
 * 回调接口
 */

public interface Task {

    void run();
}
