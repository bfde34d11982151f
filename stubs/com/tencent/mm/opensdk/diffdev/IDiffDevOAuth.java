// Stand-in for the WeChat QR sign-in SDK (not added: it calls WeChat's servers): a QR sign-in.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener);

    void detach();
}
