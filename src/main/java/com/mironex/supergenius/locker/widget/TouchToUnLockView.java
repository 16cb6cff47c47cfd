package com.mironex.supergenius.locker.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 滑动解锁：按住中间的圆，向任意方向滑过控件宽度的40%，或快速甩出，即解锁。
 */
public class TouchToUnLockView extends View {

    public interface OnTouchToUnlockListener {
        void onSlidePercent(float percentage);

        void onTouchLockArea();

        void onSlideAbort();

        void onSlideToUnlock();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnTouchToUnlockListener listener;
    private ValueAnimator animator;
    private float pulse;
    private float downX, downY;
    private boolean tracking;
    private VelocityTracker velocityTracker;

    public TouchToUnLockView(Context context) {
        this(context, null);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        this.listener = listener;
    }

    // 圆外扩散的光圈动画
    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulse = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        pulse = 0;
        invalidate();
    }

    private float radius() {
        return 28 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setAlpha((int) (255 * (1 - pulse)));
        canvas.drawCircle(cx, cy, r * (1 + pulse), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(tracking ? 200 : 120);
        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tracking = Math.hypot(downX - getWidth() / 2f, downY - getHeight() / 2f) <= radius() * 1.5f;
                if (!tracking) {
                    return false;
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                if (listener != null) listener.onTouchLockArea();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    velocityTracker.addMovement(event);
                    if (listener != null) listener.onSlidePercent(percent(event));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                boolean fling = Math.hypot(velocityTracker.getXVelocity(), velocityTracker.getYVelocity()) > 1500 * density;
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                if (listener != null) {
                    float p = percent(event);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && (p >= 1f || (fling && p > 0.2f))) {
                        listener.onSlideToUnlock();
                    } else {
                        listener.onSlideAbort();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float percent(MotionEvent event) {
        double distance = Math.hypot(event.getX() - downX, event.getY() - downY);
        return (float) (distance / (getWidth() * 0.4f));
    }
}
