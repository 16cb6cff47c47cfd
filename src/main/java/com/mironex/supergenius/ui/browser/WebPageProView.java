/*
 * Custom view that draws a horizontal progress bar. setProgress stores a percentage and asks for a
 * redraw, and onDraw fills a rectangle from the left edge whose width is that percentage of the
 * view width. onSizeChanged keeps the width and height that the drawing uses.
 */
package com.mironex.supergenius.ui.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class WebPageProView extends View{

  private Paint paint;
  private int width, height;
  private int progress;

  public WebPageProView(Context context) {
    this(context,null);
  }

  public WebPageProView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public WebPageProView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint(){
    paint = new Paint();
    paint.setDither(true);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(10);
    paint.setColor(Color.RED);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Multiplying before dividing keeps integer precision. For example, width 400 at progress 25
    // fills 400*25/100 = 100 pixels. Dividing first would give 25/100 = 0 for every value below
    // 100.
    canvas.drawRect(0,0,width*progress/100,height,paint);
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The size is cached here because onDraw uses these fields rather than querying the view.
    this.width = w;
    this.height = h;
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setColor(int color){
    this.paint.setColor(color);
  }

  public void setProgress(int progress) {
    this.progress = progress;
    // invalidate schedules onDraw, so the bar redraws with the new width.
    invalidate();
  }
}
