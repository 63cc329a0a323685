package com.meltatec.listener;

/**
 * Implementations report a short status code and reload on request.
 */
public interface StatusListener {

    /**
     * 获取当前状态
     * @return 当前状态
     */
    short getCurrentStatus();

    /**
     * 刷新数据
     */
    void onStatusRefresh();
}
