/*
 * Maps payment status strings to Chinese display messages held in two static tables. One table
 * holds nine-digit order-creation codes and the other four-digit payment result codes. Both
 * getters return null for any unknown key.
 */
package com.obtatec.gameservice.pay;

import java.util.HashMap;

public final class ErrorMessages {
    /**
     * Nine-digit keys: the "200" prefix is success, "400" marks parameter or order errors, and
     * "500" means the server is busy.
     */
    private static final HashMap<String, String> codeMessages = new HashMap<>();
    /**
     * Four-digit keys, e.g. "9000" success, "6001" payment cancelled by the user, "6002" network
     * error.
     */
    private static final HashMap<String, String> resultMessages = new HashMap<>();

    static {
        // Runs once during class initialization, before either getter can run; no code changes the
        // tables afterwards.
        codeMessages.put("200010000", "成功创建订单");
        codeMessages.put("400000000", "请求参数格式错误");
        codeMessages.put("400010001",
                "参数格式错误，subject为空(商品名称，32个字符以内，不能含有半用“+”、“&”或特殊字符集)");
        codeMessages.put("400010002", "含有非法字符+&");
        codeMessages.put("400010003", "无效的订单，没有交易额");
        codeMessages.put("400010004", "签名错误，信息校验失败");
        codeMessages.put("500000000", "服务器繁忙，请稍后再试");
        codeMessages.put("400010006", "商户已被冻结暂无法创建订单");
        codeMessages.put("400010007", "参数格式错误，subject长度大于32个字符" +
                "(商品名称，32个字符以内，不能含有半用“+”、“&”或特殊字符集)");
        codeMessages.put("400010008", "参数格式错误，api_key为空");
        codeMessages.put("400010009", "参数格式错误，sign为空");
        codeMessages.put("400010010", "参数格式错误，绑定账号订单，user_id为空");
        codeMessages.put("400010012", "参数格式错误，out_order_no格式不正确");
        codeMessages.put("400010013", "参数格式错误，out_order_no的长度大于32个字符");
        codeMessages
                .put(
                        "400010014",
                        "时间格式错误，submit_time格式不正确" +
                                "(订单提交时间，格式为yyyyMMddHHmmss(2009年12月27日9点10" +
                                "分10秒表示为20091227091010)，时区为GMT+8 beijing。该时间需由商户服务器提供)");
        codeMessages.put("400010015", "参数值非法，deliver_type值不支持" +
                "(付款方式：1为立即付款，2为货到付款(目前支付方式1，请选1))");
        codeMessages.put("400010016", "参数格式错误，total_fee格式不正确"
                + "(需支付金额，值必须等于商品总金额（deal_price字段)");
        codeMessages
                .put(
                        "400010017",
                        "参数格式错误，deal_price格式不正确"
                                +
                                "(需支付金额，值必须等于商品总金额（total_fee字段)");
        codeMessages
                .put(
                        "400010019",
                        "时间格式错误，expire_time格式不正确"
                                +
                                "(订单过期时间，必须大于订单提交时间submit_time，" +
                                "格式为yyyyMMddHHmmss(2009年12月27日9点10分10秒表示为20091227091010)，时区为GMT+8"
                                + " beijing。如果不设，订单默认有效期为10年。)");
        codeMessages
                .put(
                        "400010020",
                        "时间值无效，expire_time需要大于submit_time"
                                +
                                "(订单过期时间，必须大于订单提交时间submit_time，" +
                                "格式为yyyyMMddHHmmss(2009年12月27日9点10分10秒表示为20091227091010)，时区为GMT+8 beijing。"
                                + "如果不设，订单默认有效期为10年。)");
        codeMessages.put("400010022", "订单金额不匹配" +
                "，total_fee与deal_price不相等(需支付金额，值必须等于商品总金额（deal_price字段)");
        codeMessages
                .put(
                        "400010023",
                        "参数格式错误，notify_url长度大于1024个字符"
                                +
                                "(自定义服务器通知地址，可以后台配置与创建订单时携带两种方式，不能超过1024个字符。"
                                + "(如果商户需要自定义参数，可以在创建订单时以"
                                + "\"http://www.partner.com/notifyReceiver?para\nm1=value1&param2=value2的形式定义URL，"
                                + "支付服务器会在notify通知时原样返回))");
        codeMessages.put("400010024", "参数格式错误，deal_price需要大于0" +
                "(需支付金额，值必须等于商品总金额（total_fee字段)");
        codeMessages.put("400010025", "参数格式错误，deliver_type为空" +
                "(付款方式：1为立即付款，2为货到付款(目前支付方式1，请选1))");
        codeMessages.put("400010026", "参数格式错误，不存在该商户");
        codeMessages.put("400010100", "订单号已经存在");

        resultMessages.put("9000", "操作成功");
        resultMessages.put("4000", "系统异常");
        resultMessages.put("4001", "数据格式不正确");
        resultMessages.put("4002", "空间不足，升级 失败");
        resultMessages.put("4003", "账号安全级别低， 升级失败");
        resultMessages.put("4004", "传递给支付收银台显示的图片太大");
        resultMessages.put("4006", "订单支付失败");
        resultMessages.put("6000", "支付服务正在进行升级操作或异常");
        resultMessages.put("6001", "用户中途取消支付操作");
        resultMessages.put("6002", "网络连接异常");
    }

    /**
     * Keys must match the string exactly. For example, "400010100" returns the
     * duplicate-order-number message, and an integer code must first be turned into its decimal
     * string.
     */
    public static String getCodeMessage(String key) {
        return codeMessages.get(key);
    }

    /**
     * Same lookup against the result table, e.g. getResultMessage("4006") returns the
     * payment-failed message.
     */
    public static String getResultMessage(String key) {
        return resultMessages.get(key);
    }
}
