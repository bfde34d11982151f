package com.example.administrator.game.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.mitv.R;

/**
 * Shows the web page of the "url" extra (agreements, web games); the remote's keys reach the page.
 */
public class WebViewActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        webView = findViewById(R.id.webview);
        // JavaScript is enabled for every page this screen shows.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening in this view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.post(webView::requestFocus);
        // Runs last, once webView is ready; subclasses override show to choose the page.
        show();
    }

    /** Shows the page of the "url" extra. */
    protected void show() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history, and closes the screen only when there is no history
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
