package com.zenratro.minman.config;

/**
 * 消息状态
 */

public class ItemState {

    /**
     * 未读状态
     */
    public static final int STATE_IS_NO_READ = 0;
    /**
     * 已读状态
     */
    public static final int STATE_IS_READ = 1;
}
