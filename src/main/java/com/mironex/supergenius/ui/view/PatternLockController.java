/*
 * Wires a PatternLockView on a 3x3 grid either to set a lock pattern or to check one. The caller
 * sets the view ids, the mode and the listener, then calls findViews, which looks up the views,
 * writes the setup prompts and styles the grid. Each finished drawing becomes a string key passed
 * to onPatternEntered: in setup mode a first key of at least four characters is kept and a
 * matching second key is saved under AppConstants.PrefKeys.LOCK_PATTERN, while in check mode the
 * key is compared with that saved value. The listener hears onFinish on success and, in check
 * mode, onStart on a mismatch.
 */
package com.mironex.supergenius.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.EmptyCallback;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class PatternLockController {
  private View rootView;
  private Context context;
  private TextView hintView, titleView;
  private PatternLockView patternView;
  /**
   * step is 0 while the first setup drawing is awaited and 1 while its confirmation is awaited.
   */
  private int hintViewId, step;
  private int patternViewId, titleViewId;
  private boolean setupMode;

  private EmptyCallback listener;
  /**
   * Counts confirmation mismatches in setup mode; cleared whenever setup restarts.
   */
  private int errorCount;

  public PatternLockController(Context context, View rootView) {
    this.context = context;
    this.rootView = rootView;
  }

  public void setTitleViewId(int titleViewId) {
    this.titleViewId = titleViewId;
  }

  public void setSetupMode(boolean mode) {
    this.setupMode = mode;
  }

  public void setHintViewId(int hintViewId) {
    this.hintViewId = hintViewId;
  }

  public void setPatternViewId(int patternViewId) {
    this.patternViewId = patternViewId;
  }

  /**
   * The id setters must run before this, because the lookups use whatever ids are stored at call
   * time.
   */
  public void findViews() {
    try{
      if(rootView == null) {
        return;
      }
      titleView = rootView.findViewById(titleViewId);
      hintView = rootView.findViewById(hintViewId);
      // These setup prompts are written in check mode too; check mode only replaces the hint after
      // a wrong entry.
      setTextSafe(titleView, R.string.str_locker_set_info1);
      setTextSafe(hintView, R.string.str_locker_set_info2);
      patternView = rootView.findViewById(patternViewId);
      setupPatternView();
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  public void setListener(EmptyCallback listener) {
    this.listener = listener;
  }

  private void setupPatternView() {
    try{
      if(patternView == null) {
        return;
      }
      patternView.addPatternLockListener(patternListener);
      // Three dots per side gives the 3x3 grid.
      patternView.setDotCount(3);
      patternView.setDotNormalSize((int)AppUtils.dpToPxSystem(10.0f));
      patternView.setDotSelectedSize((int)AppUtils.dpToPxSystem(24.0f));
      patternView.setPathWidth((int)AppUtils.dpToPxSystem(3.0f));
      patternView.setAspectRatioEnabled(true);
      patternView.setAspectRatio(2);
      patternView.setNormalStateColor(0xff76a7f9);
      patternView.setCorrectStateColor(0xff2260ff);
      patternView.setWrongStateColor(0xffff4133);
      patternView.setDotAnimationDuration(200);
      patternView.setPathEndAnimationDuration(100);
      patternView.setInStealthMode(false);
      patternView.setTactileFeedbackEnabled(true);
      patternView.setInputEnabled(true);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  /**
   * Holds the first setup drawing until it is confirmed or setup restarts.
   */
  private String firstPattern = "";

  private PatternLockViewListener patternListener = new PatternLockViewListener() {
    @Override
    public void onCleared() {
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
      try{
        String key = PatternLockUtils.patternToString(patternView, pattern);
        onPatternEntered(key);
        // Clear the drawn pattern shortly after it was entered
        patternView.postDelayed(new Runnable() {
          public void run() {
            patternView.clearPattern();
          }
        },200);
      } catch (Exception e) {
        Logger.logException(e);
      }
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {
    }

    @Override
    public void onStarted() {
    }
  };

  private void onPatternEntered(String key) {
    try{
      if(setupMode) {
        // The returned flag is not needed here, since the setup branch ends either way.
        if (handleSetupInput(key))
          return;
      } else {
        String savedPattern = ConfigPrefs.getString(context, AppConstants.PrefKeys.LOCK_PATTERN, "");
        // Exact string equality with the stored key; a match turns the grid to its correct state
        // before the listener is told.
        if(key.equals(savedPattern)) {
          patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);

          if(listener != null) {
            listener.onFinish();
          }
        } else {
          patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
          setTextSafe(hintView, R.string.str_locker_set_wrong);

          if(listener != null) {
            listener.onStart();
          }
        }
      }
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  /**
   * Returns true when the drawing was taken as a first entry or as a matching confirmation, false
   * after a mismatch. Example: first key "0124" moves step to 1; a second key "0125" mismatches
   * and errorCount becomes 1; another mismatch makes it 2, which is above 1, so prompts, step,
   * counter and stored first key all reset and the next drawing starts setup over.
   */
  private boolean handleSetupInput(String input) {
    try{
      if(handleFirstInput(input))
        return true;
      if(confirmPattern(input)) {
        return true;
      }
      patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
      hintView.setText(R.string.str_locker_set_wrong);
      errorCount++;
      if(errorCount > 1) {
        setTextSafe(titleView, R.string.str_locker_set_info1);
        setTextSafe(hintView, R.string.str_locker_set_info2);
        step = 0;
        errorCount = 0;
        firstPattern = "";
      }
    } catch (Exception e) {
      Logger.logException(e);
    }
    return false;
  }

  private boolean confirmPattern(String secondPat) {
    // A match saves the pattern before the listener's onFinish, so the listener can already read
    // it from ConfigPrefs.
    if(secondPat.equals(firstPattern)) {
      setTextSafe(titleView, R.string.str_locker_set_completed);
      setTextSafe(hintView, R.string.str_locker_your_pattern);
      patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
      ConfigPrefs.saveString(context, AppConstants.PrefKeys.LOCK_PATTERN, secondPat);

      if(listener != null) {
        listener.onFinish();
      }
      return true;
    }
    return false;
  }

  private boolean handleFirstInput(String firstPat) {
    if(step == 0) {
      setTextSafe(titleView, R.string.str_locker_set_info1);
      setTextSafe(hintView, R.string.str_locker_set_info2);
      // A key under four characters, such as "012", is marked wrong and step stays 0, so the user
      // just draws again.
      if(firstPat.length()<4) {
        patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        return true;
      }
      setTextSafe(titleView, R.string.str_locker_set_confirm);
      setTextSafe(hintView, R.string.str_locker_set_again);
      firstPattern = firstPat;
      step++;
      return true;
    }
    return false;
  }

  /**
   * Null views are skipped and a failing setText is logged instead of thrown, so prompt updates
   * cannot break the input flow.
   */
  private void setTextSafe(TextView view, int textId) {
    if(view == null)
      return;
    try{
      view.setText(textId);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }
}
