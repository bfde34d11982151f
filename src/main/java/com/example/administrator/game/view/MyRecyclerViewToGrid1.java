/*
 * Keeps the focused row of a focus-driven grid in view by scrolling one row beyond it in the
 * direction focus moved. onDraw stores the focused child's adapter position. getChildDrawingOrder,
 * called for each child slot during drawing, divides that by columnCount into a row and compares
 * it with lastRow to pick a scroll target when auto-scroll is on. It also draws the focused child
 * last, so that child sits on top.
 */
package com.example.administrator.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerViewToGrid1 extends RecyclerView {
    private Activity activity;

    private boolean autoScroll = false;
    private int mSelectedPosition = 0;
    private int columnCount = 0;
    private int scrollAhead = 1;
    private int lastRow = 0;
    private View view;
    private View lastFocusedChild;

    public MyRecyclerViewToGrid1(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 关键方法
        setChildrenDrawingOrderEnabled(true);
    }

    public MyRecyclerViewToGrid1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyRecyclerViewToGrid1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {

        if (getFocusedChild() != null) {
            lastFocusedChild = getFocusedChild();
        }

        int mSelectedPosition = this.mSelectedPosition;
        if (mSelectedPosition != -1) {
            // columnCount must be non-zero before the first draw, or this integer division throws.
            mSelectedPosition /= columnCount;
        }
        if (autoScroll) {


            if (mSelectedPosition != -1) {


                if (mSelectedPosition == 0) {
                    smoothScrollToPosition(0);
                } else
                    if (mSelectedPosition > lastRow) {
                        smoothScrollToPosition(mSelectedPosition * 4 + 4);
                    } else if (mSelectedPosition < lastRow) {
                    smoothScrollToPosition(mSelectedPosition * 4 - 4);

                }

            }


            // Updated even when focus is lost, so lastRow can hold -1.
            lastRow = mSelectedPosition;
            // view is refreshed only while a child holds focus.
            if (mSelectedPosition != -1)
                view = getFocusedChild();
        }


        // The drawing order works in child indices, so the focused child's own index is used.
        mSelectedPosition = indexOfChild(getFocusedChild());
        if (mSelectedPosition < 0) {
            return drawingPosition;
        } else {
            if (drawingPosition == childCount - 1) {
                // With 6 children and child 2 focused, slot 2 draws child 5 and slot 5 draws child
                // 2, so the focused child is drawn on top.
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
