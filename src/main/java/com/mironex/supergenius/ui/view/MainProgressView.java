/*
 * Draws a gauge: a 240-degree arc starting at 150 degrees, a faint white ring with major and minor
 * ticks, tick labels bent along the arc, a gradient progress arc that ends in a glowing dot, and
 * the percent value (plus optional memory text) in the centre. onMeasure derives the size, radius,
 * centre and the three bounding rectangles that onDraw uses, so drawing depends on a measure pass
 * having run. setCreditValueWithAnim runs three animators together, which update the shown
 * percent, the arc's end angle and the background colour. The idle flag decides whether onDraw
 * takes the arc end from the static value or from the animated angle. Each intermediate background
 * colour is reported to an optional ProgressCallback.
 */
package com.mironex.supergenius.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.ProgressCallback;

public class MainProgressView extends View {

    //开始绘制的角度
    private int startAngle = 150;
    //扫过的角度
    private int sweepAngle = 240;
    //总刻度数
    private int tickCount = 10;
    // 刻度尺
    private String[] tickLabels;

    public MainProgressView(Context context) {
        this(context, null);
    }

    public MainProgressView(Context context, AttributeSet attrs) {
        // Both shorter constructors chain down to here, so init runs exactly once whichever
        // constructor the inflater uses.
        this(context, attrs, 0);
    }

    public MainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One Paint shared by every drawing step in onDraw; each step resets the style, width, alpha,
     * cap and shader it needs.
     */
    private Paint paint;
    //背景圆环的宽度
    private int ringWidth;
    /**
     * Square that the background ring is stroked along; its size is set in onMeasure.
     */
    private RectF ringBounds;
    //画渐变弧形的矩形
    private RectF arcBounds;
    //刻度矩形
    private RectF labelBounds;
    /**
     * Reset and refilled for each label in onDraw, holding the arc that the label text follows.
     */
    private Path labelPath;
    //文字的范围
    private Rect textRect;


