/*
 * Chooses which page the inherited web view loads. Without a "bundle" extra it loads the
 * configured home page at once. With one, it asks the server for the page of the bundle's id and
 * loads that page's address, or closes the screen with an error toast when the request fails.
 */
package com.example.administrator.game.activity;

import android.os.Bundle;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.PageResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.utile.LoadingJsonCallback;
import com.example.administrator.game.utile.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * The new home, a web page: the configured home page, or the page of the "bundle" id; the remote's
 * keys reach the page.
 */
public class NewHomeActivity extends WebViewActivity {

    /**
     * WebViewActivity.onCreate calls this after it has set up the web view, so webView is ready to
     * use here.
     */
    @Override
    protected void show() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            webView.loadUrl(MyApplication.homePageUrl);
            return;
        }
        OkGo.<PageResponse>get(AppConstants.PAGE_URL).tag(this)
                .params("id", bundle.getInt("id"))
                .execute(new LoadingJsonCallback<PageResponse>(this, PageResponse.class) {
                    @Override
                    public void onSuccess(Response<PageResponse> response) {
                        PageResponse page = response.body();
                        // Success needs all three: a body, code 200 and data. Any other answer is
                        // reported with code 1 and closes the screen.
                        if (page != null && page.getCode() == 200 && page.getData() != null) {
                            webView.loadUrl(page.getData().getPageUrl());
                            return;
                        }
                        ToastUtil.showError(1);
                        finish();
                    }

                    @Override
                    public void onError(Response<PageResponse> response) {
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }
}
