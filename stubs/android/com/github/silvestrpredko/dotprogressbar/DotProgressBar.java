/*
 * Stand-in for com.github.silvestrpredko.dotprogressbar.DotProgressBar (a dots progress view),
 * because no registry serves that library. Draws a row of dots and highlights them one after
 * another, moving on every animation time while it is shown.
 */
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    private static final int DOT_COLOR = Color.rgb(0xB0, 0xBE, 0xC5);
    private static final int ACTIVE_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotAmount = 3;
    private long animationTime = 300;
    private int activeDot;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            activeDot = (activeDot + 1) % dotAmount;
            invalidate();
            if (isShown()) {
                postDelayed(this, animationTime);
            }
        }
    };

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotAmount(int amount) {
        dotAmount = Math.max(1, amount);
        activeDot = 0;
        invalidate();
    }

    public void setAnimationTime(long time) {
        animationTime = Math.max(1, time);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // step is still null while View's constructor runs
        if (step != null) {
            restart();
        }
    }

    /** Runs the steps only while the view is on screen. */
    private void restart() {
        removeCallbacks(step);
        if (isShown()) {
            postDelayed(step, animationTime);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / dotAmount;
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < dotAmount; i++) {
            paint.setColor(i == activeDot ? ACTIVE_COLOR : DOT_COLOR);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, i == activeDot ? radius * 1.3f : radius, paint);
        }
    }
}
