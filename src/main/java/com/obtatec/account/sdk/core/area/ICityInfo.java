package com.obtatec.account.sdk.core.area;

/**
 * A city: its name, pinyin, short pinyin and province id.
 */
public interface ICityInfo {
    String getName();

    String getPinYin();

    String getShortPinYin();

    /**
     * The id of the province the city belongs to.
     */
    String getPid();
}
