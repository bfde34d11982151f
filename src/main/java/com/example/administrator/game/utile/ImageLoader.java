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

import com.bumptech.glide.c_2;
import com.example.administrator.game.MyApplication;

import java.security.MessageDigest;

/**
 * Static helpers that start image loads through Glide; each call returns at once and the image is
 * applied later.
 */
public class ImageLoader {
    @SuppressLint("CheckResult")
    public static void loadImage(Context context, ImageView imageView, String path) {
        c_2.b(context)
                .g()
                .a(path)
                .a(imageView);
    }

    /**
     * Puts the loaded image into the view's background rather than its content, so any View can
     * take it. It uses the application context, so the request does not follow the caller's
     * lifecycle.
     */
    public static void loadBackground(final View view, String path) {
        c_2.b(MyApplication.appContext)
                .f()
                .a(path)
                .a(new com.bumptech.glide.f.a.g<Bitmap>() {

                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.f.b.b_2<? super Bitmap> transition) {
                        // The delivered bitmap is wrapped as a drawable, and setBackground
                        // stretches it to the view's bounds.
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
        com.bumptech.glide.f.e options = new com.bumptech.glide.f.e();
        c_2.b(MyApplication.getInstance()).a(id)
                .a(options)
                .a(imageView);
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 圆角
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadRounded(ImageView imageView, int radius, String path) {
        c_2.b(MyApplication.getInstance())
                .a(path)
                .a(new com.bumptech.glide.f.e()
                        .a(new RoundCornerTransform(MyApplication.getInstance(), radius)))
                .a(imageView);
    }

    /**
     * Transformation that runs the parent class's step first and then draws the result through a
     * rounded-rectangle mask.
     */
    public static class RoundCornerTransform extends com.bumptech.glide.c.d.a.g {

        private static float radius;

        private static float cropBottom;

        public RoundCornerTransform(Context context, int r) {
            // The radius is given in dp and passes through AppUtil.dpToPx, so it grows on large
            // screens. For example, 10 dp on a screenSize above 740 becomes 20 dp before density
            // is applied.
            radius = AppUtil.dpToPx(r);
        }

        @Override
        protected Bitmap a(com.bumptech.glide.c.b.a.e pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The parent's output is rounded, not the raw input, so corners are cut at the final
            // size.
            return roundBitmap(pool, super.a(pool, toTransform, outWidth, outHeight));
        }

        @Override
        public void a(MessageDigest messageDigest) {

        }

        /**
         * Null input returns null, so an earlier step that gave no bitmap passes through
         * unchanged.
         */
        private static Bitmap roundBitmap(com.bumptech.glide.c.b.a.e pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // A pooled bitmap of the same size is reused when one is available, otherwise a new
            // one is allocated. ARGB_8888 keeps alpha, so the cut corners stay transparent.
            Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader is the same size as the target and is drawn from the origin, so source
            // pixels map one to one.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // 底部区域画成直角
            if (cropBottom == 1f) {
                // Repaints from y=100 to the bottom with square corners, so only the top corners
                // stay rounded.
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
        com.bumptech.glide.f.e options = new com.bumptech.glide.f.e();
        c_2.b(MyApplication.getInstance())
                .a(path)
                .a(0.1f)
                .a(options)
                .a(imageView);
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 预加载
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void preload(String path) {
        // No target view is given, so the loaded image is not shown anywhere by this call.
        c_2.b(MyApplication.getInstance())
                .a(path)
                .c();
    }

    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// Gif
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadGif(final ImageView imageView, String path) {
        c_2.b(MyApplication.getInstance())
                .g()
                .a(path)
                .a(imageView);
    }


    ///////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////// 动画
///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    public static void loadAnimatedImage(final ImageView imageView, String path) {
        com.bumptech.glide.f.e options = new com.bumptech.glide.f.e();

        c_2.b(MyApplication.getInstance())
                .a(path)
                .a(options.b(true)).a(new com.bumptech.glide.f.a.g<Drawable>() {
            @Override
            public void a(Drawable resource, com.bumptech.glide.f.b.b_2<? super Drawable> transition) {
                // Only a drawable of this type is shown; any other result is dropped and the view
                // keeps its previous image.
                if (resource instanceof com.bumptech.glide.c.d.e.c) {
                    com.bumptech.glide.c.d.e.c gifDrawable = (com.bumptech.glide.c.d.e.c) resource;
                    // Set before start() so it applies from the first run of the animation.
                    gifDrawable.a(1);
                    imageView.setImageDrawable(resource);
                    gifDrawable.start();

                }

            }

        });

    }
}
