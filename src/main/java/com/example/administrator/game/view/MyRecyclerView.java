package com.example.administrator.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that draws the focused child last so it overlaps its neighbours. It can also scroll
 * so items beyond the focus stay visible.
 */
public class MyRecyclerView extends RecyclerView {
    private Activity activity;
    private boolean autoScroll = false;
    private int mSelectedPosition = 0;
    private int scrollAhead = 1;
    private int lastPosition = 0;
    private View view;

    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * Without this call, getChildDrawingOrder is never called.
     */
    private void init() {
        // 关键方法
        setChildrenDrawingOrderEnabled(true);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Reads the position stored in onDraw; -1 means no child has focus.
        int mSelectedPosition = this.mSelectedPosition;
        if (autoScroll) {
            if (mSelectedPosition == -1) {
                // With scrolling on, losing focus is reported to the callback.
                if (callBack != null){
                    callBack.lose();
                }


            } else if (mSelectedPosition == 0) {
                smoothScrollToPosition(0);
            } else if (mSelectedPosition > lastPosition) {
                // Moving forward scrolls scrollAhead items past the selection; moving back scrolls
                // scrollAhead items before it, but not below 0.
                smoothScrollToPosition(mSelectedPosition + scrollAhead);


            } else if (mSelectedPosition < lastPosition) {
                smoothScrollToPosition((mSelectedPosition - scrollAhead) >= 0 ? (mSelectedPosition - scrollAhead) : 0);
            }
            // Kept so the next call can tell the direction. This method runs once per child index,
            // so the scroll logic also runs that often.
            lastPosition = mSelectedPosition;
        }

        // The drawing order works in child indices, so the focused child's own index is used.
        mSelectedPosition = indexOfChild(getFocusedChild());
        // 选中项最后绘制，使其显示在最上层
        if (mSelectedPosition < 0) {
            return drawingPosition;
        } else {
            // Swaps two slots: the last drawing slot gets the selected child and the selected slot
            // gets the last child. For example, with 5 children and 2 selected, the order is
            // 0,1,4,3,2.
            if (drawingPosition == childCount - 1) {
                return (mSelectedPosition <= drawingPosition ? mSelectedPosition : drawingPosition);
            }
            if (drawingPosition == mSelectedPosition) {
                return childCount - 1;
            }
            return drawingPosition;

        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Updated before drawing so the order follows the current focus. The adapter position is
        // used for scrolling; the drawing order takes the focused child's index.
        mSelectedPosition = getChildAdapterPosition(getFocusedChild());
        super.onDraw(canvas);
    }

    private MyRecyclerView.LoseCallback callBack;

    public interface LoseCallback {
        void lose();
    }

    public void setCallBack(MyRecyclerView.LoseCallback callBack) {
        this.callBack = callBack;
    }

    public void setAutoScroll(boolean s) {
        autoScroll = s;
    }

    public void setScrollAhead(int scrollAhead) {
        this.scrollAhead = scrollAhead;
    }
}
