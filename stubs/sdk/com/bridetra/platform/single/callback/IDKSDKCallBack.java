// Stand-in for the DK pay SDK's callback type (the SDK is a billing service, not part of this project).
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String json);
}
