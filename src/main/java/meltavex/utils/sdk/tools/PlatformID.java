package meltavex.utils.sdk.tools;

/**
 * The channel ids that the Application checks the channel file's id against. This build is JINLI
 * (channel 172, the flavor "_C172"); MASTERKEY is the "wifi_291" channel.
 */
public enum PlatformID {
    JINLI(172),
    MASTERKEY(291),
    VIVO(301),
    VIVODS(302),
    VIVOWP(303),
    TTVOICE(310),
    Hanfeng(320);

    private final int platformID;

    PlatformID(int platformID) {
        this.platformID = platformID;
    }

    public int getPlatformID() {
        return platformID;
    }
}
