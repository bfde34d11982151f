/*
 * Checks that the page screen, given bundle id 2, loads the web page the server maps to that id
 * into its WebView.
 */
package com.example.administrator.game.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.administrator.game.ServerTest;
import com.example.administrator.game.mitv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewHomeTest extends ServerTest {

    @Test
    public void aHomeListItemOpensThePageOfItsId() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", 2);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        WebView page = home.findViewById(R.id.webview);
        // The URL is read from Robolectric's shadow, since no real page loads.
        waitFor(() -> "http://203.0.113.20:8010/page/topic_animals.html".equals(shadowOf(page).getLastLoadedUrl()));
    }
}
