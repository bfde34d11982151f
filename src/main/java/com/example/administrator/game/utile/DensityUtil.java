package com.example.administrator.game.utile;

/**
 * dp to px, scaled for the screen size as AppUtil does.
 */
public class DensityUtil {

    /**
     * Forwards to AppUtil.dpToPx, so both always give the same pixels.
     */
    public static int dpToPx(int dp) {
        return AppUtil.dpToPx(dp);
    }
}
