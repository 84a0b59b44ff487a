/*
 * Draws a two-state switch and holds its checked flag. A click goes through performClick, which
 * toggles before the View's own click handling runs, and a state change triggers a redraw only
 * when the value really changes. Its natural size is 52 by 30 density-independent pixels unless
 * the parent's measure spec fixes or caps it.
 */
package com.fenbero.coalie.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch drawn as a rounded track with a round knob: green with the knob on the right
 * when on, grey with the knob on the left when off. A click flips the state before the click
 * listener runs, so the listener reads the new state from isChecked().
 */
public class SwitchButton extends View implements Checkable {

    /**
     * Track colour when checked; TRACK_OFF is used when unchecked, and KNOB_EDGE outlines the knob
     * in both states.
     */
    private static final int TRACK_ON = Color.rgb(0x43, 0xA0, 0x47);
    private static final int TRACK_OFF = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int KNOB_EDGE = Color.rgb(0x75, 0x75, 0x75);

    /**
     * One Paint and one RectF are reused by every onDraw call, so drawing allocates nothing. The
     * paint switches between fill and stroke inside a single draw, so each pass sets its style
     * before it uses the paint.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps reach performClick and flip the state.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already holds is a no-op and skips the redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick so that the OnClickListener sees the new
        // state; with the order swapped it would read the old one.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // With density 2 the desired size is 104 by 60 px; resolveSize keeps that under
        // UNSPECIFIED, caps it at the spec size under AT_MOST, and takes the spec size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(Math.round(52 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // When padding leaves no area, nothing is drawn rather than an inverted shape.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A radius of half the height makes both ends of the track semicircles; a 60 px tall track
        // gets radius 30.
        float radius = height / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob is 80% of the end radius so the track shows around it. Its centre sits one
        // radius in from the active end: on a 104 px track starting at 0 with radius 30, off is at
        // 30 and on is at 74.
        float knobRadius = radius * 0.8f;
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
        // The same circle is drawn again as a stroke to outline it; the width is never below 1 px,
        // and radius 30 gives 2.4.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, radius * 0.08f));
        paint.setColor(KNOB_EDGE);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }
}
