package com.obtatec.gsp;

/**
 * The channel an order is paid through; its name is sent as the order's channel.
 */
public enum GnECustomChannel {
    /**
     * The constant's name is sent as the channel, so renaming one changes what orders carry.
     */
    ALIPAY, WECHAT, CP_WECHAT
}
