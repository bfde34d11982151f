/*
 * Shows a payment screen with a payment code and closes itself when a status poll returns the
 * expected result, or after a 30-minute limit. onCreate reads the shortKey extra and draws the
 * code in payPic1 according to MyApplication.channel: one channel loads a thumbnail from shortKey,
 * and the others get a QR bitmap from createQrCode. It then starts the countdown. Each tick polls
 * in a channel-specific way: checkOrderStatus sends an HTTP request keyed by the orderNo extra, or
 * b_2.queryPayResult runs on a background thread. The back key opens the payCl overlay instead of
 * leaving, and its two images either hide the overlay again or finish the activity.
 */
package com.example.administrator.game.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.i.d;
import com.e.a.b.b_2;
import com.e.a.d.a_2;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.OrderResponse;
import com.example.administrator.game.bean.PayQueryResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.AppUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.JsonUtils;
import com.example.administrator.game.utile.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class PayActivity extends BaseActivity {

    @BindView(R.id.pay_bj)
    ImageView payBj;
    @BindView(R.id.pay_bj1)
    ImageView payBj1;
    @BindView(R.id.pay_pic1)
    ImageView payPic1;
    @BindView(R.id.pay_pic2)
    ImageView payPic2;
    @BindView(R.id.pay_pic3)
    ImageView payPic3;
    /**
     * Overlay made visible by the back key and hidden again by a click on payPic2.
     */
    @BindView(R.id.pay_cl)
    ConstraintLayout payCl;

    /**
     * Read only in onKeyDown: while it is false, the back key shows the payCl overlay.
     */
    private boolean payPending = false;

    /**
     * Set from the launching Intent. Depending on the channel it is the thumbnail source, part of
     * the QR content, or the key passed to b_2.queryPayResult by the polling thread.
     */
    private String shortKey = "";

    /**
     * Encodes content into a QR matrix 314 dp on each side and copies it into an ARGB bitmap. It
     * returns null when ZXing throws WriterException, and payPic1 then receives that null.
     */
    public static Bitmap createQrCode(String content) {
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, AppUtil.dpToPx(314), AppUtil.dpToPx(314));
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // The array starts at 0, which in ARGB_8888 is fully transparent, so only set modules
            // become opaque black and the view background shows through the rest.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: with width 300, the module at (x=2, y=1) lands at 1*300+2 =
                    // 302.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Held so onDestroy can cancel it; it stays null until startCountdown runs.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * 1,800,000 ms in total with 1,000 ms ticks gives 30 minutes and roughly 1,800 polls. If no
     * poll has closed the screen first, onFinish shows a failure toast and finishes.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(1800000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Channels other than the four listed do nothing on a tick and can only time out.
                switch (MyApplication.channel) {
                    case "chuangwei":
                    case "huawei":
                    case "xiaoweiLive":
                        // 检查订单状态
                        checkOrderStatus();
                        break;
                    case "xiaomi":
                        // 轮询小米支付结果
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the main thread, and a fresh thread starts on every
                                // tick. Only status 0 with result 1 closes the activity; an a_2
                                // exception is printed and the next tick tries again.
                                try {
                                    PayQueryResponse response = JsonUtils.parseJson(b_2.queryPayResult(0, shortKey, false), PayQueryResponse.class);
                                    if (response != null && response.getStatus() == 0) {
                                        Log.e("呵呵", response.getData().getResult() + "");
                                        switch (response.getData().getResult()) {
                                            case 1:
                                                finish();
                                                break;
                                        }
                                    }
                                } catch (a_2 e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                }
            }

            @Override
            public void onFinish() {
                ToastUtil.showMessage("支付失败");
                finish();
            }
        }.start();
    }

    /**
     * Sends the orderNo extra in an asynchronous request. The screen closes only when the
     * OrderResponse from response.a() has code 200, non-null data and result 0; any other answer
     * waits for the next tick.
     */
    private void checkOrderStatus() {
        com.c.a.a_2.<OrderResponse>a(AppConstants.ORDER_URL).a(this).a("orderNo", getIntent().getStringExtra("orderNo"), new boolean[0]).a(new JsonCallback<OrderResponse>(OrderResponse.class) {


            @Override
            public void onSuccess(d<OrderResponse> response) {
                if (null != response.a() && response.a().getCode() == 200) {
                    if (null != response.a().getData()) {
                        if (response.a().getData().getResult() == 0) {
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Must be read before the channel switch and the countdown, since both use it.
        shortKey = getIntent().getStringExtra("shortKey");
        ImageLoader.loadGif(payBj, AppConstants.PAY_BG_URL);
        ImageLoader.loadGif(payBj1, AppConstants.PAY_BG1_URL);
        ImageLoader.loadGif(payPic2, AppConstants.PAY_PIC2_URL);
        ImageLoader.loadGif(payPic3, AppConstants.PAY_PIC3_URL);
        switch (MyApplication.channel) {
            case "chuangwei":
                ImageLoader.loadThumbnail(payPic1, shortKey);
                break;
            case "huawei":
            case "xiaoweiLive":
                // 构造图片
                payPic1.setImageBitmap(createQrCode(shortKey));
                break;
            case "xiaomi":
                // Receives this activity before the countdown starts issuing queries on this
                // channel.
                b_2.initContext(this);
                // 构造图片
                payPic1.setImageBitmap(createQrCode("https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" + shortKey));
                break;
        }

        // 副按钮焦点监听
        payPic2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 加载焦点背景
                    ImageLoader.loadGif(payPic2, AppConstants.PAY_PIC2_FOCUS_URL);
                } else {
                    // 加载默认背景
                    ImageLoader.loadGif(payPic2, AppConstants.PAY_PIC2_URL);
                }
            }
        });
        // 退出按钮焦点监听
        payPic3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 加载焦点背景
                    ImageLoader.loadGif(payPic3, AppConstants.PAY_PIC3_FOCUS_URL);
                } else {
                    // 加载默认背景
                    ImageLoader.loadGif(payPic3, AppConstants.PAY_PIC3_URL);
                }
            }
        });

        // Started last, so polling begins only after the code image and the listeners are set up.
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so no new checks or onFinish call reach a destroyed
        // activity. A query thread that has already started still runs to its end.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here whether or not the overlay opens, so it never closes the
            // screen directly. Leaving goes through payPic3, a successful poll or the timeout.
            case KeyEvent.KEYCODE_BACK:
                if (!payPending) {
                    payCl.setVisibility(View.VISIBLE);
                    // 设置默认焦点
                    payPic2.requestFocus();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.pay_pic2, R.id.pay_pic3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_pic2:
                // Hides the overlay and returns to the payment code while the countdown keeps
                // running.
                payCl.setVisibility(View.GONE);
                break;
            case R.id.pay_pic3:
                finish();
                // 退出支付
                break;
        }
    }
}
