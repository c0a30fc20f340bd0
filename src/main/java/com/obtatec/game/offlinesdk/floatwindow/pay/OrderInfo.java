/*
 * Holds the fields of one payment request that GamePlayByTradeData reads when it builds the order.
 * Its setters drop null or empty input and trim everything else, and two of them also fill a
 * derived field that has no public setter.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.text.TextUtils;

public class OrderInfo {

    private String mCpOrderNum;
    private String mProductName;
    private String mSubject;
    private String mDealPrice;
    private String mTotalFee;
    /**
     * Starts as an empty string rather than null, so getUserId returns a string even when no user
     * id was set.
     */
    private String mUserId = "";
    private int mPayMethod;
    private MessagePayCallback mMessagePayCallback;

    /**
     * Starting as unspecified makes the first dispatch show the pay method chooser.
     */
    public OrderInfo() {
        mPayMethod = GamePlayByTradeData.PAY_METHOD_UNSPECIFIED;
    }

    public void setCpOrderNum(String cpOrderNum) {
        // Null or empty input keeps the previous value. Whitespace-only input such as "  " passes
        // this check and is stored as an empty string after trim.
        if (!TextUtils.isEmpty(cpOrderNum)) {
            mCpOrderNum = cpOrderNum.trim();
        }
    }

    public String getCpOrderNum() {
        return mCpOrderNum;
    }

    public void setProductName(String productName) {
        if (!TextUtils.isEmpty(productName)) {
            mProductName = productName.trim();
            // The subject has no public setter and follows the product name, so createOrder sends
            // the product name as the subject.
            setSubject(productName);
        }
    }

    public String getProductName() {
        return mProductName;
    }

    public void setTotalFee(String money) {
        if (!TextUtils.isEmpty(money)) {
            mTotalFee = money.trim();
            // The deal price likewise copies the total fee: setTotalFee(" 6.00 ") stores "6.00" in
            // both fields.
            setDealPrice(money);
        }
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public void setPayMethod(int payMethod) {
        mPayMethod = payMethod;
    }

    public int getPayMethod() {
        return mPayMethod;
    }

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId.trim();
        }
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * May be left null, in which case GamePlayByTradeData leaves the SMS option out of the
     * chooser.
     */
    public void setMessagePayCallback(MessagePayCallback callback) {
        mMessagePayCallback = callback;
    }

    public MessagePayCallback getMessagePayCallback() {
        return mMessagePayCallback;
    }

    private void setSubject(String subject) {
        if (!TextUtils.isEmpty(subject)) {
            mSubject = subject.trim();
        }
    }

    public String getSubject() {
        return mSubject;
    }

    private void setDealPrice(String dealPrice) {
        if (!TextUtils.isEmpty(dealPrice)) {
            mDealPrice = dealPrice.trim();
        }
    }

    public String getDealPrice() {
        return mDealPrice;
    }
}
