// Stand-in for the pattern lock library's utilities, which no registry here serves.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * One digit per dot, its index row * dotCount + column, in the order drawn.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
