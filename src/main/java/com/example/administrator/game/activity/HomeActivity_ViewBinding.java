/*
 * Binds the views of a HomeActivity layout to its fields and routes clicks on ten of them to the
 * activity's single onViewClicked method. unbind undoes all of this binding. The constructor
 * resolves every id against the given root view and keeps each clickable view a second time in
 * this object, so unbind can later remove its listener. The target reference marks the bound
 * state: the constructor sets it and the first unbind clears it. unbind can therefore succeed only
 * once, and only after a constructor that completed without throwing.
 */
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
    /**
     * The activity whose fields get filled; it becomes null when unbind runs, which is how a
     * repeated unbind is detected.
     */
    private HomeActivity target;
    /**
     * These ten fields each keep one clickable view from the constructor; unbind nulls the
     * activity's own fields first, so it needs these to reach the views and remove their
     * listeners.
     */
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

    /**
     * Expects view to be a root that contains every listed id; a missing id or a view of the wrong
     * class makes the Utils lookups throw, with the quoted text naming the field and method
     * affected, so the layout and these ids must change together.
     */
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        homeActivity.homeBj = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_bj, "field 'homeBj'", ImageView.class);
        // Clickable views take two steps: findRequiredView fetches the plain View, then castView
        // narrows it to the field's type, so the same object can be stored here and given a
        // listener.
        View pic6View = Utils.findRequiredView(view, R.id.home_pic6, "field 'homePic6' and method 'onViewClicked'");
        homeActivity.homePic6 = (ImageView) Utils.castView(pic6View, R.id.home_pic6, "field 'homePic6'", ImageView.class);
        this.viewHomePic6 = pic6View;
        // DebouncingOnClickListener ignores clicks that come after an accepted click and before
        // the re-enable it posts, so a double tap fires once; every listener forwards the clicked
        // view, so onViewClicked must tell the views apart by id.
        pic6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        View pic5View = Utils.findRequiredView(view, R.id.home_pic5, "field 'homePic5' and method 'onViewClicked'");
        homeActivity.homePic5 = (ImageView) Utils.castView(pic5View, R.id.home_pic5, "field 'homePic5'", ImageView.class);
        this.viewHomePic5 = pic5View;
        pic5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        View pic4View = Utils.findRequiredView(view, R.id.home_pic4, "field 'homePic4' and method 'onViewClicked'");
        homeActivity.homePic4 = (ImageView) Utils.castView(pic4View, R.id.home_pic4, "field 'homePic4'", ImageView.class);
        this.viewHomePic4 = pic4View;
        pic4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        View pic3View = Utils.findRequiredView(view, R.id.home_pic3, "field 'homePic3' and method 'onViewClicked'");
        homeActivity.homePic3 = (ImageView) Utils.castView(pic3View, R.id.home_pic3, "field 'homePic3'", ImageView.class);
        this.viewHomePic3 = pic3View;
        pic3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        View pic2View = Utils.findRequiredView(view, R.id.home_pic2, "field 'homePic2' and method 'onViewClicked'");
        homeActivity.homePic2 = (ImageView) Utils.castView(pic2View, R.id.home_pic2, "field 'homePic2'", ImageView.class);
        this.viewHomePic2 = pic2View;
        pic2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        View pic1View = Utils.findRequiredView(view, R.id.home_pic1, "field 'homePic1' and method 'onViewClicked'");
        homeActivity.homePic1 = (ImageView) Utils.castView(pic1View, R.id.home_pic1, "field 'homePic1'", ImageView.class);
        this.viewHomePic1 = pic1View;
        pic1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        // Views with no listener use findRequiredViewAsType, which looks up and casts in one call,
        // and no second reference is kept here.
        homeActivity.homePic11 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_pic11, "field 'homePic11'", ImageView.class);
        View dakaView = Utils.findRequiredView(view, R.id.home_daka, "field 'homeDaka' and method 'onViewClicked'");
        homeActivity.homeDaka = (ImageView) Utils.castView(dakaView, R.id.home_daka, "field 'homeDaka'", ImageView.class);
        this.viewHomeDaka = dakaView;
        dakaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        // The "1" variants next to each clickable image are bound as plain ImageViews with no
        // click handling of their own.
        homeActivity.homeDaka1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_daka1, "field 'homeDaka1'", ImageView.class);
        View dinggouView = Utils.findRequiredView(view, R.id.home_dinggou, "field 'homeDinggou' and method 'onViewClicked'");
        homeActivity.homeDinggou = (ImageView) Utils.castView(dinggouView, R.id.home_dinggou, "field 'homeDinggou'", ImageView.class);
        this.viewHomeDinggou = dinggouView;
        dinggouView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        homeActivity.homeDinggou1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_dinggou1, "field 'homeDinggou1'", ImageView.class);
        homeActivity.homeUserinfo = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_userinfo, "field 'homeUserinfo'", ImageView.class);
        homeActivity.homeUserinfo1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_userinfo1, "field 'homeUserinfo1'", ImageView.class);
        // The user info block is a ConstraintLayout rather than an ImageView, so the cast names
        // that class; a click anywhere in the block reaches onViewClicked like the image clicks.
        View userinfoClView = Utils.findRequiredView(view, R.id.home_userinfo_cl, "field 'home_userinfo_cl' and method 'onViewClicked'");
        homeActivity.home_userinfo_cl = (ConstraintLayout) Utils.castView(userinfoClView, R.id.home_userinfo_cl, "field 'home_userinfo_cl'", ConstraintLayout.class);
        this.viewHomeUserinfoCl = userinfoClView;
        userinfoClView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        homeActivity.homeHead = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_head, "field 'homeHead'", ImageView.class);
        homeActivity.home_age = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_age, "field 'home_age'", ImageView.class);
        View mzylView = Utils.findRequiredView(view, R.id.home_mzyl, "field 'homeMzyl' and method 'onViewClicked'");
        homeActivity.homeMzyl = (ImageView) Utils.castView(mzylView, R.id.home_mzyl, "field 'homeMzyl'", ImageView.class);
        this.viewHomeMzyl = mzylView;
        mzylView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                homeActivity.onViewClicked(clicked);
            }
        });
        homeActivity.homeMzyl1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.home_mzyl1, "field 'homeMzyl1'", ImageView.class);
        // The four TextViews of the user info block are bound for the activity to fill; they have
        // no listeners.
        homeActivity.homeUserinfoName = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_name, "field 'homeUserinfoName'", TextView.class);
        homeActivity.homeUserinfoJb = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_jb, "field 'homeUserinfoJb'", TextView.class);
        homeActivity.homeUserinfoNl = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_nl, "field 'homeUserinfoNl'", TextView.class);
        homeActivity.homeUserinfoSc = (TextView) Utils.findRequiredViewAsType(view, R.id.home_userinfo_sc, "field 'homeUserinfoSc'", TextView.class);
        // The view at home_rv must be a MyRecyclerView or a subclass of it, or the cast throws
        // while binding.
        homeActivity.homeRv = (MyRecyclerView) Utils.findRequiredViewAsType(view, R.id.home_rv, "field 'homeRv'", MyRecyclerView.class);
        homeActivity.home_ll = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.home_ll, "field 'home_ll'", LinearLayout.class);
    }

    /**
     * Releases everything the constructor set: it clears target, nulls all 25 activity fields,
     * then removes each of the ten click listeners and drops the stored views.
     */
    @Override
    public void unbind() {
        HomeActivity homeActivity = this.target;
        // A null target means unbind already ran, so a second call goes straight to the throw
        // below and does not touch the already-nulled view fields.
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
            // Uses the stored views because the activity's fields were nulled above; clearing the
            // listener also drops the anonymous listener that holds the activity.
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
