package com.obtatec.gsp.standalone;

/**
 * An order with the channel (GnECustomChannel name) it is to be paid through.
 */
public class CreateOrderForStandaloneByTradeData extends CreateOrderForStandalone {
    /**
     * Names a GnECustomChannel, held as text and not checked here.
     */
    private final String mChannel;

    public CreateOrderForStandaloneByTradeData(String outOrderNo, String subject, String totalFee, String channel) {
        super(outOrderNo, subject, totalFee);
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }
}
