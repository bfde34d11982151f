// Interim stand-in for the app's own utile/GameHelper.java while the game screens it opens are outside the build (kept out of utile/ so pom.xml's GameHelper exclude does not drop it): delete this file when that exclude goes.
package com.example.administrator.game.utile;

import android.content.Context;

/**
 * Only what NewMZYLActivity calls, so that screen builds before the game screens do.
 */
public class GameHelper {

    /** Opens nothing yet: the game screens are not in the build. */
    public static void startGameLevel(Context context, int seriesId, int level, String type) {
    }
}
