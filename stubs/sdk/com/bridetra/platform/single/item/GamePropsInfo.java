// Stand-in for the DK pay SDK's item to buy (the SDK is a billing service, not part of this project).
package com.bridetra.platform.single.item;

public class GamePropsInfo {
    final String propsId;
    final String price;
    final String title;
    final String userData;

    public GamePropsInfo(String propsId, String price, String title, String userData) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userData = userData;
    }

    public String getPropsId() {
        return propsId;
    }

    public String getPrice() {
        return price;
    }

    public String getUserData() {
        return userData;
    }
}
