/*
 * Checks the picture screen: given a bundle with a url it fills all eight image views, and without
 * a bundle it shows a failure toast and finishes.
 */
package com.example.administrator.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.administrator.game.ServerTest;
import com.example.administrator.game.mitv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageTest extends ServerTest {
    /**
     * The eight image views the screen must fill.
     */
    private static final int[] PICTURES = {R.id.image_pic1, R.id.image_pic2, R.id.image_pic3, R.id.image_pic4,
            R.id.image_pic5, R.id.image_pic6, R.id.image_pic7, R.id.image_pic8};

    @Test
    public void theScreenShowsItsEightPictures() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://203.0.113.20:8010/upload_puzzle/picture/book.png");
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        for (int id : PICTURES) {
            ImageView picture = screen.findViewById(id);
            // Each view is awaited in turn, so the test ends only after all eight show a picture.
            waitFor(() -> shows(picture));
        }
    }

    @Test
    public void withoutABundleItSaysSoAndCloses() {
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class).setup().get();
        // The screen finishes during setup, so the toast is already shown when it returns.
        assertEquals("获取图片失败", toastText());
        assertTrue(screen.isFinishing());
    }
}
