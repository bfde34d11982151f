/*
 * Binds PayActivity's six views from the layout, two of them clickable, and undoes the binding on
 * unbind. The pay_pic2 and pay_pic3 views both send their clicks to the same onViewClicked, which
 * gets the clicked view so it can tell them apart. The two clickable views are also kept here so
 * unbind can remove their listeners.
 */
package com.example.administrator.game.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.game.mitv.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;
    /**
     * These two fields are held only so that unbind can detach the click listeners.
     */
    private View viewPayPic2;
    private View viewPayPic3;

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;
        target.payBj = Utils.findRequiredViewAsType(source, R.id.pay_bj, "field 'payBj'", ImageView.class);
        target.payBj1 = Utils.findRequiredViewAsType(source, R.id.pay_bj1, "field 'payBj1'", ImageView.class);
        target.payPic1 = Utils.findRequiredViewAsType(source, R.id.pay_pic1, "field 'payPic1'", ImageView.class);
        // The view is looked up as a plain View first, because the same reference is needed for
        // the cast field and for the listener.
        View view = Utils.findRequiredView(source, R.id.pay_pic2, "field 'payPic2' and method 'onViewClicked'");
        target.payPic2 = Utils.castView(view, R.id.pay_pic2, "field 'payPic2'", ImageView.class);
        viewPayPic2 = view;
        // The listener is debounced, so a second quick press is dropped and does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_pic3, "field 'payPic3' and method 'onViewClicked'");
        target.payPic3 = Utils.castView(view, R.id.pay_pic3, "field 'payPic3'", ImageView.class);
        viewPayPic3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.payCl = Utils.findRequiredViewAsType(source, R.id.pay_cl, "field 'payCl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.payBj = null;
        target.payBj1 = null;
        target.payPic1 = null;
        target.payPic2 = null;
        target.payPic3 = null;
        target.payCl = null;
        // The listeners are removed so the views no longer hold the activity through them.
        viewPayPic2.setOnClickListener(null);
        viewPayPic2 = null;
        viewPayPic3.setOnClickListener(null);
        viewPayPic3 = null;
    }
}
