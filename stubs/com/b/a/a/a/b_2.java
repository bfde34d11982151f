// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under the short name com.b.a.a.a.b_2 (library not served by any registry).
package com.b.a.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class b_2<T, K extends c_2> extends BaseQuickAdapter<T, K> {

    public b_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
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
        // Always a plain c_2, even when K is a subclass; BaseQuickAdapter builds K by reflection.
        return (K) new c_2(view);
    }

    /** setOnItemClickListener. */
    public void a(a_2 listener) {
        setOnItemClickListener(listener);
    }

    /** OnItemClickListener: a(adapter, view, position) = onItemClick. */
    public interface a_2 extends OnItemClickListener {
        void a(b_2 adapter, View view, int position);

        @Override
        default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            a((b_2) adapter, view, position);
        }
    }
}
