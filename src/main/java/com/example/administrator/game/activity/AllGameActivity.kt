/*
 * Shows a four-column grid of games filtered by a game type and an age group, and changes either
 * filter when D-pad focus lands on one of ten image buttons. onCreate reads the starting filter
 * and calls fetchGames. Each successful answer stores the list in allGameBean, sets remainderCount
 * and calls setupViews. The first setupViews call also wires the buttons; every call installs a
 * new GameItemAdapter, which reads the filter and remainderCount to steer focus out of edge cells.
 * onFocusChange updates the filter and fetches again, so moving focus alone drives reloads.
 */
package com.example.administrator.game.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import com.b.a.a.a.b_2
import com.b.a.a.a.c_2
import com.example.administrator.game.constants.AppConstants.ViewIds
import com.bumptech.glide.Glide
import com.example.administrator.game.BaseActivity
import com.example.administrator.game.MyApplication
import com.example.administrator.game.bean.ItemListResponse
import com.example.administrator.game.constants.AppConstants
import com.example.administrator.game.mitv.R
import com.example.administrator.game.utile.GameHelper
import com.example.administrator.game.utile.ImageLoader
import com.example.administrator.game.utile.JsonCallback
import com.example.administrator.game.utile.ToastUtil
import com.example.administrator.game.view.MyRecyclerViewToGrid1

class AllGameActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set only in the success branch of fetchGames. setupViews and the adapter read it, so they
     * must not run before the first successful answer.
     */
    lateinit var allGameBean: ItemListResponse
    /**
     * Item count modulo 4, which is how many cells the last, partial row holds; 0 means the last
     * row is full. For example, 10 games give 2.
     */
    var remainderCount = 0
    /**
     * Time in milliseconds of the last key that onKeyDown let through, used to drop keys that
     * repeat faster than 100 ms.
     */
    private var lastKeyTime = 0L
    /**
     * Current type filter, sent as the "type" parameter. The binder, setupViews and onFocusChange
     * match it against the five type strings, and only this class can set it.
     */
    var gameType = "常识百科"
        get() = field
        private set
    /**
     * Current age filter, sent as "age"; its five values map one-to-one onto the five age buttons.
     */
    var ageGroup = "2-3"
        get() = field
        private set
    /**
     * True until the first successful fetch reaches setupViews. It gates the one-time button setup
     * and decides whether a non-200 answer closes the screen.
     */
    private var needsImageLoad = true

    /**
     * Binds each game cell: it resets and then sets the cell's focus targets from the grid shape
     * and the selected buttons, loads the cell's images, and attaches focus and click handlers. It
     * is inner so it reads the activity's current filter and remainderCount at bind time.
     */
    inner class GameItemAdapter(layoutResId: Int, data: List<ItemListResponse.GameItem>) : b_2<ItemListResponse.GameItem, c_2>(layoutResId, data) {
        override fun a(helper: c_2, item: ItemListResponse.GameItem) {
            // A recycled cell still carries the focus targets set for the position it showed
            // before, so they are cleared and only the rules below set them again.
            helper.c<View>(R.id.item_allgame_cl).nextFocusDownId = View.NO_ID
            helper.c<View>(R.id.item_allgame_cl).nextFocusUpId = View.NO_ID
            helper.c<View>(R.id.item_allgame_cl).nextFocusLeftId = View.NO_ID
            // Cells of the last row point their down focus at the cell id instead of whatever lies
            // below the grid. The threshold is the last row's size, or 4 when that row is full.
            // With 10 items remainderCount is 2, so only cells where size minus d() is 1 or 2
            // qualify.
            when (remainderCount) {
                0 -> if (allGameBean.data.size - helper.d() <= 4) {
                    val cl = helper.c<View>(R.id.item_allgame_cl)
                    cl.nextFocusDownId = R.id.item_allgame_cl
                }
                1 -> if (allGameBean.data.size - helper.d() <= 1) {
                    val cl = helper.c<View>(R.id.item_allgame_cl)
                    cl.nextFocusDownId = R.id.item_allgame_cl
                }
                2 -> if (allGameBean.data.size - helper.d() <= 2) {
                    val cl = helper.c<View>(R.id.item_allgame_cl)
                    cl.nextFocusDownId = R.id.item_allgame_cl
                }
                3 -> if (allGameBean.data.size - helper.d() <= 3) {
                    val cl = helper.c<View>(R.id.item_allgame_cl)
                    cl.nextFocusDownId = R.id.item_allgame_cl
                }
            }

            // Cells with d() below 4 make up the first row, and pressing up from them goes to the
            // selected type button. An unknown type leaves nextFocusUpId at NO_ID from the reset
            // above.
            if (helper.d() < 4) {
                when (gameType) {
                    "常识百科" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusUpId = R.id.allgame_csbk
                    }
                    "算数统计" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusUpId = R.id.allgame_sstj
                    }
                    "空间图形" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusUpId = R.id.allgame_kjtx
                    }
                    "观察记忆" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusUpId = R.id.allgame_gcjy
                    }
                    "逻辑推理" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusUpId = R.id.allgame_ljtl
                    }
                }
            }

            // Cells with d() a multiple of 4 (0, 4, 8, ...) start a row, and pressing left from
            // them goes to the selected age button. This happens only for the five known age
            // values.
            if (helper.d() % 4 == 0) {
                when (ageGroup) {
                    "2-3" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusLeftId = R.id.allgame_2_3
                    }
                    "3-4" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusLeftId = R.id.allgame_3_4
                    }
                    "4-5" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusLeftId = R.id.allgame_4_5
                    }
                    "5-6" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusLeftId = R.id.allgame_5_6
                    }
                    "6-7" -> {
                        val cl = helper.c<View>(R.id.item_allgame_cl)
                        cl.nextFocusLeftId = R.id.allgame_6_7
                    }
                }
            }

            // The main picture is loaded from IMAGE_BASE_URL joined with the item's relative path.
            val img1View = helper.c<View>(R.id.item_allgame_img1) as ImageView
            ImageLoader.loadGif(img1View, AppConstants.IMAGE_BASE_URL + item.picture)

            // The label and age overlays are loaded only when a path is given. A recycled view
            // is cleared first, so it keeps no image of the item it showed before.
            Glide.with(MyApplication.getInstance()).clear(helper.c<View>(R.id.item_allgame_img4))
            Glide.with(MyApplication.getInstance()).clear(helper.c<View>(R.id.item_allgame_img3))
            if (!TextUtils.isEmpty(item.labelImage)) {
                val img4View = helper.c<View>(R.id.item_allgame_img4) as ImageView
                ImageLoader.loadGif(img4View, AppConstants.IMAGE_BASE_URL + item.labelImage)
            }
            if (!TextUtils.isEmpty(item.ageLabelImage)) {
                val img3View = helper.c<View>(R.id.item_allgame_img3) as ImageView
                ImageLoader.loadGif(img3View, AppConstants.IMAGE_BASE_URL + item.ageLabelImage)
            }
            
            // A new listener built for this cell's holder replaces any earlier one, so the focus
            // effect acts on the cell now shown.
            val clView = helper.c<View>(R.id.item_allgame_cl)
            clView.setOnFocusChangeListener(ItemFocusListener(helper))

            // A click starts the game with this item's id and its template's id, and an empty
            // string as the last argument.
            helper.c<View>(R.id.item_allgame_cl).setOnClickListener {
                val id = item.id
                val template = item.template
                GameHelper.startGameLevel(this@AllGameActivity, id, template.id, "")
            }
        }
    }

    /**
     * Requests the games for the current filter from ALL_GAME_URL and rebuilds the grid on
     * success. type and age hold the filter as it was when the request was sent, so the callback
     * can tell whether the answer is stale.
     */
    private fun fetchGames() {
        val type = gameType
        val age = ageGroup
        com.c.a.a_2.a<ItemListResponse>(AppConstants.ALL_GAME_URL).a(this)
            .a("type", gameType)
            .a("age", ageGroup)
            .a(object : JsonCallback<ItemListResponse>(ItemListResponse::class.java) {
                override fun a(response: com.c.a.i.d<ItemListResponse>?) {
                    // An answer for a filter that is no longer chosen came too late and is dropped.
                    if (type != gameType || age != ageGroup) return
                    val body = response?.a()
                    if (body != null) {
                        // A body with any other code shows its message; the grid keeps its previous
                        // state, and before the first success the screen closes, as with no body.
                        if (body.code == 200) {
                            allGameBean = body
                            // This is computed before setupViews, so the new adapter sees the
                            // value that matches the new list. For example, 9 items give 1.
                            remainderCount = allGameBean.data.size % 4
                            Log.e("呵呵", remainderCount.toString())
                            setupViews()
                        } else {
                            ToastUtil.showMessage(body.message)
                            if (needsImageLoad) finish()
                        }
                    } else {
                        // With no body the screen shows an error toast and closes, even if an
                        // earlier fetch succeeded.
                        ToastUtil.showError(1)
                        finish()
                    }
                }
            })
    }

    /**
     * Runs after each successful fetch. The first call sets up all ten filter buttons, and every
     * call replaces the grid's adapter with one built from the current allGameBean.
     */
    private fun setupViews() {
        if (needsImageLoad) {
            needsImageLoad = false

            // These ten loads run once: every button starts with its normal image, and the code
            // below and onFocusChange switch the selected buttons to their focused images.
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_bj), AppConstants.BACKGROUND_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_logo), AppConstants.LOGO_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_csbk), AppConstants.CSBK_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_gcjy), AppConstants.GCJY_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_kjtx), AppConstants.KJTX_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_sstj), AppConstants.SSTJ_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_ljtl), AppConstants.LJTL_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_NORMAL_URL)
            ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_NORMAL_URL)

            // This activity handles focus for all ten buttons, and that is how moving focus
            // changes the filter.
            findViewById<ImageView>(ViewIds.allgame_csbk).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_gcjy).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_kjtx).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_sstj).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_ljtl).setOnFocusChangeListener(this)

            findViewById<ImageView>(ViewIds.allgame_2_3).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_3_4).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_4_5).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_5_6).setOnFocusChangeListener(this)
            findViewById<ImageView>(ViewIds.allgame_6_7).setOnFocusChangeListener(this)

            findViewById<ImageView>(ViewIds.allgame_csbk).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_gcjy).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_kjtx).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_sstj).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_ljtl).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_2_3).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_3_4).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_4_5).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_5_6).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.allgame_6_7).setOnClickListener(this)

            // Focus moves to the selected type button after a 200 ms delay. The focus runs
            // onFocusChange, which swaps in that button's focused image. The filter is unchanged,
            // so no new fetch follows.
            when (gameType) {
                "常识百科" -> Handler().postDelayed({
                    findViewById<ImageView>(ViewIds.allgame_csbk).requestFocus()
                    findViewById<ImageView>(ViewIds.allgame_csbk).requestFocusFromTouch()
                }, 200)
                "观察记忆" -> Handler().postDelayed({
                    findViewById<ImageView>(ViewIds.allgame_gcjy).requestFocus()
                    findViewById<ImageView>(ViewIds.allgame_gcjy).requestFocusFromTouch()
                }, 200)
                "空间图形" -> Handler().postDelayed({
                    findViewById<ImageView>(ViewIds.allgame_kjtx).requestFocus()
                    findViewById<ImageView>(ViewIds.allgame_kjtx).requestFocusFromTouch()
                }, 200)
                "算数统计" -> Handler().postDelayed({
                    findViewById<ImageView>(ViewIds.allgame_sstj).requestFocus()
                    findViewById<ImageView>(ViewIds.allgame_sstj).requestFocusFromTouch()
                }, 200)
                "逻辑推理" -> Handler().postDelayed({
                    findViewById<ImageView>(ViewIds.allgame_ljtl).requestFocus()
                    findViewById<ImageView>(ViewIds.allgame_ljtl).requestFocusFromTouch()
                }, 200)
            }

            // No age button takes focus here, so the selected one only gets its focused image.
            when (ageGroup) {
                "2-3" -> ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_FOCUS_URL)
                "3-4" -> ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_FOCUS_URL)
                "4-5" -> ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_FOCUS_URL)
                "5-6" -> ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_FOCUS_URL)
                "6-7" -> ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_FOCUS_URL)
            }
        }

        // The grid is configured and given a new adapter on every successful fetch. setColumnCount(4) and
        // the span count of 4 must match the % 4 arithmetic in the binder.
        findViewById<MyRecyclerViewToGrid1>(ViewIds.allgame_rv).setAutoScroll(true)
        findViewById<MyRecyclerViewToGrid1>(ViewIds.allgame_rv).setColumnCount(4)
        findViewById<MyRecyclerViewToGrid1>(ViewIds.allgame_rv).setLayoutManager(GridLayoutManager(this, 4))
        // A new adapter for each fetch rebinds every cell, so focus targets from the new
        // remainderCount and filter replace the old ones.
        findViewById<MyRecyclerViewToGrid1>(ViewIds.allgame_rv).setAdapter(GameItemAdapter(R.layout.item_allgames, allGameBean.data))
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {
        when (view) {
            findViewById<ImageView>(ViewIds.allgame_csbk) -> if (gameType == "常识百科") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_gcjy) -> if (gameType == "观察记忆") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_kjtx) -> if (gameType == "空间图形") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_sstj) -> if (gameType == "算数统计") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_ljtl) -> if (gameType == "逻辑推理") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_2_3) -> if (ageGroup == "2-3") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_3_4) -> if (ageGroup == "3-4") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_4_5) -> if (ageGroup == "4-5") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_5_6) -> if (ageGroup == "5-6") {
                return
            }
            findViewById<ImageView>(ViewIds.allgame_6_7) -> if (ageGroup == "6-7") {
                return
            }
        }
    }

    /**
     * Reads the starting filter from the "bundle" extra. A missing key falls back to its default,
     * and a missing bundle keeps both defaults. Then it starts the first fetch. setContentView
     * comes first because the callbacks look up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_allgame)

        val bundle = intent.getBundleExtra("bundle")
        if (bundle != null) {
            gameType = bundle.getString("type", "常识百科")
            ageGroup = bundle.getString("age", "2-3")
        }
        fetchGames()
    }

    /**
     * Handles focus on the ten filter buttons. It scales the view to 1.17 on focus and back to 1.0
     * on loss. On focus it shows the focused image only on that button within its group. When the
     * button names a different type or age than the current one, it updates the filter and fetches
     * again.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        (if (hasFocus) {
            ViewCompat.animate(view).scaleX(1.17f).scaleY(1.17f)
        } else {
            ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f)
        }).translationZ(1.0f).start()

        // Starting from the current filter means a view that matches no branch changes nothing.
        var newGameType = gameType
        var newAgeGroup = ageGroup

        // Each branch sets the new value whether focus is gained or lost; only the image swap is
        // limited to gaining focus.
        when (view) {
            findViewById<ImageView>(ViewIds.allgame_csbk) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_csbk), AppConstants.CSBK_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_gcjy), AppConstants.GCJY_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_kjtx), AppConstants.KJTX_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_sstj), AppConstants.SSTJ_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_ljtl), AppConstants.LJTL_NORMAL_URL)
                }
                newGameType = "常识百科"
            }
            findViewById<ImageView>(ViewIds.allgame_gcjy) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_csbk), AppConstants.CSBK_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_gcjy), AppConstants.GCJY_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_kjtx), AppConstants.KJTX_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_sstj), AppConstants.SSTJ_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_ljtl), AppConstants.LJTL_NORMAL_URL)
                }
                newGameType = "观察记忆"
            }
            findViewById<ImageView>(ViewIds.allgame_kjtx) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_csbk), AppConstants.CSBK_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_gcjy), AppConstants.GCJY_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_kjtx), AppConstants.KJTX_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_sstj), AppConstants.SSTJ_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_ljtl), AppConstants.LJTL_NORMAL_URL)
                }
                newGameType = "空间图形"
            }
            findViewById<ImageView>(ViewIds.allgame_sstj) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_csbk), AppConstants.CSBK_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_gcjy), AppConstants.GCJY_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_kjtx), AppConstants.KJTX_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_sstj), AppConstants.SSTJ_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_ljtl), AppConstants.LJTL_NORMAL_URL)
                }
                newGameType = "算数统计"
            }
            findViewById<ImageView>(ViewIds.allgame_ljtl) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_csbk), AppConstants.CSBK_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_gcjy), AppConstants.GCJY_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_kjtx), AppConstants.KJTX_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_sstj), AppConstants.SSTJ_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_ljtl), AppConstants.LJTL_FOCUS_URL)
                }
                newGameType = "逻辑推理"
            }
            findViewById<ImageView>(ViewIds.allgame_2_3) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_NORMAL_URL)
                }
                newAgeGroup = "2-3"
            }
            findViewById<ImageView>(ViewIds.allgame_3_4) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_NORMAL_URL)
                }
                newAgeGroup = "3-4"
            }
            findViewById<ImageView>(ViewIds.allgame_4_5) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_NORMAL_URL)
                }
                newAgeGroup = "4-5"
            }
            findViewById<ImageView>(ViewIds.allgame_5_6) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_FOCUS_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_NORMAL_URL)
                }
                newAgeGroup = "5-6"
            }
            findViewById<ImageView>(ViewIds.allgame_6_7) -> {
                if (hasFocus) {
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_2_3), AppConstants.AGE23_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_3_4), AppConstants.AGE34_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_4_5), AppConstants.AGE45_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_5_6), AppConstants.AGE56_NORMAL_URL)
                    ImageLoader.loadThumbnail(findViewById<ImageView>(ViewIds.allgame_6_7), AppConstants.AGE67_FOCUS_URL)
                }
                newAgeGroup = "6-7"
            }
        }

        // A fetch starts only when a value actually changes. For example, moving from the 2-3
        // button to 3-4 sets ageGroup to "3-4" and reloads, while refocusing the selected button
        // does nothing more. Fast moves start several fetches, and the check in fetchGames drops
        // the older answers.
        if (newAgeGroup != ageGroup || newGameType != gameType) {
            ageGroup = newAgeGroup
            gameType = newGameType
            fetchGames()
        }
    }
    /**
     * Drops key presses that come less than 100 ms after the last key let through, returning true
     * so they are consumed. For keys at 0, 60 and 130 ms, the 60 ms key is dropped and the 130 ms
     * key passes, since 130 minus 0 is at least 100.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastKeyTime < 100) {
            return true // 消费掉事件，忽略按键
        }
        lastKeyTime = System.currentTimeMillis()

        return super.onKeyDown(keyCode, event)
    }
}
