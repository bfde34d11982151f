/*
 * onDraw stores the focused child's adapter position. getChildDrawingOrder, called for each child
 * slot while children are drawn, turns that into a row. With auto-scroll on, it scrolls toward
 * that row and remembers the last focused view and row. When focus is lost, that stored view takes
 * focus again.
 */
package com.example.administrator.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid variant: the focused position is divided by columnCount to get a row index, which drives scrolling
 * only; the focused child is drawn last.
 */
public class MyRecyclerViewToGrid extends RecyclerView {
    private Activity activity;

    private boolean autoScroll = false;
    private int mSelectedPosition = 0;
    private int columnCount = 0;
    private int scrollAhead = 1;
    private int lastRow = 0;
    private View view;

    public MyRecyclerViewToGrid(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 关键方法
        setChildrenDrawingOrderEnabled(true);
    }

    public MyRecyclerViewToGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyRecyclerViewToGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int mSelectedPosition = this.mSelectedPosition;
        if (mSelectedPosition != -1) {
            // columnCount must be set to a non-zero value before the first draw, or this integer division
            // throws.
            mSelectedPosition /= columnCount;
        }
        if (autoScroll) {
            if (mSelectedPosition == -1) {


                // On lost focus (row -1), focus returns to the last focused child, unless the last
                // recorded row was 0.
                if (view != null && lastRow != 0) {
                    view.requestFocus();
                }


            } else if (mSelectedPosition == 0) {
                smoothScrollToPosition(0);
            } else {
                // Scrolls to the row's first item with a fixed four per row: with columnCount 4,
                // position 9 is row 2, so the target is item 8.
                smoothScrollToPosition(mSelectedPosition * 4);
            }
            // While focus is away, lastRow and view keep their last real values, so the restore
            // above has a target.
            if (mSelectedPosition != -1)
                lastRow = mSelectedPosition;
            if (mSelectedPosition != -1)
                view = getFocusedChild();
        }


        // The drawing order works in child indices, so the focused child's own index is used.
        mSelectedPosition = indexOfChild(getFocusedChild());
        if (mSelectedPosition < 0) {
            return drawingPosition;
        } else {
            // Swaps slots: with 5 children and child 1 focused, slot 1 draws child 4 and slot 4
            // draws child 1; if the focused child is already last, slot 4 returns 4.
            if (drawingPosition == childCount - 1) {
                return (mSelectedPosition <= drawingPosition ? mSelectedPosition : drawingPosition);
            }
            if (drawingPosition == mSelectedPosition) {
                return childCount - 1;
            }
            return drawingPosition;

        }


    }

    /**
     * Returns the adapter position stored by onDraw, not the row; it is -1 when no child has
     * focus.
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public void onDraw(Canvas canvas) {
        mSelectedPosition = getChildAdapterPosition(getFocusedChild());
        super.onDraw(canvas);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }


    public void setAutoScroll(boolean s) {
        autoScroll = s;
    }

    public void setScrollAhead(int scrollAhead) {
        this.scrollAhead = scrollAhead;
    }
}
