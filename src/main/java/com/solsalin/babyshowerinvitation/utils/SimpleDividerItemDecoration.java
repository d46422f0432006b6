/*
 * Draws a line of the divider colour and height over the list after its rows are drawn. There is
 * one line under each attached row except the last, spanning the width inside the list's padding.
 */
package com.solsalin.babyshowerinvitation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;

/**
 * A thin line under each row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private int height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // At least one pixel, so a zero dimension still shows a line.
        height = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.divider_height));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short so no line is drawn under the last attached child.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, so it lies in the gap and not over
            // the row.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
