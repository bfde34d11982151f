package com.example.administrator.game.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.mitv.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UtilTest {

    @Test
    public void qrCodeIsNullForEmptyTextOrNegativeSizeAndDecodableOtherwise() throws Exception {
        assertNull(AppUtil.createQrCode("", 100, 100, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
        assertNull(AppUtil.createQrCode("text", -1, 100, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
        Bitmap qr = AppUtil.createQrCode("http://example.test/pay", 200, 200, "UTF-8", "H", "0", Color.BLACK, Color.WHITE);
        assertNotNull(qr);
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals("http://example.test/pay", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void dpToPxScalesByScreenSizeBand() {
        MyApplication.screenSize = 540;
        assertEquals(10, AppUtil.dpToPx(10));
        MyApplication.screenSize = 720;
        assertEquals(13, AppUtil.dpToPx(10));
        MyApplication.screenSize = 1080;
        assertEquals(20, AppUtil.dpToPx(10));
        assertEquals(20.5f, AppUtil.dpToPx(10f), 0.001f);
    }

    @Test
    public void showErrorPicksTheMessageByCode() {
        ToastUtil.showError(1);
        assertEquals("获取服务器数据失败...", toastText());
        ToastUtil.showError(2);
        assertEquals("连接服务器失败", toastText());
    }

    @Test
    public void spUtilsKeepsTheTypeItWasGiven() {
        assertEquals("", SpUtils.get("user", "age", ""));
        SpUtils.put("user", "age", "4-5");
        SpUtils.put("user", "cacheLevel", 3);
        assertEquals("4-5", SpUtils.get("user", "age", ""));
        assertEquals(3, (int) SpUtils.get("user", "cacheLevel", 0));
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
