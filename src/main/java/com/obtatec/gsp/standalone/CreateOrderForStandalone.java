package com.obtatec.gsp.standalone;

/**
 * An order a game asks the order server to create: its own order number, the goods and the amount.
 */
public class CreateOrderForStandalone {
    private final String mOutOrderNo;
    private final String mSubject;
    private final String mTotalFee;

    /**
     * All fields are final, so an order cannot change once built.
     */
    public CreateOrderForStandalone(String outOrderNo, String subject, String totalFee) {
        mOutOrderNo = outOrderNo;
        mSubject = subject;
        mTotalFee = totalFee;
    }

    public String getOutOrderNo() {
        return mOutOrderNo;
    }

    public String getSubject() {
        return mSubject;
    }

    /**
     * The amount is held as text and given back unchanged; no format is checked here.
     */
    public String getTotalFee() {
        return mTotalFee;
    }
}
