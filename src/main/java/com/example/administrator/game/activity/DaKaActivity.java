/*
 * Fetches the signed-in user's task cards once, when the screen is created, and lays them out as a
 * row of image views. A missing answer, an answer with no card list and a network error each show
 * an error toast and close the screen. Otherwise each card shows its picture, switches to its
 * focus picture while it has focus, and the first card takes the focus.
 */
package com.example.administrator.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.DemoResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * The task list (打卡): the user's task cards in a row; the focused card shows its focus picture.
 */
public class DaKaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_daka);
        // The request is tagged with the activity, and userId is read from the app-wide state at
        // the moment the screen is created.
        OkGo.<DemoResponse>get(AppConstants.USER_TASKS_URL).tag(this)
                .params("userId", MyApplication.userId)
                .execute(new LoadingJsonCallback<DemoResponse>(this, DemoResponse.class) {
                    @Override
                    public void onSuccess(Response<DemoResponse> response) {
                        DemoResponse tasks = response.body();
                        // A body with no card list is handled like a missing body: the code 1
                        // toast, then the screen closes instead of showing an empty row.
                        if (tasks == null || tasks.getDemoBeanList() == null) {
                            ToastUtil.showError(1);
                            finish();
                            return;
                        }
                        showCards(tasks.getDemoBeanList());
                    }

                    @Override
                    public void onError(Response<DemoResponse> response) {
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }

    private void showCards(List<DemoResponse.DemoBean> cards) {
        LinearLayout row = findViewById(R.id.daka_ll);
        for (DemoResponse.DemoBean card : cards) {
            // The view is inflated against the row so its layout parameters come from the
            // LinearLayout, but it is not attached yet; addView below attaches it after its
            // listener is set.
            ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.item_daka, row, false);
            ImageLoader.loadGif(view, card.getImg());
            // Each lambda captures its own view and card, so losing focus restores that card's
            // plain picture and not another card's.
            view.setOnFocusChangeListener((v, hasFocus) -> ImageLoader.loadGif(view, hasFocus ? card.getImg_f() : card.getImg()));
            row.addView(view);
        }
        // With an empty list the row has no child and getChildAt returns null, so no card gets
        // focus.
        View first = row.getChildAt(0);
        if (first != null) {
            first.requestFocus();
        }
    }
}
