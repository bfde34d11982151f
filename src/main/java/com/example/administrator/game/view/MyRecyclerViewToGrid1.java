package com.example.administrator.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Same grid scheme as MyRecyclerViewToGrid, but it scrolls one row past the direction of movement
 * and does not restore focus.
 */
public class MyRecyclerViewToGrid1 extends RecyclerView {
    private Activity acitivty;

    private boolean isS = false;
    private int mSelectedPosition = 0;
    private int cont = 0;
    private int toPosition = 1;
    private int po = 0;
    private View view;
    private View view1;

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
    protected int getChildDrawingOrder(int childCount, int i) {

        if (getFocusedChild() != null) {
            view1 = getFocusedChild();
        }

        int mSelectedPosition = this.mSelectedPosition;
        if (mSelectedPosition != -1) {
            // cont must be non-zero before the first draw, or this integer division throws.
            mSelectedPosition /= cont;
        }
        if (isS) {


            if (mSelectedPosition != -1) {


                if (mSelectedPosition == 0) {
                    smoothScrollToPosition(0);
                } else
                    if (mSelectedPosition > po) {
                        // Moving down scrolls to the first item of the next row (row*4+4); moving
                        // up, to the previous row. For example, moving up to row 3 scrolls to 8.
                        smoothScrollToPosition(mSelectedPosition * 4 + 4);
                    } else if (mSelectedPosition < po) {
                    smoothScrollToPosition(mSelectedPosition * 4 - 4);

                }

            }


            // Updated even when focus is lost, so po can hold -1.
            po = mSelectedPosition;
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
        // Refreshed before each draw so the drawing order follows the current focus.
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
