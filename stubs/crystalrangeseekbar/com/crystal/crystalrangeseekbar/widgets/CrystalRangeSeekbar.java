// Stand-in for the Crystal range seekbar library: one bar with two thumbs, range from android:min / android:max.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int min;
    private final int max;
    private int left;
    private int right;
    private int active;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range is read from android:min and android:max here. The Crystal library reads its
        // own min_value and max_value attributes instead.
        min = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID, "min", 0);
        max = Math.max(min, attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID, "max", 100));
        left = min;
        right = max;
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    private float track() {
        return Math.max(1, getWidth() - 2 * radius);
    }

    private float xOf(int value) {
        return radius + (max == min ? 0 : track() * (value - min) / (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(isEnabled() ? Color.rgb(33, 150, 243) : Color.GRAY);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        for (int thumb = 1; thumb <= 2; thumb++) {
            paint.setColor(!isEnabled() ? Color.GRAY : thumb == active ? Color.rgb(13, 71, 161) : Color.rgb(33, 150, 243));
            canvas.drawCircle(xOf(thumb == 1 ? left : right), y, thumb == active ? radius : radius * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(left));
                float toRight = Math.abs(x - xOf(right));
                active = toLeft < toRight || (toLeft == toRight && x < xOf(left)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(x);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                active = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        if (active == 0) {
            return;
        }
        int value = Math.round(min + (x - radius) / track() * (max - min));
        int oldLeft = left;
        int oldRight = right;
        if (active == 1) {
            left = Math.max(min, Math.min(value, right));
        } else {
            right = Math.min(max, Math.max(value, left));
        }
        invalidate();
        if ((left != oldLeft || right != oldRight) && listener != null) {
            listener.valueChanged(left, right);
        }
    }
}
