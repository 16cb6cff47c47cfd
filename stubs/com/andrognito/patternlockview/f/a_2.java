// Working replacement for the pattern lock utilities under their shrunk name.
package com.andrognito.patternlockview.f;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

public class a_2 {
    /** The pattern as a string. */
    public static String a(PatternLockView view, List<PatternLockView.Dot> pattern) {
        return PatternLockUtils.a(view, pattern);
    }
}
