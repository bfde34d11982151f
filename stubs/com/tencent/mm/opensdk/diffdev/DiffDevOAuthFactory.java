// Stand-in for the WeChat QR sign-in SDK (not added: it calls WeChat's servers): asks the sign-in
// service named by the system property app.server for a QR code, then waits until it is scanned.
package com.tencent.mm.opensdk.diffdev;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DiffDevOAuthFactory {

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new IDiffDevOAuth() {
            private volatile boolean detached;

            @Override
            public boolean auth(final String appId, String scope, String nonceStr, String timeStamp, String signature,
                                final OAuthListener listener) {
                detached = false;
                final Handler main = new Handler(Looper.getMainLooper());
                final String service = System.getProperty("app.server", "https://open.weixin.qq.com");
                Thread thread = new Thread(() -> {
                    OkHttpClient client = new OkHttpClient();
                    try {
                        String code;
                        try (Response qr = client.newCall(new Request.Builder()
                                .url(service + "/connect/qrcode?appid=" + appId).build()).execute()) {
                            code = qr.header("X-Qr-Code");
                            final byte[] image = qr.body().bytes();
                            main.post(() -> listener.onAuthGotQrcode(null, image));
                        }
                        while (!detached) {
                            try (Response poll = client.newCall(new Request.Builder()
                                    .url(service + "/connect/poll?code=" + code).build()).execute()) {
                                if ("scanned".equals(poll.body().string().trim())) break;
                            }
                            Thread.sleep(500);
                        }
                        if (detached) return;
                        final String authCode = code;
                        main.post(() -> {
                            listener.onQrcodeScanned();
                            listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, authCode);
                        });
                    } catch (Exception e) {
                        if (!detached) main.post(() -> listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NormalErr, null));
                    }
                }, "DiffDevOAuth");
                thread.setDaemon(true);
                thread.start();
                return true;
            }

            @Override
            public void detach() {
                detached = true;
            }
        };
    }
}
