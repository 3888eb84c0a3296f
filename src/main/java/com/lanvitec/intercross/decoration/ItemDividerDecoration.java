/*
 * Reads the theme's listDivider drawable once. On each draw pass it paints that drawable as a
 * strip just below every attached child, spanning the parent's width minus its left and right
 * padding.
 */
package com.lanvitec.intercross.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws the platform's list divider under each row of a RecyclerView. */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public ItemDividerDecoration(Context context) {
        // The attribute is resolved against the context's theme; the TypedArray is recycled once
        // the drawable has been read from it.
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attrs.getDrawable(0);
        attrs.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each strip starts at the child's bottom edge and is as tall as the drawable's
            // intrinsic height. A 2px drawable under a row ending at y=100 covers y 100 to 102.
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
