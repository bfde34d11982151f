/*
 * Shows the signed-in user's profile and lets the focused edit button open the profile editor.
 * onCreate sets up only the fixed pictures and the button. The profile is fetched on every
 * onResume, and a successful answer fills the text views and also keeps the profile in user for
 * the editor. Each failed answer shows a toast and closes the screen.
 */
package com.example.administrator.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.MyApplication;
import com.example.administrator.game.bean.UserStatsResponse;
import com.example.administrator.game.constants.AppConstants;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * The user centre: the signed-in user's avatar, name, age, gender and gold coins, and a button
 * that edits the profile.
 */
public class UserInFoActivity extends BaseActivity {
    /**
     * This is null until the first answer arrives, and editProfile reads from it.
     */
    private UserStatsResponse.UserAbility user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userinfo);
        ImageLoader.loadGif((ImageView) findViewById(R.id.userinfo_bj), AppConstants.USERINFO_BG);
        ImageView edit = findViewById(R.id.userinfo_edit);
        ImageLoader.loadGif(edit, AppConstants.USERINFO_EDIT);
        edit.setOnFocusChangeListener((v, hasFocus) ->
                ImageLoader.loadGif(edit, hasFocus ? AppConstants.USERINFO_EDIT_FOCUS : AppConstants.USERINFO_EDIT));
        edit.setOnClickListener(v -> editProfile());
        // Posted so the edit button takes focus after layout, which also switches it to its focus
        // picture.
        edit.post(edit::requestFocus);
    }

    /** Loaded on every return, so a saved profile shows at once. */
    @Override
    protected void onResume() {
        super.onResume();
        OkGo.<UserStatsResponse>get(AppConstants.USER_STATS_URL).tag(this)
                .params("userId", MyApplication.userId)
                .execute(new JsonCallback<UserStatsResponse>(UserStatsResponse.class) {
                    @Override
                    public void onSuccess(Response<UserStatsResponse> response) {
                        // There are three outcomes. No body gives the code 1 toast, and a code
                        // other than 200 shows the server's own message; both close the screen.
                        // Only code 200 fills the views.
                        UserStatsResponse body = response.body();
                        if (body == null) {
                            ToastUtil.showError(1);
                            finish();
                        } else if (body.getCode() != 200) {
                            ToastUtil.showMessage(body.getMessage());
                            finish();
                        } else {
                            show(body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<UserStatsResponse> response) {
                        ToastUtil.showError(2);
                        finish();
                    }
                });
    }

    /**
     * Each new answer replaces the kept profile, so the editor starts from the values on screen.
     * The avatar is loaded through the rounded loader with 5 passed to it, and each text line gets
     * its fixed label.
     */
    private void show(UserStatsResponse.UserAbility user) {
        this.user = user;
        ImageLoader.loadRounded((ImageView) findViewById(R.id.userinfo_head), 5, user.getHeadPortrait());
        ((TextView) findViewById(R.id.userinfo_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.userinfo_age)).setText("年龄∶ " + user.getAge());
        ((TextView) findViewById(R.id.userinfo_sex)).setText("性别∶ " + user.getGender());
        ((TextView) findViewById(R.id.userinfo_jb)).setText("金币∶ " + user.getGoldCoin());
    }

    /** Opens the profile editor with the values shown. */
    private void editProfile() {
        // A press before the first answer has arrived does nothing, so an empty editor is not
        // opened.
        if (user == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("head", user.getHeadPortrait());
        bundle.putString("name", user.getUserName());
        // Age and gender are passed as the strings the server sent, under the keys age and sex.
        bundle.putString("age", user.getAge());
        bundle.putString("sex", user.getGender());
        startActivity(new Intent(this, BJZLActivity.class).putExtra("bundle", bundle));
    }
}
