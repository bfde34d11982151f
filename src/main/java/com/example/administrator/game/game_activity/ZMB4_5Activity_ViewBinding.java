/*
 * Fills eighteen view fields of a ZMB4_5Activity from an inflated layout and clears them again in
 * unbind(). Each lookup checks that the id exists and that the view has the requested class before
 * assigning it. unbind() works only once, since it first drops the stored activity reference.
 */
package com.example.administrator.game.game_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.game.mitv.R;

/**
 * Unbinder kept by the caller and used once to release the activity's view fields.
 */
public class ZMB4_5Activity_ViewBinding implements Unbinder {
    private ZMB4_5Activity target;

    /**
     * Lookups stop at the first missing or wrongly typed view, with IllegalStateException naming
     * the field. The fields above that point stay assigned.
     */
    public ZMB4_5Activity_ViewBinding(ZMB4_5Activity target, View source) {
        this.target = target;
        target.sdwdj45Gz = Utils.findRequiredViewAsType(source, R.id.sdwdj_4_5_gz, "field 'sdwdj45Gz'", ImageView.class);
        target.sdwdj45GzPic = Utils.findRequiredViewAsType(source, R.id.sdwdj_4_5_gz_pic, "field 'sdwdj45GzPic'", ImageView.class);
        // lhpt23Bj reads cjzx23_bj here, not an lhpt id, and lhpt23Tv below reads cjzx23_tv.
        // Renaming those ids in the layout must be matched here.
        target.lhpt23Bj = Utils.findRequiredViewAsType(source, R.id.cjzx23_bj, "field 'lhpt23Bj'", ImageView.class);
        target.zmb23Jiantou = Utils.findRequiredViewAsType(source, R.id.zmb_2_3_jiantou, "field 'zmb23Jiantou'", ImageView.class);
        target.zmb23Pic = Utils.findRequiredViewAsType(source, R.id.zmb2_3_pic, "field 'zmb23Pic'", ImageView.class);
        target.ssbb23Age = Utils.findRequiredViewAsType(source, R.id.ssbb_2_3_age, "field 'ssbb23Age'", ImageView.class);
        // The three ysty ids here use the ysty_2_3_pic_3_pic_... form, with an underscore before
        // 3. ZMB3_4 uses ysty2_3_pic3_pic_..., and ZMB5_6 and ZMB6_7 use ysty_2_3_pic3_pic_....
        target.ysty23pic3PicSucc = Utils.findRequiredViewAsType(source, R.id.ysty_2_3_pic_3_pic_succ, "field 'ysty23pic3PicSucc'", ImageView.class);
        target.ysty23pic3PicError = Utils.findRequiredViewAsType(source, R.id.ysty_2_3_pic_3_pic_error, "field 'ysty23pic3PicError'", ImageView.class);
        target.ysty23pic3PicYanhua = Utils.findRequiredViewAsType(source, R.id.ysty_2_3_pic_3_pic_yanhua, "field 'ysty23pic3PicYanhua'", ImageView.class);
        target.zmb231 = Utils.findRequiredViewAsType(source, R.id.zmb2_3_1, "field 'zmb231'", ImageView.class);
        target.zmb232 = Utils.findRequiredViewAsType(source, R.id.zmb2_3_2, "field 'zmb232'", ImageView.class);
        target.zmb233 = Utils.findRequiredViewAsType(source, R.id.zmb2_3_3, "field 'zmb233'", ImageView.class);
        // Adds a fourth numbered view and its picture (zmb2_3_4 and zmb2_3_4_pic) beyond the three
        // that ZMB3_4Activity binds.
        target.zmb234 = Utils.findRequiredViewAsType(source, R.id.zmb2_3_4, "field 'zmb234'", ImageView.class);
        target.zmb31Pic = Utils.findRequiredViewAsType(source, R.id.zmb2_3_1_pic, "field 'zmb31Pic'", ImageView.class);
        target.zmb32Pic = Utils.findRequiredViewAsType(source, R.id.zmb2_3_2_pic, "field 'zmb32Pic'", ImageView.class);
        target.zmb33Pic = Utils.findRequiredViewAsType(source, R.id.zmb2_3_3_pic, "field 'zmb33Pic'", ImageView.class);
        target.zmb34Pic = Utils.findRequiredViewAsType(source, R.id.zmb2_3_4_pic, "field 'zmb34Pic'", ImageView.class);
        target.lhpt23Tv = Utils.findRequiredViewAsType(source, R.id.cjzx23_tv, "field 'lhpt23Tv'", TextView.class);
    }

    /**
     * Nulls all eighteen fields. Code in the activity that reads them afterwards gets null.
     */
    @Override
    public void unbind() {
        ZMB4_5Activity target = this.target;
        // A repeated call fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdwdj45Gz = null;
        target.sdwdj45GzPic = null;
        target.lhpt23Bj = null;
        target.zmb23Jiantou = null;
        target.zmb23Pic = null;
        target.ssbb23Age = null;
        target.ysty23pic3PicSucc = null;
        target.ysty23pic3PicError = null;
        target.ysty23pic3PicYanhua = null;
        target.zmb231 = null;
        target.zmb232 = null;
        target.zmb233 = null;
        target.zmb234 = null;
        target.zmb31Pic = null;
        target.zmb32Pic = null;
        target.zmb33Pic = null;
        target.zmb34Pic = null;
        target.lhpt23Tv = null;
    }
}
