/*
 * Shows the order page's background and two image buttons, each switching to its focus picture
 * while it has focus. The intro button opens the product introduction. The order button asks the
 * server for a pay key and, when the status is 0, opens the payment screen with the key's short
 * form. The order button gets the first focus, and each failure shows only an error toast and
 * leaves the page open.
 */
package com.example.administrator.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.KeyResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * The order page: the product introduction, or an order that opens the payment code.
 */
public class DingGouActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dinggou);
        ImageLoader.loadGif((ImageView) findViewById(R.id.dinggou_bj), AppConstants.DINGGOU_BG);
        button(R.id.dinggou_cpjs, AppConstants.DINGGOU_INTRO, AppConstants.DINGGOU_INTRO_FOCUS)
                .setOnClickListener(v -> startActivity(new Intent(this, CPJSActivity.class)));
        button(R.id.dinggou_ljdg, AppConstants.DINGGOU_ORDER, AppConstants.DINGGOU_ORDER_FOCUS)
                .setOnClickListener(v -> order());
        ImageView order = findViewById(R.id.dinggou_ljdg);
        // Posted so the focus request runs after layout; the focus listener set above then loads
        // the focused order picture.
        order.post(order::requestFocus);
    }

    /**
     * Set-up shared by both buttons: it loads the plain picture now and returns the view so the
     * caller can attach the click action.
     */
    private ImageView button(int id, String image, String focusImage) {
        ImageView view = findViewById(id);
        ImageLoader.loadGif(view, image);
        view.setOnFocusChangeListener((v, hasFocus) -> ImageLoader.loadGif(view, hasFocus ? focusImage : image));
        return view;
    }

    /** Asks the server for a pay key and shows its payment code. */
    private void order() {
        OkGo.<KeyResponse>get(AppConstants.PAY_KEY_URL).tag(this)
                .params("userId", MyApplication.userId)
                .execute(new LoadingJsonCallback<KeyResponse>(this, KeyResponse.class) {
                    @Override
                    public void onSuccess(Response<KeyResponse> response) {
                        KeyResponse key = response.body();
                        // Only status 0 counts as success; a null body or any other status shows
                        // the code 1 toast, and no payment screen opens.
                        if (key == null || key.getStatus() != 0) {
                            ToastUtil.showError(1);
                            return;
                        }
                        String shortKey = key.getData().getShortKey();
                        // The same short key is passed under both extra names, shortKey and
                        // orderNo.
                        startActivity(new Intent(DingGouActivity.this, PayActivity.class)
                                .putExtra("shortKey", shortKey).putExtra("orderNo", shortKey));
                    }

                    @Override
                    public void onError(Response<KeyResponse> response) {
                        // After a network error the page stays open, so the order button can be
                        // pressed again.
                        ToastUtil.showError(2);
                    }
                });
    }
}
