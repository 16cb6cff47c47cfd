// Working replacement for the pattern lock view: an N x N dot grid that turns touches into a pattern.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount = 3;
    private final float density = getResources().getDisplayMetrics().density;
    private int dotNormalSize = (int) (10 * density);
    private int dotSelectedSize = (int) (24 * density);
    private int pathWidth = (int) (3 * density);
    private int normalStateColor = 0xffffffff;
    private int correctStateColor = 0xff2260ff;
    private int wrongStateColor = 0xffff4133;
    private int viewMode = PatternViewMode.CORRECT;
    private boolean aspectRatioEnabled;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    private float fingerX = -1, fingerY = -1;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One dot of the grid; id is row * dotCount + column. */
    public static class Dot {
        final int row, column;
        public final int id;

        Dot(int row, int column, int id) {
            this.row = row;
            this.column = column;
            this.id = id;
        }
    }

    public interface PatternViewMode {
        int CORRECT = 0;
        int WRONG = 2;
    }

    /** Adds a listener. */
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Clears the pattern. */
    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        fingerX = fingerY = -1;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        pattern.clear();
        invalidate();
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathWidth = width;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    /** The grid is kept square on the smaller side whatever the ratio mode. */
    public void setAspectRatio(int aspectRatio) {
    }

    public void setNormalStateColor(int color) {
        normalStateColor = color;
        invalidate();
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
        invalidate();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    /** Dots are drawn without animation. */
    public void setDotAnimationDuration(int duration) {
    }

    /** The path is drawn without animation. */
    public void setPathEndAnimationDuration(int duration) {
    }

    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (aspectRatioEnabled) {
            int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / dotCount;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / dotCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == PatternViewMode.WRONG ? wrongStateColor : correctStateColor;
        if (!inStealthMode && !pattern.isEmpty()) {
            paint.setColor(color);
            paint.setStrokeWidth(pathWidth);
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
            }
            Dot last = pattern.get(pattern.size() - 1);
            if (fingerX >= 0) canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
        }
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                boolean selected = !inStealthMode && find(r, c) != null;
                paint.setColor(selected ? color : normalStateColor);
                canvas.drawCircle(centerX(c), centerY(r), (selected ? dotSelectedSize : dotNormalSize) / 2f, paint);
            }
        }
    }

    private Dot find(int row, int column) {
        for (Dot d : pattern) if (d.row == row && d.column == column) return d;
        return null;
    }

    /** Adds the dot under the point, if any and not yet in the pattern. */
    private void hit(float x, float y) {
        int c = (int) (x * dotCount / getWidth()), r = (int) (y * dotCount / getHeight());
        if (c < 0 || r < 0 || c >= dotCount || r >= dotCount || find(r, c) != null) return;
        float radius = Math.min(getWidth(), getHeight()) / dotCount * 0.35f;
        if (Math.hypot(x - centerX(c), y - centerY(r)) > radius) return;
        pattern.add(new Dot(r, c, r * dotCount + c));
        if (tactileFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        for (PatternLockViewListener l : listeners) l.onProgress(new ArrayList<>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener l : listeners) l.onStarted();
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) hit(event.getHistoricalX(i), event.getHistoricalY(i));
                hit(event.getX(), event.getY());
                fingerX = event.getX();
                fingerY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                fingerX = fingerY = -1;
                if (pattern.isEmpty()) {
                    for (PatternLockViewListener l : listeners) l.onCleared();
                } else {
                    for (PatternLockViewListener l : listeners) l.onComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }
}
