// Stand-in for the DK pay SDK's settings (the SDK is a billing service, not part of this project).
package com.bridetra.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
