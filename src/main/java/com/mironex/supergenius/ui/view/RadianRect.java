/*
 * Fills a shape whose top edge is a shallow upward curve and whose other three sides are straight,
 * in the colour set through setBgColor. onMeasure takes the size straight from the parent's specs
 * and keeps half the width, which onDraw uses to build the path.
 */
package com.mironex.supergenius.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RadianRect extends View {
    private Path path;
    private Paint paint;
    /**
     * Half the measured width; every coordinate of the shape is derived from it.
     */
    private int halfWidth;
    private int color = Color.WHITE;

    public RadianRect(Context context) {
        super(context);
        initialize();
    }

    public RadianRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        path.reset();
        // The ends of the top edge sit a quarter of halfWidth down, with the control point at the
        // top middle, so the peak of the curve reaches halfWidth/8. For width 400: halfWidth is
        // 200, the ends are at y 50 and the peak is at y 25.
        path.moveTo(0, halfWidth / 4);
        path.quadTo(halfWidth, 0, halfWidth * 2, halfWidth / 4);
        // The bottom is at 2 × halfWidth, the width, rather than the measured height.
        path.lineTo(halfWidth * 2, halfWidth * 2);
        path.lineTo(0, halfWidth * 2);
        path.close();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so wrap_content takes whatever space the
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        halfWidth = width / 2;
        setMeasuredDimension(width,height);
    }

    public void setBgColor(int color){
        // Does not redraw; the new colour is applied at the next onDraw.
        this.color = color;
    }
}
