// Working replacement for the pattern lock view's listener: started, progress, complete, cleared.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** Drawing started. */
    void onStarted();

    /** A dot was added. */
    void onProgress(List<PatternLockView.Dot> pattern);

    /** The finger was lifted with at least one dot. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
