/*
 * Checks QR-code login: after the code picture appears, the server simulates a scan and the screen
 * must finish with the user id set and the server's token for that user saved in both preferences
 * and the static field. A second case has the sign-in service refuse and expects an error toast,
 * no saved token and the screen still open.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.ServerTest;
import com.example.administrator.game.utile.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends ServerTest {

    @Test
    public void scanningTheQrCodeLogsTheUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.loginPic.getDrawable() != null);
        // A null result would mean no QR code was issued for the server to scan.
        assertNotNull(server.scanLatestQr());
        waitFor(login::isFinishing);
        assertNotNull(MyApplication.userId);
        assertEquals(server.tokenOf(MyApplication.userId), SpUtils.get("user", "token", ""));
        assertEquals(server.tokenOf(MyApplication.userId), MyApplication.token);
    }

    @Test
    public void aRefusedSignInServiceShowsItsToastAndLogsNoOneIn() {
        server.setWechatRefuses(true);
        // The refusal switch is reset in finally so later tests get a working sign-in even if this
        // one fails.
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            waitFor(() -> "获取微信access_token失败,请联系技术员".equals(toastText()));
            assertFalse(login.isFinishing());
            assertEquals("", SpUtils.get("user", "token", ""));
        } finally {
            server.setWechatRefuses(false);
        }
    }
}
