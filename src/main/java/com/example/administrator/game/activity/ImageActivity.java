/*
 * Fills eight image views with thumbnails whose sources come from AppConstants, but only when the
 * launching intent carries a bundle extra named "bundle". Without that extra it shows an error
 * toast and closes.
 */
package com.example.administrator.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.ToastUtil;

import java.util.HashMap;

public final class ImageActivity extends BaseActivity {
    private HashMap viewCache;

    /**
     * Memoizes findViewById per id in viewCache, creating the map on first use; a null result is
     * stored, but since get then returns null, that id is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image);
        // Only the extra's presence is checked; nothing is read from the bundle, and each of the
        // eight views gets a fixed source from AppConstants.
        if (getIntent().getBundleExtra("bundle") != null) {
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic1), com.example.administrator.game.constants.AppConstants.imagePic1);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic2), com.example.administrator.game.constants.AppConstants.imagePic2);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic3), com.example.administrator.game.constants.AppConstants.imagePic3);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic4), com.example.administrator.game.constants.AppConstants.imagePic4);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic5), com.example.administrator.game.constants.AppConstants.imagePic5);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic6), com.example.administrator.game.constants.AppConstants.imagePic6);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic7), com.example.administrator.game.constants.AppConstants.imagePic7);
            ImageLoader.loadThumbnail((ImageView) findCachedView(AppConstants.ViewIds.image_pic8), com.example.administrator.game.constants.AppConstants.imagePic8);
            // Returns early so the failure branch below runs only when the extra is missing.
            return;
        }
        ToastUtil.showMessage("获取图片失败");
        // Closing after the toast avoids leaving the screen up with eight empty image views.
        finish();
    }
}
