// Working replacement for the pattern lock utilities: a pattern as one digit per dot (row * N + column).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    /** The pattern as a string. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder s = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) s.append(dot.id);
        return s.toString();
    }
}
