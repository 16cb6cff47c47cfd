/*
 * Draws a circular indicator: a filled disc as wide as the view, an optional bitmap centred on it,
 * and two centre-aligned text lines for a value and a title. onMeasure stores the measured width,
 * height and radius, and onDraw reads them, so drawing relies on a measure pass having run first.
 * The setters only replace fields and do not invalidate, so new text or icons appear on the next
 * redraw. The static drawableToBitmap helper renders a drawable resource into a fixed-size bitmap
 * suitable for setIcon.
 */
package com.mironex.supergenius.locker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.mironex.supergenius.R;

public class CircularRingView extends View {
    //some sample colors
    public static final int lightGrayColor = Color.parseColor("#A0EDEDED");
    /**
     * The eight-digit gray string carries its own alpha byte, so the fill is partly transparent;
     * the six-digit accent is fully opaque.
     */
    public static final int accentColor = Color.parseColor("#43E4F9");

    //paints for the various objects we will draw
    public Paint fillPaint, strokePaint, titlePaint, valuePaint;

    //radius of the circular value indicator
    public int radius;
    //view size
    public int size;

    public int height;

    //string for the value
    public String valueText = "value";
    //string for the title
    public String titleText = "title";
    /**
     * Static, so every instance shares one value; each initPaints call writes it again from the
     * current display density.
     */
    public static float strokeWidth;

    public Bitmap icon = null;

    public CircularRingView(Context context) {
        super(context);
        initPaints();
    }

    public CircularRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * The added 0.5 rounds positive input to the nearest pixel: 4 dp at density 2.0 gives 8.5,
     * which the cast turns into 8.
     */
    public static int dpToPx(Context context, float dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw inner circle
        canvas.drawCircle(size / 2, size / 2, radius, fillPaint);
        if (icon != null) {
            // Centres the icon and lifts it by 5 px; with size 200 and a 64 px bitmap from
            // drawableToBitmap, it is drawn at (68, 63).
            canvas.drawBitmap(icon, (size-icon.getWidth())/2, (size-icon.getHeight())/2 - 5, fillPaint);
        }


        Paint.FontMetrics fmTitle = titlePaint.getFontMetrics();
        float heightTitle = fmTitle.bottom - fmTitle.top;


        // With Align.CENTER the x is the text midpoint, so these small offsets shift both lines
        // slightly right of centre; the value baseline sits 40 px above the width, the title 80 px
        // above the measured height.
        canvas.drawText(valueText, (size / 2) + 3, size - 40, valuePaint);
        canvas.drawText(titleText, (size / 2) + 5, height - 80, titlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size = getMeasuredWidth();
        height = getMeasuredHeight();
        // Radius is half the width, so the disc spans the full width of the view.
        radius = size / 2;
    }

    //method to set the icon drawn in the middle of the ring
    public void setIcon(Bitmap bmp) {
        this.icon = bmp;
    }

    //method to set the title text
    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setValue(String value) {
        this.valueText = value;
    }

    private void initPaints() {
        strokeWidth = dpToPx(this.getContext(), 4);

        fillPaint = new Paint();
        fillPaint.setColor(lightGrayColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(accentColor);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setStrokeWidth(8);
        // Text sizes are raw pixels and are not scaled by density.
        titlePaint.setTextSize(40);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(8);
        valuePaint.setTextSize(30);
        valuePaint.setColor(getResources().getColor(R.color.white));
        valuePaint.setTextAlign(Paint.Align.CENTER);

    }

    public static Bitmap drawableToBitmap(Context context, int drawableId) {
        int bmpSize = 64;

        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the drawable is wrapped and mutated so that it gets its own state
            // rather than one shared with other uses of the resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        // The bitmap is always 64 by 64 px, whatever the density; setBounds stretches the drawable
        // to fill it.
        Bitmap bitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
