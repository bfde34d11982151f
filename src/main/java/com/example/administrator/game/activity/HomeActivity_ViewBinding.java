package com.example.administrator.game.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.game.mitv.R;
import com.example.administrator.game.view.MyRecyclerView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    private View viewHomeMzyl;
    private View viewHomePic4;
    private View viewHomePic3;
    private View viewHomePic2;
    private View viewHomePic1;
    private View viewHomeDaka;
    private View viewHomeDinggou;
    private View viewHomeUserinfoCl;
    private View viewHomePic6;
    private View viewHomePic5;

    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        homeActivity.homeBj = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_bj, "field 'homeBj'", ImageView.class);
        View a2 = Utils.findRequiredView(view, R.id.home_pic6, "field 'homePic6' and method 'onViewClicked'");
        homeActivity.homePic6 = (ImageView) Utils.castView(a2, R.id.home_pic6, "field 'homePic6'", ImageView.class);
        this.viewHomePic6 = a2;
        a2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        View a3 = Utils.findRequiredView(view, R.id.home_pic5, "field 'homePic5' and method 'onViewClicked'");
        homeActivity.homePic5 = (ImageView) Utils.castView(a3, R.id.home_pic5, "field 'homePic5'", ImageView.class);
        this.viewHomePic5 = a3;
        a3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        View a4 = Utils.findRequiredView(view, R.id.home_pic4, "field 'homePic4' and method 'onViewClicked'");
        homeActivity.homePic4 = (ImageView) Utils.castView(a4, R.id.home_pic4, "field 'homePic4'", ImageView.class);
        this.viewHomePic4 = a4;
        a4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        View a5 = Utils.findRequiredView(view, R.id.home_pic3, "field 'homePic3' and method 'onViewClicked'");
        homeActivity.homePic3 = (ImageView) Utils.castView(a5, R.id.home_pic3, "field 'homePic3'", ImageView.class);
        this.viewHomePic3 = a5;
        a5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        View a6 = Utils.findRequiredView(view, R.id.home_pic2, "field 'homePic2' and method 'onViewClicked'");
        homeActivity.homePic2 = (ImageView) Utils.castView(a6, R.id.home_pic2, "field 'homePic2'", ImageView.class);
        this.viewHomePic2 = a6;
        a6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        View a7 = Utils.findRequiredView(view, R.id.home_pic1, "field 'homePic1' and method 'onViewClicked'");
        homeActivity.homePic1 = (ImageView) Utils.castView(a7, R.id.home_pic1, "field 'homePic1'", ImageView.class);
        this.viewHomePic1 = a7;
        a7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        homeActivity.homePic11 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_pic11, "field 'homePic11'", ImageView.class);
        View a8 = Utils.findRequiredView(view, R.id.home_daka, "field 'homeDaka' and method 'onViewClicked'");
        homeActivity.homeDaka = (ImageView) Utils.castView(a8, R.id.home_daka, "field 'homeDaka'", ImageView.class);
        this.viewHomeDaka = a8;
        a8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        homeActivity.homeDaka1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_daka1, "field 'homeDaka1'", ImageView.class);
        View a9 = Utils.findRequiredView(view, R.id.home_dinggou, "field 'homeDinggou' and method 'onViewClicked'");
        homeActivity.homeDinggou = (ImageView) Utils.castView(a9, R.id.home_dinggou, "field 'homeDinggou'", ImageView.class);
        this.viewHomeDinggou = a9;
        a9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        homeActivity.homeDinggou1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_dinggou1, "field 'homeDinggou1'", ImageView.class);
        homeActivity.homeUserinfo = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_userinfo, "field 'homeUserinfo'", ImageView.class);
        homeActivity.homeUserinfo1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_userinfo1, "field 'homeUserinfo1'", ImageView.class);
        View a10 = Utils.findRequiredView(view, R.id.home_userinfo_cl, "field 'home_userinfo_cl' and method 'onViewClicked'");
        homeActivity.home_userinfo_cl = (ConstraintLayout) Utils.castView(a10, R.id.home_userinfo_cl, "field 'home_userinfo_cl'", ConstraintLayout.class);
        this.viewHomeUserinfoCl = a10;
        a10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        homeActivity.homeHead = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_head, "field 'homeHead'", ImageView.class);
        homeActivity.home_age = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_age, "field 'home_age'", ImageView.class);
        View a11 = Utils.findRequiredView(view, R.id.home_mzyl, "field 'homeMzyl' and method 'onViewClicked'");
        homeActivity.homeMzyl = (ImageView) Utils.castView(a11, R.id.home_mzyl, "field 'homeMzyl'", ImageView.class);
        this.viewHomeMzyl = a11;
        a11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeActivity.onViewClicked(view2);
            }
        });
        homeActivity.homeMzyl1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_mzyl1, "field 'homeMzyl1'", ImageView.class);
        homeActivity.homeUserinfoName = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_name, "field 'homeUserinfoName'", TextView.class);
        homeActivity.homeUserinfoJb = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_jb, "field 'homeUserinfoJb'", TextView.class);
        homeActivity.homeUserinfoNl = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_nl, "field 'homeUserinfoNl'", TextView.class);
        homeActivity.homeUserinfoSc = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_sc, "field 'homeUserinfoSc'", TextView.class);
        homeActivity.homeRv = (MyRecyclerView) Utils.findRequiredViewAsType(view, R.id.home_rv, "field 'homeRv'", MyRecyclerView.class);
        homeActivity.home_ll = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.home_ll, "field 'home_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity homeActivity = this.target;
        if (homeActivity != null) {
            this.target = null;
            homeActivity.homeBj = null;
            homeActivity.homePic6 = null;
            homeActivity.homePic5 = null;
            homeActivity.homePic4 = null;
            homeActivity.homePic3 = null;
            homeActivity.homePic2 = null;
            homeActivity.homePic1 = null;
            homeActivity.homePic11 = null;
            homeActivity.homeDaka = null;
            homeActivity.homeDaka1 = null;
            homeActivity.homeDinggou = null;
            homeActivity.homeDinggou1 = null;
            homeActivity.homeUserinfo = null;
            homeActivity.homeUserinfo1 = null;
            homeActivity.home_userinfo_cl = null;
            homeActivity.homeHead = null;
            homeActivity.home_age = null;
            homeActivity.homeMzyl = null;
            homeActivity.homeMzyl1 = null;
            homeActivity.homeUserinfoName = null;
            homeActivity.homeUserinfoJb = null;
            homeActivity.homeUserinfoNl = null;
            homeActivity.homeUserinfoSc = null;
            homeActivity.homeRv = null;
            homeActivity.home_ll = null;
            this.viewHomePic6.setOnClickListener(null);
            this.viewHomePic6 = null;
            this.viewHomePic5.setOnClickListener(null);
            this.viewHomePic5 = null;
            this.viewHomePic4.setOnClickListener(null);
            this.viewHomePic4 = null;
            this.viewHomePic3.setOnClickListener(null);
            this.viewHomePic3 = null;
            this.viewHomePic2.setOnClickListener(null);
            this.viewHomePic2 = null;
            this.viewHomePic1.setOnClickListener(null);
            this.viewHomePic1 = null;
            this.viewHomeDaka.setOnClickListener(null);
            this.viewHomeDaka = null;
            this.viewHomeDinggou.setOnClickListener(null);
            this.viewHomeDinggou = null;
            this.viewHomeUserinfoCl.setOnClickListener(null);
            this.viewHomeUserinfoCl = null;
            this.viewHomeMzyl.setOnClickListener(null);
            this.viewHomeMzyl = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
