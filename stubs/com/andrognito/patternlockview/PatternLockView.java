// Stand-in for the pattern lock library's view, which no registry here serves: a dotCount x dotCount
// grid of dots that a touch joins into a pattern, reported to the listeners added.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public static class AspectRatio {
        public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    public static class PatternViewMode {
        public static final int CORRECT = 0;
    }

    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount = 3;
    private int dotNormalSize = 12;
    private int dotSelectedSize = 20;
    private int pathWidth = 4;
    private int correctStateColor = Color.GREEN;
    private boolean inputEnabled = true;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
    }

    // The stand-in draws a plain square grid without animation, stealth or feedback, so the
    // settings from here to setInputEnabled have no effect.
    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setViewMode(int viewMode) {
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
    }

    public void setInStealthMode(boolean inStealthMode) {
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / dotCount;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / dotCount;
    }

    /**
     * The dot whose centre lies within a third of a cell of the point, or null.
     */
    private Dot dotAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / (3f * dotCount);
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    private boolean isSelected(int row, int column) {
        for (Dot dot : pattern) {
            if (dot.row == row && dot.column == column) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pattern.clear();
            for (PatternLockViewListener listener : listeners) {
                listener.onStarted();
            }
        }
        // The points a move batched up, then the latest one.
        for (int i = 0; i <= event.getHistorySize(); i++) {
            boolean latest = i == event.getHistorySize();
            Dot dot = dotAt(latest ? event.getX() : event.getHistoricalX(i), latest ? event.getY() : event.getHistoricalY(i));
            // This stub adds only dots a touch lands on, unlike the library, which also fills in a
            // dot passed over between two selected ones, as from a corner to the opposite corner
            // of a row.
            if (dot != null && !isSelected(dot.row, dot.column)) {
                pattern.add(dot);
                for (PatternLockViewListener listener : listeners) {
                    listener.onProgress(new ArrayList<>(pattern));
                }
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            for (PatternLockViewListener listener : listeners) {
                listener.onComplete(new ArrayList<>(pattern));
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean selected = isSelected(row, column);
                // Unselected dots are drawn in a fixed dark gray here, while the library uses its
                // configurable normal-state color.
                paint.setColor(selected ? correctStateColor : Color.DKGRAY);
                canvas.drawCircle(centerX(column), centerY(row), (selected ? dotSelectedSize : dotNormalSize) / 2f, paint);
            }
        }
        paint.setColor(correctStateColor);
        paint.setStrokeWidth(pathWidth);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
    }
}
