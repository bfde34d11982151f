// Stand-in for the WeChat QR sign-in SDK (not added: it calls WeChat's servers): how a sign-in ended.
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    WechatAuth_Err_OK,
    WechatAuth_Err_NormalErr
}
