package com.obtatec.account.sdk.core.area;

/**
 * A service point: its name, address, phone number, province and city (with the city's pinyin).
 */
public interface NetWork {
    String getName();

    String getAddr();

    String getNum();

    String getProvice();

    String getCity();

    /**
     * These pinyin forms are of the city, not of the name.
     */
    String getLong_pin();

    String getShort_pin();
}
