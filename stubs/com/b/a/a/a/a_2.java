// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter under the short name com.b.a.a.a.a_2 (library not served by any registry).
package com.b.a.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class a_2<T extends MultiItemEntity, K extends c_2> extends BaseMultiItemQuickAdapter<T, K> {

    public a_2(List<T> data) {
        super(data);
    }

    /** addItemType. */
    protected void a(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }

    /** convert. */
    protected abstract void a(K helper, T item);

    @Override
    protected void convert(K helper, T item) {
        a(helper, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always a plain c_2 here, while BaseQuickAdapter itself builds K by reflection.
        return (K) new c_2(view);
    }
}
