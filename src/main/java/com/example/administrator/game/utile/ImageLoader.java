/*
 * Wraps Glide so callers load a path, URL or resource into an ImageView or a view background in
 * one static call. Only the three-argument loadImage uses the caller's context; the others start
 * requests with the application, so they follow the app's lifecycle rather than a screen's. The
 * rounded loader chains CenterCrop with a corner-rounding step whose radius keys equality and the
 * disk cache. The animated loader plays a GIF once, and several short names simply forward to
 * other loaders.
 */
package com.example.administrator.game.utile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.administrator.game.MyApplication;

import java.security.MessageDigest;

public class ImageLoader {
    @SuppressLint("CheckResult")
    public static void loadImage(Context context, ImageView imageView, String path) {
        // Glide binds this request to the given context, so an Activity context stops and clears
        // it along with that screen.
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    public static void loadBackground(final View view, String path) {
        // The SimpleTarget asks for the original size, so the decoded bitmap is set as a
        // background that the view stretches to its bounds.
        Glide.with(MyApplication.appContext)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        view.setBackground(drawable);
                    }

                });
    }

    /**
     * @param imageView 需要显示的view
     * @param id        资源ID
     */
    @SuppressLint("CheckResult")
    public static void loadResource(ImageView imageView, int id) {
        RequestOptions options = new RequestOptions();
        Glide.with(MyApplication.getInstance()).load(id)
                .apply(options)
                .into(imageView);
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 圆角
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadRounded(ImageView imageView, int radius, String path) {
        // A new transform is built on each call; because equals and hashCode depend only on
        // radius, calls with the same radius still share cached results.
        Glide.with(MyApplication.getInstance())
                .load(path)
                .apply(new RequestOptions()
                        .transform(new RoundCornerTransform(MyApplication.getInstance(), radius)))
                .into(imageView);
    }

    /**
     * Crops to the requested size through CenterCrop, then redraws that result with rounded
     * corners.
     */
    public static class RoundCornerTransform extends CenterCrop {

        private float radius;

        private static float cropBottom;

        public RoundCornerTransform(Context context, int radiusDp) {
            // The radius is stored in pixels after AppUtil's screen-size scaling: 8 dp at size 720
            // and density 2 gives (int)10.64 = 10, then (int)20.5 = 20 px.
            radius = AppUtil.dpToPx(radiusDp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping runs first, so the corners are cut on the final outWidth by outHeight
            // bitmap.
            return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Glide needs this key to change whenever the output changes; class name plus radius
            // matches what equals compares.
            messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            // Stays consistent with equals, because equal radii have equal float bits and so equal
            // hashes.
            return getClass().getName().hashCode() + Float.floatToIntBits(radius);
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // Glide's pool returns a transparent bitmap of this size, so pixels outside the
            // rounded rectangle stay transparent; a fresh bitmap is allocated if none comes back.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The result has the source's size, so the shader maps each source pixel to the same
            // coordinates; CLAMP only affects the edges.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Only pixels inside the rounded rectangle receive the image, which cuts off the four
            // corners.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // 底部区域画成直角
            if (cropBottom == 1f) {
                canvas.drawRect(new RectF(0f, 100f, source.getWidth(), source.getHeight()), paint);
            }
            return result;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 缩略图
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadThumbnail(ImageView imageView, String path) {
        RequestOptions options = new RequestOptions();
        Glide.with(MyApplication.getInstance())
                .load(path)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 预加载
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void preload(String path) {
        Glide.with(MyApplication.getInstance())
                .load(path)
                .preload();
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// Gif
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadGif(final ImageView imageView, String path) {
        // Glide decodes an animated GIF into a drawable that keeps looping in the ImageView,
        // because no loop count is set here.
        Glide.with(MyApplication.getInstance())
                .load(path)
                .into(imageView);
    }


    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 动画
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadAnimatedImage(final ImageView imageView, String path) {
        RequestOptions options = new RequestOptions();

        Glide.with(MyApplication.getInstance())
                .load(path)
                .apply(options.skipMemoryCache(true)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only GIF results are shown; a still image reaches this callback but is never set
                // on the view.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // Limits playback to a single pass before the animation is started.
                    gifDrawable.setLoopCount(1);
                    imageView.setImageDrawable(resource);
                    gifDrawable.start();

                }

            }

        });

    }

    public static void loadImage(ImageView imageView, String path) {
        loadImage(MyApplication.getInstance(), imageView, path);
    }

    public static void load(ImageView imageView, String path) {
        // Same request as loadGif.
        loadGif(imageView, path);
    }

    public static void loadEffect(ImageView imageView, String path) {
        // loadEffect and loadAnimation both forward here, so they behave identically.
        loadAnimatedImage(imageView, path);
    }

    public static void loadAnimation(ImageView imageView, String path) {
        loadAnimatedImage(imageView, path);
    }
}
