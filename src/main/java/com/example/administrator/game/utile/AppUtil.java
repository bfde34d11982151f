/*
 * Static helpers with no shared state. Two converters turn dp into pixels: they enlarge the dp
 * value on larger screens according to MyApplication's static screenSize, then apply the display
 * density. The application instance must therefore exist before they are called. Other helpers
 * read the API level, render a ZXing QR matrix into an ARGB bitmap in two caller-chosen colours,
 * and read the TD_CHANNEL_ID manifest metadata value.
 */
package com.example.administrator.game.utile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.example.administrator.game.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {

    /**
     * dp转px
     *
     * @param dp
     * @return px
     */
    public static float dpToPx(float dp) {
        // 大屏幕按比例放大
        if (MyApplication.screenSize > 740) {

            // Above 740 the dp value is doubled. Between 700 and 740 it is scaled by 1.33. At
            // 700 and below it is left as is. For example, 10 dp at density 2
            // with size 720 gives 13.3*2+0.5 = 27.1.
            dp = 2 * dp;
        } else if (MyApplication.screenSize > 700 && MyApplication.screenSize <= 740) {
            dp = (float) (dp * 1.33);
        }
        // The 0.5 only rounds to nearest once a result is truncated; this float overload returns
        // the unrounded value plus 0.5.
        return (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density) + 0.5F;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static int sdkVersion() {
        int sdkVersion = 0;
        try {
            // Parses the string form of the API level; a non-numeric value lands in the catch and
            // 0 is returned.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    /**
     * dp转px
     *
     * @param dp 以dp计的值
     * @return px
     */
    public static int dpToPx(int dp) {
        // Same thresholds as the float overload, but the scaled dp is truncated before density is
        // applied: 10 dp at size 720 becomes (int)13.3 = 13, and at density 2 gives (int)(26 +
        // 0.5) = 26 px.
        if (MyApplication.screenSize > 740) {

            dp = 2 * dp;
        } else if (MyApplication.screenSize > 700 && MyApplication.screenSize <= 740) {
            dp = (int) (dp * 1.33);
        }

        return (int) ((dp * MyApplication.getInstance().getResources().getDisplayMetrics().density) + 0.5F);
    }

    /**
     * 生成二维码bitmap
     *
     * @param zxingText               str
     * @param bitmapWidth             w
     * @param bitmapHeight            h
     * @param char_set                str
     * @param error_correction        str
     * @param margin str
     * @param color_black             int
     * @param color_white             int
     * @return bitmap
     */
    public static Bitmap createQrCode(String zxingText, int
            bitmapWidth, int
                                              bitmapHeight,
                                      String char_set, String
                                              error_correction,
                                      String margin
            , int
                                              color_black, int
                                              color_white) {
        if (TextUtils.isEmpty(zxingText)) return null;
        // Negative sizes are rejected here. A zero size passes, Bitmap.createBitmap then throws,
        // and the catch turns that into null.
        if (bitmapWidth < 0 || bitmapHeight < 0) return null;

        try {

            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Map<EncodeHintType, String> hints = new HashMap<>();
            if (!TextUtils.isEmpty(char_set))
                hints.put(EncodeHintType.CHARACTER_SET, char_set);// 字符转码格式设置
            // ZXing reads this as an ErrorCorrectionLevel name (L, M, Q or H) and the margin as an
            // integer string; other text throws inside encode and ends in a null return.
            if (!TextUtils.isEmpty(error_correction))
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);// 容错级别设置
            if (!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin);// 空白边距设置
            BitMatrix bitMatrix = new QRCodeWriter().encode(zxingText,
                    BarcodeFormat.QR_CODE, bitmapWidth, bitmapHeight, hints);

            /** 2.设置二维码颜色、背景颜色 */
            int[] pixels = new int[bitmapWidth * bitmapHeight];

            // The matrix is read column by column but stored row-major, the layout setPixels
            // expects with stride bitmapWidth: pixel (column 5, row 2) of a 200-wide bitmap goes
            // to index 2*200+5 = 405.
            for (int columnIndex = 0; columnIndex < bitmapWidth; columnIndex++) {
                for (int rowIndex = 0; rowIndex < bitmapHeight; rowIndex++) {
                    if (bitMatrix.get(columnIndex, rowIndex)) {
                        // 黑色色块像素设置
                        pixels[rowIndex * bitmapWidth + columnIndex] = color_black;
                    } else {
                        // 白色色块像素设置
                        pixels[rowIndex * bitmapWidth + columnIndex] = color_white;
                    }
                }
            }

            /** 3.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth,
                    bitmapHeight);

            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * @param context
     * @return 渠道ID
     */
    public static String getChannelId(Context context) {
        // This fallback is returned when the package manager or metadata is missing or the lookup
        // throws.
        String channelId = "没有查询到";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {

                    // If metadata exists but lacks this key, Bundle.getString yields null, and
                    // null is returned instead of the fallback.
                    channelId = appInfo.metaData.getString("TD_CHANNEL_ID");
                }
            }
        } catch (Exception e) {
        }
        return channelId;
    }


}
