/*
 * Lets the user edit a profile on a focus-driven screen (name, age, gender and avatar) and then
 * saves it to the server. initData fills the views from the "bundle" extra and starts two
 * requests. The name list is shuffled so clicks can cycle through it. A code-200 avatar reply
 * triggers binding of the click and focus listeners, the avatar grid and keypadKeys. One onClick
 * and one onFocusChange serve all bound views, branching on which view fired. The age field opens
 * a full-screen dialog of five choices fetched from the server, a keypad edits the age directly,
 * and saving posts JSON, stores the age locally, posts an AgeUpdatedEvent and closes the screen.
 */
package com.example.administrator.game.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.administrator.game.BaseActivity
import com.example.administrator.game.MyApplication
import com.example.administrator.game.bean.BaseResponse
import com.example.administrator.game.bean.NameListBean
import com.example.administrator.game.bean.SelectAgeBean
import com.example.administrator.game.bean.TxBean
import com.example.administrator.game.constants.AppConstants
import com.example.administrator.game.event.AgeUpdatedEvent
import com.example.administrator.game.mitv.R
import com.example.administrator.game.utile.ImageLoader
import com.example.administrator.game.utile.JsonCallback
import com.example.administrator.game.utile.JsonUtils
import com.example.administrator.game.utile.LoadingJsonCallback
import com.example.administrator.game.utile.SpUtils
import com.example.administrator.game.utile.ToastUtil
import com.example.administrator.game.view.AvatarGridLayoutManager
import com.example.administrator.game.view.MyRecyclerViewToGrid
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.act_bjzl.*
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Serves as the single click and focus listener for the form views and keypad. The fields below
 * hold server replies and edit state shared by the network callbacks, the age dialog and the
 * listeners.
 */
class BJZLActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Avatar list reply. It is assigned in the avatar callback before listener binding, and
     * bindClickAndFocusListeners reads it to feed HeadAdapter.
     */
    private lateinit var txBean: TxBean
    /**
     * Set only when the name-list reply has code 200. onClick checks isInitialized because the
     * request may have failed or still be pending when the name field is clicked.
     */
    private lateinit var allNameBean: NameListBean
    /**
     * Position of the next name to show from allNameBean.data. It wraps back to 0 after the last
     * entry.
     */
    private var nameIndex: Int = 0
    /**
     * Set from the age-list reply just before showAgeDialog, whose listeners all read it.
     */
    private lateinit var selectAgeBean: SelectAgeBean

    /**
     * Assigned in bindClickAndFocusListeners. A view's position in this list decides what onClick
     * does with it.
     */
    private lateinit var keypadKeys: ArrayList<ImageView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_bjzl)
        initData()
    }

    private fun initData() {
        // Without the bundle there is nothing to edit, so the screen shows a message and closes
        // before any request starts.
        val bundle = intent.getBundleExtra("bundle")
        if (bundle == null) {
            ToastUtil.showMessage("数据出错")
            finish()
            return
        }
        ImageLoader.loadRounded(bjzl_head, 5, bundle.getString("head", ""))
        // The bundle's head value is kept as headPortrait, so saving without picking a new avatar
        // sends the original one.
        headPortrait = bundle.getString("head", "")

        ImageLoader.loadGif(bjzl_sz, AppConstants.NAME_ICON)
        ImageLoader.loadGif(bjzl_jp, AppConstants.KEYBOARD_BG)
        ImageLoader.loadGif(bjzl_bj, AppConstants.PAGE_BG)
        ImageLoader.loadGif(bjzl_bj1, AppConstants.PAGE_BG_OVERLAY)
        ImageLoader.loadGif(bjzl_ghtx, AppConstants.CHANGE_AVATAR_BUTTON)
        ImageLoader.loadGif(bjzl_bc, AppConstants.SAVE_BUTTON)


        bjzl_name.text = bundle.getString("name", "")
        bjzl_age.text = bundle.getString("age", "")
        // gender is compared with "男" here and in onClick. Any other value, including an empty
        // one, shows the second option as checked.
        gender = bundle.getString("sex", "")
        if (gender == "男") {
            ImageLoader.loadGif(bjzl_nan, AppConstants.MALE_CHECKED)
            ImageLoader.loadGif(bjzl_nv, AppConstants.GENDER_UNCHECKED)
        } else {
            ImageLoader.loadGif(bjzl_nan, AppConstants.GENDER_UNCHECKED)
            ImageLoader.loadGif(bjzl_nv, AppConstants.FEMALE_CHECKED)
        }


        // The name list loads alongside the avatar list. Its result is not needed until the name
        // field is clicked.
        OkGo.get<NameListBean>(AppConstants.URL_NAME_LIST)
            .tag(this)
            .execute(object : JsonCallback<NameListBean>(NameListBean::class.java) {
                override fun onSuccess(response: Response<NameListBean>?) {
                    val body = response?.body()
                    if (body == null) {
                        ToastUtil.showError(1)
                        finish()
                        return
                    }
                    if (body.code == 200) {
                        allNameBean = body
                        val data = allNameBean.data
                        if (data != null && data.isNotEmpty()) {
                            // The list is shuffled in place once, so each visit cycles through the
                            // names in a new order. A non-200 code leaves allNameBean unset.
                            Collections.shuffle(data)
                        }
                    }
                }
            })


        // Every path other than code 200 closes the screen: a null body, a non-200 code (its
        // message is shown) or a request error.
        val avatarListCallback = object : LoadingJsonCallback<TxBean>(this, TxBean::class.java) {
            override fun onSuccess(response: Response<TxBean>?) {
                val body = response?.body()
                if (body == null) {
                    ToastUtil.showError(1)
                    finish()
                    return
                }
                txBean = body
                if (txBean.code == 200) {
                    // Listeners are bound only here, after keypadKeys and txBean are set. onClick and
                    // onFocusChange read keypadKeys, so they can never fire before it is initialized.
                    bindClickAndFocusListeners()
                } else {
                    ToastUtil.showMessage(txBean.message)
                    finish()

                }
            }

            override fun onError(response: Response<TxBean>?) {
                ToastUtil.showError(2)
                finish()
            }
        }

        // Requests the avatar choices for the current MyApplication.userId. tag(this) marks the
        // request with this activity.
        OkGo.get<TxBean>(AppConstants.URL_AVATAR_LIST)
            .tag(this)
            .params("userId", MyApplication.userId)
            .execute(avatarListCallback)

    }

    /**
     * This is the only place a dialog choice is written into bjzl_age. A null name shows as empty
     * text.
     */
    private fun setAgeText(age: String?) {
        bjzl_age.text = age
    }

    /**
     * Builds a full-screen dialog with five age choices and a close button. It needs selectAgeBean
     * set and ageList holding at least five entries, since indexes 0 to 4 are read unchecked.
     * dialog_select1, 2, 3, 5 and 6 map to entries 0 to 4, and dialog_select4 only closes the
     * dialog.
     */
    private fun showAgeDialog() {
        val dialog = Dialog(this, R.style.Theme_Light_Dialog)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_selectage, null)
        // Throws if the dialog has no window. The padding is cleared and the size set to
        // MATCH_PARENT so the layout fills the screen.
        val window = dialog.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        dialog.setContentView(view)
        dialog.show()
        val dialogSelect = view.findViewById<View>(R.id.dialog_select) as ImageView
        ImageLoader.loadGif(dialogSelect, AppConstants.AGE_DIALOG_BG)
        val dialogSelect1 = view.findViewById<ImageView>(R.id.dialog_select1)
        val dialogSelect2 = view.findViewById<ImageView>(R.id.dialog_select2)
        val dialogSelect3 = view.findViewById<ImageView>(R.id.dialog_select3)
        val dialogSelect4 = view.findViewById<ImageView>(R.id.dialog_select4)
        val dialogSelect5 = view.findViewById<ImageView>(R.id.dialog_select5)
        val dialogSelect6 = view.findViewById<ImageView>(R.id.dialog_select6)
        ImageLoader.loadGif(dialogSelect4, AppConstants.AGE_DIALOG_CLOSE)


        // The focused close button scales to 1.17 and swaps to its focused image. Losing focus
        // restores scale 1 and the plain image.
        dialogSelect4.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus){
                    ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1f).start()
                    ImageLoader.loadGif(dialogSelect4, AppConstants.AGE_DIALOG_CLOSE_FOCUSED)
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(1f).start()
                    ImageLoader.loadGif(dialogSelect4, AppConstants.AGE_DIALOG_CLOSE)
                }
            }
        }

        // Each choice view carries an image only while focused. Gaining focus loads that entry's
        // imagesFocus, and losing focus clears the bitmap.
        dialogSelect1.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1f).start()
                ImageLoader.loadGif(dialogSelect1, AppConstants.IMAGE_BASE_URL + selectAgeBean.data.dataMap.ageList[0].imagesFocus)
            } else {
                ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(1f).start()
                dialogSelect1.setImageBitmap(null)
            }
        }
        dialogSelect2.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1f).start()
                ImageLoader.loadGif(dialogSelect2, AppConstants.IMAGE_BASE_URL + selectAgeBean.data.dataMap.ageList[1].imagesFocus)
            } else {
                ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(1f).start()
                dialogSelect2.setImageBitmap(null)
            }
        }
        dialogSelect3.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1f).start()
                ImageLoader.loadGif(dialogSelect3, AppConstants.IMAGE_BASE_URL + selectAgeBean.data.dataMap.ageList[2].imagesFocus)
            } else {
                ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(1f).start()
                dialogSelect3.setImageBitmap(null)
            }
        }

        // dialogSelect5 and dialogSelect6 take ageList entries 3 and 4, because dialogSelect4 is
        // the close button.
        dialogSelect5.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1f).start()
                ImageLoader.loadGif(dialogSelect5, AppConstants.IMAGE_BASE_URL + selectAgeBean.data.dataMap.ageList[3].imagesFocus)
            } else {
                ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(1f).start()
                dialogSelect5.setImageBitmap(null)
            }
        }
        dialogSelect6.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewCompat.animate(v).scaleX(1.17f).scaleY(1.17f).translationZ(1f).start()
                ImageLoader.loadGif(dialogSelect6, AppConstants.IMAGE_BASE_URL + selectAgeBean.data.dataMap.ageList[4].imagesFocus)
            } else {
                ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(1f).start()
                dialogSelect6.setImageBitmap(null)
            }
        }
        // The first choice's focused image is loaded directly and focus moved there, so the dialog
        // opens with entry 0 highlighted.
        ImageLoader.loadGif(dialogSelect1, AppConstants.IMAGE_BASE_URL + selectAgeBean.data.dataMap.ageList[0].imagesFocus)
        dialogSelect1.requestFocus()
        dialogSelect1.requestFocusFromTouch()

        // Picking a choice writes its name into bjzl_age and closes the dialog. Nothing reaches
        // the server until save is clicked.
        dialogSelect1.setOnClickListener {
            val name = selectAgeBean.data.dataMap.ageList[0].name
            setAgeText(name)
            dialog.dismiss()
        }
        dialogSelect4.setOnClickListener {
            dialog.dismiss()
        }
        dialogSelect2.setOnClickListener {
            val name = selectAgeBean.data.dataMap.ageList[1].name
            setAgeText(name)
            dialog.dismiss()
        }
        dialogSelect3.setOnClickListener {
            val name = selectAgeBean.data.dataMap.ageList[2].name
            setAgeText(name)
            dialog.dismiss()
        }
        dialogSelect5.setOnClickListener {
            val name = selectAgeBean.data.dataMap.ageList[3].name
            setAgeText(name)
            dialog.dismiss()
        }
        dialogSelect6.setOnClickListener {
            val name = selectAgeBean.data.dataMap.ageList[4].name
            setAgeText(name)
            dialog.dismiss()
        }

        dialog.setOnKeyListener(BackKeyDismissListener)

    }


    /**
     * Dismisses the dialog on the back key but returns false. The event is therefore not consumed
     * and can still reach the dialog's own key handling.
     */
    private object BackKeyDismissListener : DialogInterface.OnKeyListener {
        override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                dialogInterface?.dismiss()
            }
            return false
        }
    }

    /**
     * Keypad keys show a focus frame while focused. The other bound views show a pointer image
     * beside them, and some also swap their own image.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (keypadKeys.contains(v)) {
            var index = keypadKeys.indexOf(v)
            if (hasFocus) {
                ImageLoader.loadGif(keypadKeys[index], AppConstants.KEY_FOCUS_FRAME)
            } else {
                // Clearing the bitmap removes the frame, so an unfocused keypad key carries no
                // image here.
                keypadKeys[index].setImageBitmap(null)
            }
        } else {
            // Views that match none of the branches below are ignored.
            if (v == bjzl_name) {
                if (hasFocus) {
                    ImageLoader.loadGif(bjzl_name_shouzhi, AppConstants.FOCUS_POINTER)
                    ImageLoader.loadGif(bjzl_sz, AppConstants.NAME_ICON_FOCUSED)
                } else {
                    ImageLoader.loadGif(bjzl_sz, AppConstants.NAME_ICON)
                    bjzl_name_shouzhi.setImageBitmap(null)
                }
            } else if (v == bjzl_age) {
                if (hasFocus) {
                    ImageLoader.loadGif(bjzl_age_shouzhi, AppConstants.FOCUS_POINTER)
                } else {
                    bjzl_age_shouzhi.setImageBitmap(null)
                }
            } else if (v == bjzl_bc) {
                if (hasFocus) {
                    ImageLoader.loadGif(bjzl_bc, AppConstants.SAVE_BUTTON_FOCUSED)
                    ImageLoader.loadGif(bjzl_bc_shouzhi, AppConstants.FOCUS_POINTER)
                } else {
                    ImageLoader.loadGif(bjzl_bc, AppConstants.SAVE_BUTTON)
                    bjzl_bc_shouzhi.setImageBitmap(null)
                }
            } else if (v == bjzl_ghtx) {
                if (hasFocus) {
                    ImageLoader.loadGif(bjzl_ghtx, AppConstants.CHANGE_AVATAR_BUTTON_FOCUSED)
                    ImageLoader.loadGif(bjzl_ghtx_shouzhi, AppConstants.FOCUS_POINTER)
                } else {
                    ImageLoader.loadGif(bjzl_ghtx, AppConstants.CHANGE_AVATAR_BUTTON)
                    bjzl_ghtx_shouzhi.setImageBitmap(null)
                }
            } else if (v == bjzl_nan) {
                if (hasFocus) {
                    ImageLoader.loadGif(bjzl_nan_shouzhi, AppConstants.FOCUS_POINTER)
                } else {
                    bjzl_nan_shouzhi.setImageBitmap(null)
                }

            } else if (v == bjzl_nv) {
                if (hasFocus) {
                    ImageLoader.loadGif(bjzl_nv_shouzhi, AppConstants.FOCUS_POINTER)
                } else {
                    bjzl_nv_shouzhi.setImageBitmap(null)
                }

            }
        }

    }

    /**
     * Every view registered here must be handled in both onClick and onFocusChange. A keypad view
     * must also be added to keypadKeys, or its click is ignored.
     */
    private fun bindClickAndFocusListeners() {

        // Every listener points at this activity, which tells views apart by identity in onClick
        // and onFocusChange.
        bjzl_name.onFocusChangeListener = this
        bjzl_age.onFocusChangeListener = this
        bjzl_bc.onFocusChangeListener = this
        bjzl_ghtx.onFocusChangeListener = this
        bjzl_nan.onFocusChangeListener = this
        bjzl_nv.onFocusChangeListener = this
        bjzl_jp_0.onFocusChangeListener = this
        bjzl_jp_1.onFocusChangeListener = this
        bjzl_jp_2.onFocusChangeListener = this
        bjzl_jp_3.onFocusChangeListener = this
        bjzl_jp_4.onFocusChangeListener = this
        bjzl_jp_5.onFocusChangeListener = this
        bjzl_jp_6.onFocusChangeListener = this
        bjzl_jp_7.onFocusChangeListener = this
        bjzl_jp_8.onFocusChangeListener = this
        bjzl_jp_9.onFocusChangeListener = this
        bjzl_jp_gb.onFocusChangeListener = this
        bjzl_jp_qc.onFocusChangeListener = this

        bjzl_name.setOnClickListener(this)
        bjzl_age.setOnClickListener(this)
        bjzl_bc.setOnClickListener(this)
        bjzl_ghtx.setOnClickListener(this)
        bjzl_nan.setOnClickListener(this)
        bjzl_nv.setOnClickListener(this)
        bjzl_jp_0.setOnClickListener(this)
        bjzl_jp_1.setOnClickListener(this)
        bjzl_jp_2.setOnClickListener(this)
        bjzl_jp_3.setOnClickListener(this)
        bjzl_jp_4.setOnClickListener(this)
        bjzl_jp_5.setOnClickListener(this)
        bjzl_jp_6.setOnClickListener(this)
        bjzl_jp_7.setOnClickListener(this)
        bjzl_jp_8.setOnClickListener(this)
        bjzl_jp_9.setOnClickListener(this)
        bjzl_jp_gb.setOnClickListener(this)
        bjzl_jp_qc.setOnClickListener(this)


        // The grid is filled from txBean.data, which the avatar callback set just before calling
        // this method.
        val headAdapter = HeadAdapter(R.layout.item_bjzl_head, txBean.data)
        bjzl_rv.setAutoScroll(true)
        // The view and AvatarGridLayoutManager each receive the column count 4 separately.
        bjzl_rv.setColumnCount(4)
        val layoutManager = AvatarGridLayoutManager(this, 4)
        bjzl_rv.setScrollAhead(2)
        bjzl_rv.layoutManager = layoutManager
        bjzl_rv.adapter = headAdapter


        // Order matters: the last two entries are the clear key and the close key
        keypadKeys = arrayListOf(
            bjzl_jp_0, bjzl_jp_1,
            bjzl_jp_2,
            bjzl_jp_3,
            bjzl_jp_4,
            bjzl_jp_5,
            bjzl_jp_6,
            bjzl_jp_7,
            bjzl_jp_8,
            bjzl_jp_9,
            bjzl_jp_qc,
            bjzl_jp_gb
        )

        // The Handler uses the calling thread's looper, and focus moves to the name field 200 ms
        // after binding.
        Handler().postDelayed({
            bjzl_name.requestFocus()
            bjzl_name.requestFocusFromTouch()
        }, 200)

    }

    /**
     * Declared inner so its click handler can reach the activity's views and fields. Each avatar
     * tile shows a frame while focused and becomes the chosen avatar on click.
     */
    inner class HeadAdapter(layoutResId: Int, data: List<TxBean.TxItem>) :
        BaseQuickAdapter<TxBean.TxItem, BaseViewHolder>(layoutResId, data) {


        override fun convert(helper: BaseViewHolder, item: TxBean.TxItem) {
            // The image URL is IMAGE_BASE_URL plus item.image. The same string is stored as
            // headPortrait on click.
            ImageLoader.loadRounded(helper.getView<ImageView>(R.id.item_bjzl_head_pic), 5, AppConstants.IMAGE_BASE_URL + item.image)
            helper.getView<ImageView>(R.id.item_bjzl_head_pic).setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    ImageLoader.loadGif(helper.getView<ImageView>(R.id.item_bjzl_head_pic_k), AppConstants.AVATAR_FOCUS_FRAME)
                else
                    helper.getView<ImageView>(R.id.item_bjzl_head_pic_k).setImageBitmap(null)
            }
            // Choosing an avatar hides bjzl_cl2, shows bjzl_cl1 again and clears avatarPanelOpen,
            // which is the same state onKeyDown restores on back.
            helper.getView<ImageView>(R.id.item_bjzl_head_pic).setOnClickListener { v ->
                bjzl_cl1.visibility = View.VISIBLE
                bjzl_cl2.visibility = View.GONE
                avatarPanelOpen = false
                headPortrait = AppConstants.IMAGE_BASE_URL + item.image
                ImageLoader.loadRounded(bjzl_head, 5, AppConstants.IMAGE_BASE_URL + item.image)
            }
        }
    }

    /**
     * Current gender value. It is set from the bundle, toggled by the two gender views and sent on
     * save.
     */
    private var gender = ""
    /**
     * Avatar URL sent on save. It starts as the bundle's head value and is replaced when an avatar
     * is picked.
     */
    private var headPortrait = ""
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // keypadKeys has 12 entries. Indices 0 to 9 are the digit keys and append their index as a
        // digit. Index 10 is bjzl_jp_qc and clears the age. Index 11 is bjzl_jp_gb and hides the
        // keypad. The age is capped at three characters: "12" followed by 5 gives "125", and
        // further digits are ignored.
        if (keypadKeys.contains(v)) {
            val index = keypadKeys.indexOf(v)
            if (index < keypadKeys.size - 2) {
                if (bjzl_age.text.toString().length < 3)
                    bjzl_age.text = bjzl_age.text.toString() + index
            } else if (index == keypadKeys.size - 2) {
                bjzl_age.text = ""
            } else {
                // Hides bjzl_cl and moves focus back to bjzl_age.
                bjzl_cl.visibility = View.GONE
                bjzl_age.requestFocus()
                bjzl_age.requestFocusFromTouch()
            }
        } else {
            if (v == bjzl_name) {
                if (::allNameBean.isInitialized && allNameBean.data != null && allNameBean.data.isNotEmpty()) {
                    // Shows the name at nameIndex and then advances. With three names, index 2
                    // shows the last one and nameIndex wraps to 0.
                    bjzl_name.text = allNameBean.data[nameIndex]
                    nameIndex += 1
                    if (nameIndex > allNameBean.data.size - 1)
                        nameIndex = 0
                }
            } else if (v == bjzl_age) {
                // Each click on the age field fetches the age list again. The dialog opens only on
                // code 200; otherwise an error is shown and the screen stays as it is.
                OkGo.get<SelectAgeBean>(AppConstants.URL_AGE_LIST)
                    .tag(this)
                    .execute(object : LoadingJsonCallback<SelectAgeBean>(
                        this,
                        SelectAgeBean::class.java
                    ) {
                        override fun onSuccess(response: Response<SelectAgeBean>?) {
                            val body = response?.body()
                            if (body == null) {
                                ToastUtil.showError(1)
                            } else {
                                if (body.code == 200) {
                                    selectAgeBean = body
                                    showAgeDialog()
                                } else {
                                    ToastUtil.showError(1)
                                }

                            }
                        }
                    })
            } else if (v == bjzl_bc) {
                // LinkedHashMap keeps the keys in insertion order when the map is turned into
                // JSON.
                val profileValues = LinkedHashMap<String, Any?>()
                profileValues["user_id"] = MyApplication.userId
                profileValues["user_name"] = bjzl_name.text.toString()
                profileValues["gender"] = gender
                profileValues["head_portrait"] = headPortrait
                // Age is sent as the typed text, or as the integer 0 when the field is empty. For
                // example, typing "7" sends the string "7", and typing nothing sends 0.
                profileValues["age"] = if (bjzl_age.text.toString().isNotEmpty())
                    bjzl_age.text.toString() else 0
                OkGo.post<BaseResponse>(AppConstants.URL_SAVE_PROFILE)
                    .tag(this)
                    .upJson(JsonUtils.toJson(profileValues))
                    .execute(object : LoadingJsonCallback<BaseResponse>(
                        this@BJZLActivity, BaseResponse::class.java
                    ) {
                        override fun onSuccess(response: Response<BaseResponse>?) {
                            val body: BaseResponse? = response?.body()
                            if (body == null) {
                                ToastUtil.showError(1)
                            } else {
                                if (body.code == 200) {
                                    // The age is read from the field again when the reply arrives,
                                    // using the same empty-to-0 rule as the request.
                                    SpUtils.put(
                                        "user", "age", if (bjzl_age.text.toString().isNotEmpty())
                                            bjzl_age.text.toString() else 0
                                    )
                                    // Other listeners learn of the change through EventBus before
                                    // this screen closes. A non-200 reply keeps the screen open
                                    // and shows the server's message.
                                    EventBus.getDefault().post(AgeUpdatedEvent(0))
                                    finish()
                                } else {
                                    ToastUtil.showMessage(body.message)
                                }

                            }
                        }

                        override fun onError(response: Response<BaseResponse>?) {
                            ToastUtil.showError(2)
                        }
                    })
            } else if (v == bjzl_ghtx) {
                // Opens the avatar picker and sets avatarPanelOpen, so the back key closes the
                // panel instead of the screen.
                bjzl_cl1.visibility = View.GONE
                bjzl_cl2.visibility = View.VISIBLE
                avatarPanelOpen = true
            } else if (v == bjzl_nan) {
                // Acts only when gender is currently "女". Clicking the option that is already
                // selected changes nothing.
                if (gender == "女") {
                    gender = "男"
                    ImageLoader.loadGif(bjzl_nan, AppConstants.MALE_CHECKED)
                    ImageLoader.loadGif(bjzl_nv, AppConstants.GENDER_UNCHECKED)
                }

            } else if (v == bjzl_nv) {
                // Mirror of the branch above: it switches only when gender is currently "男".
                if (gender == "男") {
                    gender = "女"
                    ImageLoader.loadGif(bjzl_nan, AppConstants.GENDER_UNCHECKED)
                    ImageLoader.loadGif(bjzl_nv, AppConstants.FEMALE_CHECKED)
                }
            }

        }
    }

    /**
     * True while the avatar picker bjzl_cl2 is shown. bjzl_ghtx sets it, and an avatar click or
     * the back key clears it.
     */
    private var avatarPanelOpen = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Pressing back with the picker open only closes the picker. super.onKeyDown is skipped
        // for this press, so its default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && avatarPanelOpen) {
            avatarPanelOpen = false
            bjzl_cl1.visibility = View.VISIBLE
            bjzl_cl2.visibility = View.GONE
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


}
