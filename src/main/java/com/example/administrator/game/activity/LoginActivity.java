/*
 * Runs a WeChat QR-code login and then logs the user in to the app's own server. startWechatLogin
 * fetches an app access token, trades it for a ticket, signs a nonce and timestamp, and starts a
 * DiffDevOAuth session with this activity as listener. The SDK sends the QR image to
 * onAuthGotQrcode and later an auth code to onAuthFinish. That code is exchanged for a user token
 * and profile, which are posted to AppConstants.loginUrl. Each request is started inside the
 * previous one's JsonCallback, so the steps run in this order.
 */
package com.example.administrator.game.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.a.i.d;
import com.c.a.j.a_2;
import com.c.a.j.b_2;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.LoginResponse;
import com.example.administrator.game.bean.WechatResponse;
import com.example.administrator.game.bean.WechatUserInfo;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.SignUtils;
import com.example.administrator.game.utile.SpUtils;
import com.example.administrator.game.utile.ToastUtil;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.UUID;

public class LoginActivity extends BaseActivity implements OAuthListener {
    /**
     * Created on the first successful ticket and reused by later attempts; onDestroy detaches it
     * and drops the reference.
     */
    IDiffDevOAuth diffDevOAuth;
    @BindView(R.id.login_pic)
    ImageView loginPic;
    @BindView(R.id.login_pic1)
    ImageView loginPic1;

