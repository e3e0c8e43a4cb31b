/*
 * Replacement for the colour-picker library's view, written from this app's calls: a ring of
 * `density` hues around the current colour; a touch picks the nearest hue.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * This stub has only FLOWER, whereas the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private int selectedColor;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        selectedColor = initialColor;
    }

    public void setListeners(OnColorChangedListener changed, OnColorSelectedListener selected) {
        changedListener = changed;
        selectedListener = selected;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Makes the colour the current one and tells the changed listener, if it is a new one. */
    public void setSelectedColor(int color) {
        if (color == selectedColor) {
            return;
        }
        selectedColor = color;
        invalidate();
        if (changedListener != null) {
            changedListener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (240 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float dot = centre / 6f;
        for (int i = 0; i < colors.length; i++) {
            double angle = 2 * Math.PI * i / colors.length;
            paint.setColor(colors[i]);
            canvas.drawCircle(centre + (float) Math.cos(angle) * (centre - dot),
                    centre + (float) Math.sin(angle) * (centre - dot), dot, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(centre, centre, centre / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float centre = getWidth() / 2f;
            double angle = Math.atan2(event.getY() - centre, event.getX() - centre);
            int index = (int) Math.round(angle / (2 * Math.PI) * colors.length);
            setSelectedColor(colors[(index + colors.length) % colors.length]);
            if (selectedListener != null) {
                selectedListener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
