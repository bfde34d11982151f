/*
 * Gives a game cell its focus effect. On gaining focus it loads the focus GIF into the cell's
 * overlay image and scales the cell to 1.08; on losing focus it scales back to 1.0 and clears that
 * image. AllGameActivity's adapter attaches one listener to each bound cell.
 */
package com.example.administrator.game.activity

import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.ImageView

import com.b.a.a.a.c_2
import com.example.administrator.game.constants.AppConstants
import com.example.administrator.game.mitv.R
import com.example.administrator.game.utile.ImageLoader

internal class ItemFocusListener(private val helper: c_2) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val imageView = helper.c<View>(R.id.item_allgame_img2) as ImageView
            ImageLoader.loadGif(imageView, AppConstants.FOCUS_GIF_URL)
            ViewCompat.animate(helper.c<View>(R.id.item_allgame_cl)).scaleX(1.08f).scaleY(1.08f).translationZ(1.0f).start()
        } else {
            ViewCompat.animate(helper.c<View>(R.id.item_allgame_cl)).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start()
            (helper.c<View>(R.id.item_allgame_img2) as ImageView).setImageBitmap(null)
        }
    }
}
