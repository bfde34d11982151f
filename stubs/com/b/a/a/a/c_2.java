// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder under the short name com.b.a.a.a.c_2 (library not served by any registry).
package com.b.a.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class c_2 extends BaseViewHolder {

    public c_2(View itemView) {
        super(itemView);
    }

    /** getView. */
    public <T extends View> T c(int viewId) {
        return getView(viewId);
    }

    /** The item's position. */
    public int d() {
        return getLayoutPosition();
    }

    /** The item's view type. */
    public int i() {
        return getItemViewType();
    }

    /** Shows the view, or takes it out of the layout (GONE). */
    public void b(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
