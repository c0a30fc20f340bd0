package com.obtatec.pay.third;

import android.content.Context;
import android.util.Base64;

import com.obtatec.gsp.util.GnCommonUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Creates orders on the order server. Each request carries the order's fields and their signature
 * (SHA1withRSA under the merchant's private key, PKCS#8 in Base64, over the fields sorted by name as
 * name=value joined by "&"); the answer is the server's JSON, whose "status" is "200010000" for a
 * created order.
 */
public class GnCreateOrderUtils {
    static final String CREATE_ORDER_URL = "https://order.pay-host.example/order/create";

    /** Now, as the order server reads times: yyyyMMddHHmmss, Beijing time. */
    public static String getSubmitTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // A fixed GMT+8 zone gives the same time text whatever zone the device is set to.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date());
    }

    public static String getOrderForStandaloneByTradeData(Context context, String privateKey, String apiKey,
            String outOrderNo, String subject, String totalFee, String dealPrice, String submitTime,
            String channel) throws Exception {
        Map<String, String> order = order(apiKey, outOrderNo, subject, totalFee, dealPrice, submitTime);
        // Put in before post, so channel is sorted and signed with the other fields.
        order.put("channel", channel);
        return post(order, privateKey);
    }

    /** An order bound to no account (userId empty); the fields after notifyUrl are not sent. */
    public static String getOrderByNoAccount(Context context, String privateKey, String apiKey, String outOrderNo,
            String subject, String userId, String totalFee, String dealPrice, String deliverType, String submitTime,
            String expireTime, String notifyUrl, String... reserved) throws Exception {
        Map<String, String> order = order(apiKey, outOrderNo, subject, totalFee, dealPrice, submitTime);
        order.put("user_id", userId);
        order.put("deliver_type", deliverType);
        order.put("expire_time", expireTime);
        order.put("notify_url", notifyUrl);
        return post(order, privateKey);
    }

    private static Map<String, String> order(String apiKey, String outOrderNo, String subject, String totalFee,
            String dealPrice, String submitTime) {
        // TreeMap keeps the fields sorted by name, the order the signature is computed over.
        Map<String, String> order = new TreeMap<String, String>();
        order.put("api_key", apiKey);
        order.put("out_order_no", outOrderNo);
        order.put("subject", subject);
        order.put("total_fee", totalFee);
        order.put("deal_price", dealPrice);
        order.put("submit_time", submitTime);
        return order;
    }

    private static String post(Map<String, String> order, String privateKey) throws Exception {
        StringBuilder content = new StringBuilder();
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : order.entrySet()) {
            // Null fields are left out of both the signed text and the body.
            if (field.getValue() != null) {
                // The signature covers raw values while the body is URL-encoded: subject "a b" is
                // signed as "subject=a b" but sent as "subject=a+b".
                content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
                body.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8")).append('&');
            }
        }
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
        signer.update(content.toString().getBytes("UTF-8"));
        // sign comes last and is not part of the signed text; NO_WRAP keeps line breaks out of it.
        body.append("sign=").append(URLEncoder.encode(Base64.encodeToString(signer.sign(), Base64.NO_WRAP), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(CREATE_ORDER_URL).openConnection();
        try {
            // Up to 20 s to connect plus 20 s to read; as network I/O this cannot run on the main
            // thread.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // An HTTP error status makes getInputStream throw, so the caller gets an exception
            // instead of the server's JSON.
            return new String(GnCommonUtil.readInputStream(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
