package com.obtatec.game.offlinesdk.floatwindow;

import java.util.HashMap;

/**
 * The SDK's own texts for pay result codes; an unknown code gives the empty string.
 */
public final class ErrorMessageLookup {
    private static final HashMap<String, String> messages = new HashMap<String, String>();

    static {
        messages.put("6001", "用户取消支付");
        messages.put("7000", "支付插件安装失败");
    }

    /**
     * Never returns null: a code that is not in the table, or a null code, gives the empty string.
     */
    public static String lookup(String code) {
        String message = messages.get(code);
        return message == null ? "" : message;
    }
}
