// Working replacement for the pattern lock view's listener under its shrunk name.
package com.andrognito.patternlockview.e;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

public interface a_2 extends PatternLockViewListener {
}