    /**
     * Returns null for null data, which clears the image view it feeds; otherwise decodes the
     * whole array, using the options when they are non-null.
     */
    private Bitmap decodeImage(byte[] imageData, BitmapFactory.Options options) {
        if (imageData == null) {
            return null;
        }
        return options != null ? BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options) : BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    private void startWechatLogin() {
        ((a_2) ((a_2) ((a_2) ((a_2) com.c.a.a_2.a("https://api.weixin.qq.com/cgi-bin/token").a(this)).a("appid", AppConstants.appId, new boolean[0])).a("secret", AppConstants.appSecret, new boolean[0])).a("grant_type", "client_credential", new boolean[0])).a(new JsonCallback<WechatResponse>(WechatResponse.class) {
            // Stops with a toast if dVar.a() is null or its access token is null or empty;
            // otherwise that token feeds the ticket request below.
            @Override
            public void a(d<WechatResponse> dVar) {
                if (dVar.a() == null || dVar.a().getAccess_token() == null || dVar.a().getAccess_token().length() <= 0) {
                    ToastUtil.showMessage("获取微信access_token失败,请联系技术员");
                    return;
                }
                ((a_2) ((a_2) ((a_2) com.c.a.a_2.a("https://api.weixin.qq.com/cgi-bin/ticket/getticket").a((Object) this)).a("access_token", dVar.a().getAccess_token(), new boolean[0])).a("type", 2, new boolean[0])).a(new JsonCallback<WechatResponse>(WechatResponse.class) {
                    @Override
                    public void a(d<WechatResponse> dVar) {
                        // Needs errcode 0 and a non-null ticket; any other reply ends the flow
                        // with a toast and no QR code is shown.
                        if (dVar.a() == null || dVar.a().getErrcode() != 0 || dVar.a().getTicket() == null) {
                            ToastUtil.showMessage("获取微信ticket失败,请联系技术员");
                            return;
                        }
                        String ticket = dVar.a().getTicket();
                        // A UUID string has 36 characters; removing its four dashes leaves 32 hex
                        // digits, and the first 16 become the nonce.
                        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                        String timestamp = "" + System.currentTimeMillis();
                        // The signed text lists appid, noncestr, sdk_ticket and timestamp in that
                        // order; the same nonce and timestamp are then passed to auth, so they
                        // must not be regenerated between the two calls.
                        String sign = SignUtils.sign("appid=" + AppConstants.appId + "&noncestr=" + nonce + "&sdk_ticket=" + ticket + "&timestamp=" + timestamp);
                        if (LoginActivity.this.diffDevOAuth == null) {
                            LoginActivity.this.diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
                        }
                        LoginActivity.this.diffDevOAuth.auth(AppConstants.appId, "snsapi_userinfo", nonce, timestamp, sign, LoginActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public void onAuthFinish(OAuthErrCode oAuthErrCode, String str) {
        if (str == null) {
            ToastUtil.showMessage("授权失败");
            return;
        }
        ((a_2) ((a_2) ((a_2) ((a_2) ((a_2) com.c.a.a_2.a("https://api.weixin.qq.com/sns/oauth2/access_token").a(this)).a("appid", AppConstants.appId, new boolean[0])).a("secret", AppConstants.appSecret, new boolean[0])).a("grant_type", "authorization_code", new boolean[0])).a("code", str, new boolean[0])).a(new JsonCallback<WechatResponse>(WechatResponse.class) {
            @Override
            public void a(d<WechatResponse> dVar) {
                if (dVar.a() == null) {
                    return;
                }
                // A reply without an openid restarts the whole flow through startWechatLogin,
                // which gets a new ticket and QR code; a null dVar.a() ends the flow silently.
                if (dVar.a().getOpenid() != null) {
                    ((a_2) ((a_2) ((a_2) com.c.a.a_2.a("https://api.weixin.qq.com/sns/userinfo").a((Object) this)).a("access_token", dVar.a().getAccess_token(), new boolean[0])).a("openid", dVar.a().getOpenid(), new boolean[0])).a(new JsonCallback<WechatUserInfo>(WechatUserInfo.class) {
                        @Override
                        public void a(d<WechatUserInfo> dVar) {
                            // The profile is posted only when it has an openid; backslashes are
                            // stripped from the avatar URL, age comes from stored preferences
                            // (empty if never saved), and getSex() of 1 selects the first gender
                            // string, any other value the second.
                            if (dVar.a() != null && dVar.a().getOpenid() != null) {
                                ((b_2) ((b_2) ((b_2) ((b_2) ((b_2) ((b_2) com.c.a.a_2.b(AppConstants.loginUrl).a((Object) this)).a("openId", dVar.a().getOpenid(), new boolean[0])).a("userName", dVar.a().getNickname(), new boolean[0])).a("age", SpUtils.get("user", "age", "").toString(), new boolean[0])).a("headPortrait", dVar.a().getHeadimgurl().replaceAll("\\\\", ""), new boolean[0])).a("gender", dVar.a().getSex() == 1 ? "男" : "女", new boolean[0])).a(new JsonCallback<LoginResponse>(LoginResponse.class) {
                                    @Override
                                    public void a(d<LoginResponse> dVar) {
                                        if (dVar == null || dVar.a() == null) {
                                            ToastUtil.showError(1);
                                        } else if (dVar.a().getCode() == 200) {
                                            MyApplication.userId = dVar.a().getData().getUserId();
                                            SpUtils.put("user", "token", dVar.a().getData().getAccessToken());
                                            MyApplication.onUserLogin();
                                            LoginActivity.this.finish();
                                        } else {
                                            ToastUtil.showMessage(dVar.a().getMessage());
                                        }
                                    }
                                });
                            }
                        }
                    });
                    dVar.a().getOpenid();
                    return;
                }
                LoginActivity.this.startWechatLogin();
            }
        });
    }

    @Override
    public void onAuthGotQrcode(String str, byte[] imageData) {
        // Shows the QR image bytes from the session in loginPic, decoded with fresh default
        // options.
        this.loginPic.setImageBitmap(decodeImage(imageData, new BitmapFactory.Options()));
    }

    @Override
    public void onQrcodeScanned() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.act_login);
        // Binding must follow setContentView so that loginPic exists before startWechatLogin can
        // lead to onAuthGotQrcode.
        ButterKnife.bind(this);
        super.onCreate(bundle);
        ImageLoader.loadGif(this.loginPic1, AppConstants.loginGifUrl);
        startWechatLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IDiffDevOAuth oAuth = this.diffDevOAuth;
        if (oAuth != null) {
            // Detaching removes this activity as the session's listener, and nulling the field
            // makes a later attempt create a new session.
            oAuth.detach();
            this.diffDevOAuth = null;
        }
    }
}