    /**
     * Sets the pixel sizes and allocates the reusable paint and geometry objects; colors must be
     * filled here because backgroundColor is taken from its first entry.
     */
    private void init() {
        //小圆点大小
        dotSize = dpToPx(10);
        //弧形的线宽
        arcStrokeWidth = dpToPx(3);
        //背景圆环的宽度
        ringWidth = dpToPx(10);
        paint = new Paint();
        paint.setAntiAlias(true);
        //圆形线头
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds = new RectF();
        ringBounds = new RectF();
        labelBounds = new RectF();
        labelPath = new Path();
        textRect = new Rect();


        // 默认刻度尺，以最大值默认刻度
        tickLabels = new String[]{"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};
        // 渐变色
        colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.color_blue),
                ContextCompat.getColor(getContext(), R.color.color_green),
                ContextCompat.getColor(getContext(), R.color.color_yellow),
                ContextCompat.getColor(getContext(), R.color.color_orange),
                ContextCompat.getColor(getContext(), R.color.color_red)
        };
        // The view starts in the first colour, which is also where every colour animation begins.
        backgroundColor = colors[0];
    }

    /**
     * Five colours in animation order; setCreditValueWithAnim passes through a leading run of this
     * array that grows longer as the target grows.
     */
    private int colors[];

    private SweepGradient createSweepGradient() {
        // White fades from fully transparent to alpha 200 over the part that is filled; the second
        // stop is the value's angle as a fraction of a full turn, so 65 gives 156/360 ≈ 0.433.
        SweepGradient shader = new SweepGradient(centerX, centerY,
                new int[]{Color.argb(0, 255, 255, 255), Color.argb(200, 255, 255, 255)},
                new float[]{0f, valueToAngle(value) / 360f});
        Matrix matrix = new Matrix();
        // A SweepGradient begins at 0 degrees (3 o'clock), so it is rotated to begin one degree
        // before startAngle, which puts its transparent end at the start of the arc.
        matrix.setRotate(startAngle - 1, centerX, centerY);
        shader.setLocalMatrix(matrix);

        return shader;
    }

    /**
     * 根据百分比计算画渐变弧形的角度
     */
    private float valueToAngle(int value) {
        // Maps a 0–100 percentage onto the 240-degree sweep; for example, 65 × 240 / 100 = 156
        // degrees.
        return 1.0f * sweepAngle * value / 100f;
    }



    // 当前百分比
    private int value = 65;

    // 动画目标值
    private int targetValue = 65;
    // 动画当前的终止角度
    private float animatedSweep;
    // 动画状态
    private boolean idle = true;

    //小圆点直径
    private int dotSize;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view with the current background colour, which changes while the colour
        // animation runs.
        canvas.drawColor(backgroundColor);

        paint.setStrokeCap(Paint.Cap.ROUND);
        //画弧形
        paint.setStyle(Paint.Style.STROKE);
        //画笔宽度
        paint.setStrokeWidth(arcStrokeWidth);
        // Faint full-length track under the progress arc, inset one degree at each end.
        paint.setAlpha(80);
        canvas.drawArc(arcBounds, startAngle + 1, sweepAngle - 2, false, paint);

        paint.setAlpha(255);
        // While idle, the arc end comes from value. During an animation it comes from
        // animatedSweep, which is an absolute angle, so its sweep is animatedSweep minus
        // startAngle.
        if (idle) {
            paint.setShader(createSweepGradient());
            canvas.drawArc(arcBounds, startAngle + 1, valueToAngle(value) - 2, false, paint);
            // The dot sits at radius − dotSize/2, which is the radius of arcBounds, because that
            // rectangle is inset by half a dot from the padded square; its angle is the arc's end,
            // e.g. 150 + 156 = 306 degrees for 65.
            float[] xy = pointOnArc(radius - dotSize / 2f, startAngle + valueToAngle(value));
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(createRadialGradient(xy[0], xy[1]));
            canvas.drawCircle(xy[0], xy[1], dotSize / 2f, paint);
        } else {
            paint.setShader(createSweepGradient());
            // The shader still uses value, which the count animator updates on each frame, so the
            // gradient and the arc grow together.
            canvas.drawArc(arcBounds, startAngle + 1, animatedSweep - startAngle - 2, false, paint);
            float[] xy = pointOnArc(radius - dotSize / 2f, animatedSweep);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(createRadialGradient(xy[0], xy[1]));
            canvas.drawCircle(xy[0], xy[1], dotSize / 2f, paint);
        }


        //画背景圆环
        paint.setShader(null);
        // The shader is cleared so the solid white applies to the ring, which has square caps and
        // is inset three degrees at each end.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // setColor also resets alpha to opaque, so the alpha has to be set after it.
        paint.setAlpha(80);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(ringWidth);
        canvas.drawArc(ringBounds, startAngle + 3, sweepAngle - 6, false, paint);

        //画刻度线
        //主刻度
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dpToPx(2));
        paint.setAlpha(120);
        // Each tick is a vertical segment at the top centre (12 o'clock), starting 1dp inside
        // ringInset and as long as the ring is wide; every other tick is this same segment drawn
        // on a canvas rotated about the centre.
        float x1 = centerX, y1 = ringInset + dpToPx(1), x2 = centerX, y2 = y1 + ringWidth;
        canvas.save();
        canvas.drawLine(x1, y1, x2, y2, paint);
        // Integer division gives 240 / 10 = 24 degrees. Five steps each way from the top reach
        // ±120 degrees, which are the two ends of the arc, because 150 + 120 = 270 puts the arc's
        // middle at the top; that makes 11 major ticks.
        float tickDegrees = sweepAngle / tickCount;
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(-tickDegrees, centerX, centerY);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
        canvas.restore();

        // The previous restore undid the counter-clockwise rotations, so this loop starts again
        // from the top and goes clockwise.
        canvas.save();
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(tickDegrees, centerX, centerY);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
        canvas.restore();

        //子刻度尺
        paint.setStrokeWidth(dpToPx(1));
        paint.setAlpha(80);
        x2 = centerX;
        // Minor ticks are 2dp shorter and fainter than the major ones.
        y2 = y1 + ringWidth - dpToPx(2);
        canvas.save();
        canvas.drawLine(x1, y1, x2, y2, paint);
        // 240 / (10 × 2) = 12 degrees, with ten steps each way, so every second minor tick falls
        // on a major tick.
        tickDegrees = sweepAngle / (tickCount * subdivisions);
        for (int i = 0; i < tickCount * subdivisions / 2; i++) {
            canvas.rotate(-tickDegrees, centerX, centerY);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
        canvas.restore();

        canvas.save();
        for (int i = 0; i < tickCount * subdivisions / 2; i++) {
            canvas.rotate(tickDegrees, centerX, centerY);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
        canvas.restore();

        //画文字
        paint.setTextSize(toSp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(160);
        for (int i = 0; i < tickLabels.length; i++) {
            //画刻度文字
            paint.getTextBounds(tickLabels[i], 0, tickLabels[i].length(), textRect);
            //文字宽度一半在刻度圆上对应的圆心角 单位 角度
            double r = textRect.width() * 180 / 2 / ((radius - labelInset - textRect.height()) * Math.PI);
            // r is half the text width turned into degrees on a circle of radius (radius −
            // labelInset − text height): it divides the arc length w/2 by radius × π/180. Starting
            // the path r degrees before the tick centres the label on it; for example, label 3 is
            // centred on 150 + 24 × 3 = 222 degrees.
            labelPath.reset();
            labelPath.addArc(labelBounds, (float) (startAngle + sweepAngle / tickCount * i) - (float) r, sweepAngle);
            // The text follows the clockwise arc, so each label curves with the gauge.
            canvas.drawTextOnPath(tickLabels[i], labelPath, 0, 0, paint);
        }

        //显示数值
        paint.setAlpha(255);
        paint.setTextSize(toSp(50));
        paint.setTextAlign(Paint.Align.CENTER);
        // The whole percentage with a percent sign, centred horizontally at the centre; y is the
        // text baseline.
        canvas.drawText(new StringBuffer(String.valueOf(value)).append("%").toString(),
                centerX, centerY, paint);



        // The memory line is optional: an empty or null value ends drawing here. Otherwise it is
        // drawn at 1.5 × centerY, halfway between the centre and the bottom of the square.
        if (TextUtils.isEmpty(memInfo)) return;
        paint.setAlpha(255);
        paint.setTextSize(toSp(20));
        canvas.drawText(memInfo, centerX, centerY + centerY / 2f, paint);

    }

    // 控件的总padding
    private int padding;
    // 背景圆环离控件边界的间距值
    private float ringInset;
    // 刻度文字离控件边界的间距值
    private float labelInset;
    //渐变弧形的线宽
    private int arcStrokeWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The largest of the four paddings is applied to every side, so the gauge stays centred in
        // a square.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(padding, padding, padding, padding);
        // With no padding and a density of 1: ringInset = 0 + 5 + 8 = 13px, and the labels start
        // further in at labelInset = 13 + 10 + 1 + 5 = 29px.
        ringInset = padding + dotSize / 2F + dpToPx(8);
        labelInset = ringInset + ringWidth + dpToPx(1) + dpToPx(5);

        //做个正方形的控件
        int width = resolveSize(dpToPx(220), widthMeasureSpec);
        //设置高度
        int height = width;
        //获取圆的半径大小 画弧形的时候要用
        radius = (width - padding * 2) / 2;
        //高度减去30dp
        height -= dpToPx(30);
        // The width comes from resolveSize, which is 220dp unless the parent sets an exact size or
        // caps it lower. The height is the width minus 30dp, which trims the bottom of the square
        // below the open end of the arc. For example, a 660px width at density 3 with no padding
        // gives radius 330 and height 570.
        setMeasuredDimension(width, height);
        //圆心坐标
        centerX = centerY = getMeasuredWidth() / 2F;
        //弧的矩形
        // 设定圆弧的边际矩形的左上和右下点
        arcBounds.set(padding + dotSize / 2f, padding + dotSize / 2F, getMeasuredWidth() - padding - dotSize / 2F, getMeasuredWidth()
                - padding - dotSize / 2F);
        //背景圆环的矩形位置
        ringBounds.set(ringWidth / 2F + ringInset, ringWidth / 2F + ringInset, getMeasuredWidth() - ringInset - ringWidth / 2F, getMeasuredWidth() - ringInset - ringWidth / 2F);

        //设置矩形，文字所在的刻度尺的距离
        paint.setTextSize(toSp(10));
        // The height of "0" at the label size pulls labelBounds one text height further in than
        // labelInset.
        paint.getTextBounds("0", 0, 1, textRect);
        labelBounds.set(labelInset + textRect.height(), labelInset + textRect.height(), getMeasuredWidth() - labelInset - textRect.height(), getMeasuredWidth() - labelInset - textRect.height());


    }

    // 回调
    private ProgressCallback colorListener;

    // 最大值
    private int maxValue = 100;
    // 最小值
    private int minValue = 0;

    /**
     * The callback receives each intermediate background colour during an animation; null turns
     * reporting off.
     */
    public void setColorChangeListener(ProgressCallback callback) {
        this.colorListener = callback;
    }

    /**
     * Returns without doing anything for values outside minValue–maxValue, or while an animation
     * is running. The count always starts from 0, not from the value currently shown.
     */
    public void setCreditValueWithAnim(int value) {
        // 限制最小最大值
        if (value < minValue) return;
        if (value > maxValue) return;
        if(!idle) return;

        targetValue = value;

        // 百分比动画
        ValueAnimator creditValueAnimator = ValueAnimator.ofInt(0, value);
        // Only this animator calls postInvalidate, so its frames redraw the view for all three
        // animators.
        creditValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MainProgressView.this.value = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        // 弧形角度动画
        float targetAngle = valueToAngle(targetValue);
        // The absolute end angle runs from startAngle to startAngle plus the value's angle; for 65
        // that is 150 → 306. onDraw reads it while idle is false.
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(startAngle, startAngle + targetAngle);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedSweep = (float) animation.getAnimatedValue();
            }
        });

        // 渐变背景色动画
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(this, "mBackgroundColor", colors[0], colors[0]);
        // 动画时长
        long duration = 1000;
        // 根据目标值获取渐变背景色
        if (targetValue > 80) {
            // The target sets how many colours the background passes through and for how long:
            // above 80, all five over 3000 ms; above 70, four over 2500; above 50, three over
            // 2000; above 30, two over 1500; at 30 or below it stays on colors[0] for 1000 ms. For
            // example, 65 passes through colors[0] to colors[2] in 2 s.
            colorAnimator.setIntValues(colors[0], colors[1], colors[2], colors[3], colors[4]);
            duration = 3000;
        } else if (targetValue > 70) {
            colorAnimator.setIntValues(colors[0], colors[1], colors[2], colors[3]);
            duration = 2500;
        } else if (targetValue > 50) {
            colorAnimator.setIntValues(colors[0], colors[1], colors[2]);
            duration = 2000;
        } else if (targetValue > 30) {
            colorAnimator.setIntValues(colors[0], colors[1]);
            duration = 1500;
        }

        // ArgbEvaluator blends each colour channel separately; without it, the packed ints would
        // be interpolated as plain numbers.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundColor = (int) animation.getAnimatedValue();
                if (colorListener != null) colorListener.onProgress(backgroundColor);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // One duration is applied to all three animators, so the count, the arc and the colour
        // finish together.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(creditValueAnimator, sweepAnimator, colorAnimator);
        // idle is false only between start and end or cancel; both onDraw and the guard at the top
        // of this method read it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                idle = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                idle = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                idle = false;
            }
        });
        animatorSet.start();
    }

    /**
     * Half the side of the padded square in pixels, set in onMeasure and used for the dot and
     * label radii.
     */
    private int radius;
    /**
     * The current fill colour for the whole view; it starts at colors[0] and only the colour
     * animation changes it.
     */
    private int backgroundColor;

    /**
     * Centre of the square built from the measured width; centerY equals centerX even though the
     * view is shorter than it is wide.
     */
    private float centerX;
    private float centerY;


    /**
     * Empty by default, so onDraw skips the second line of text.
     */
    private String memInfo = "";

    /**
     * Does not redraw; the new text appears at the next redraw.
     */
    public void setMemInfo(String memInfo) {
        this.memInfo = memInfo;
    }
    //每个主刻度内的子刻度数
    private int subdivisions = 2;


    /**
     * 根据到圆心的距离和角度,得出坐标值
     */
    private float[] pointOnArc(float distance, float angle) {
        float[] xy = new float[2];
        float x1;
        float y1;
        double radians = Math.toRadians(angle);
        // Every branch works out to x = centerX + cos(angle) × distance and y = centerY +
        // sin(angle) × distance, with y pointing down, which matches drawArc's clockwise angles.
        // For example, 306 degrees lands in the last branch with temp = 54, giving x = cx + 0.588d
        // and y = cy − 0.809d, up and to the right. Angles above 360 (up to 390 at a full value)
        // also land in the last branch and still come out right, because 360 − angle turns
        // negative.
        if (angle < 90f) {
            x1 = (float) (centerX + Math.cos(radians) * distance);
            y1 = (float) (centerY + Math.sin(radians) * distance);
            xy[0] = x1;
            xy[1] = y1;
        } else if (angle == 90f) {
            x1 = centerX;
            y1 = centerY + distance;
            xy[0] = x1;
            xy[1] = y1;
        } else if (angle > 90 && angle < 180f) {
            double tempRadians = (180 - angle) * Math.PI / 180;
            x1 = (float) (centerX - Math.cos(tempRadians) * distance);
            y1 = (float) (centerY + Math.sin(tempRadians) * distance);
            xy[0] = x1;
            xy[1] = y1;
        } else if (angle == 180f) {
            x1 = centerX - distance;
            y1 = centerY;
            xy[0] = x1;
            xy[1] = y1;
        } else if (angle > 180f && angle < 270f) {
            double tempRadians = (angle - 180) * Math.PI / 180;
            x1 = (float) (centerX - Math.cos(tempRadians) * distance);
            y1 = (float) (centerY - Math.sin(tempRadians) * distance);
            xy[0] = x1;
            xy[1] = y1;
        } else if (angle == 270f) {
            x1 = centerX;
            y1 = centerY - distance;
            xy[0] = x1;
            xy[1] = y1;
        } else {
            double tempRadians = (360 - angle) * Math.PI / 180;
            x1 = (float) (centerX + Math.cos(tempRadians) * distance);
            y1 = (float) (centerY - Math.sin(tempRadians) * distance);
            xy[0] = x1;
            xy[1] = y1;

        }

        return xy;
    }

    private RadialGradient createRadialGradient(float x, float y) {
        // The dot is solid white out to 40% of its radius, then fades to alpha 80 at the edge;
        // CLAMP keeps the edge colour outside that radius.
        return new RadialGradient(x, y, dotSize / 2f,
                new int[]{Color.argb(255, 255, 255, 255), Color.argb(80, 255, 255, 255)},
                new float[]{0.4f, 1f}, Shader.TileMode.CLAMP);
    }


    private int dpToPx(int dp) {
        // Uses the system display metrics rather than the view's context and truncates to int; for
        // example, 10dp at density 2.75 gives 27px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private int toSp(int sp) {
        // Like dpToPx, but also scaled by the system font scale; the result is truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }


}
