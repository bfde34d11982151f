package com.example.administrator.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid variant: the focused position is divided by cont to get a row index, which drives scrolling
 * only; the focused child is drawn last.
 */
public class MyRecyclerViewToGrid extends RecyclerView {
    private Activity acitivty;

    private boolean isS = false;
    private int mSelectedPosition = 0;
    private int cont = 0;
    private int toPosition = 1;
    private int po = 0;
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
    protected int getChildDrawingOrder(int childCount, int i) {
        int mSelectedPosition = this.mSelectedPosition;
        if (mSelectedPosition != -1) {
            // cont must be set to a non-zero value before the first draw, or this integer division
            // throws.
            mSelectedPosition /= cont;
        }
        if (isS) {
            if (mSelectedPosition == -1) {


                // When focus leaves the list, the last focused child takes focus back, unless the
                // previous row was 0.
                if (view != null && po != 0) {
                    view.requestFocus();
                }


            } else if (mSelectedPosition == 0) {
                smoothScrollToPosition(0);
            } else {
                // Scrolls to row times 4, the first item of that row when there are four columns.
                smoothScrollToPosition(mSelectedPosition * 4);
            }
            if (mSelectedPosition != -1)
                po = mSelectedPosition;
            // Stored only while a child has focus, so the restore target survives losing focus.
            if (mSelectedPosition != -1)
                view = getFocusedChild();
        }


        // The drawing order works in child indices, so the focused child's own index is used.
        mSelectedPosition = indexOfChild(getFocusedChild());
        if (mSelectedPosition < 0) {
            return i;
        } else {
            if (i == childCount - 1) {
                return (mSelectedPosition <= i ? mSelectedPosition : i);
            }
            if (i == mSelectedPosition) {
                return childCount - 1;
            }
            return i;

        }


    }

    public int getPo() {
        return mSelectedPosition;
    }

    @Override
    public void onDraw(Canvas c) {
        mSelectedPosition = getChildAdapterPosition(getFocusedChild());
        super.onDraw(c);
    }

    public void setCont(int cont) {
        this.cont = cont;
    }


    public void setS(boolean s) {
        isS = s;
    }

    public void setToPosition(int toPosition) {
        this.toPosition = toPosition;
    }
}
