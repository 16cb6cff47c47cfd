/*
 * Drives a pattern-lock panel inside rootView. It either records a new pattern in two matching
 * draws (setup mode) or checks a draw against the pattern stored in ConfigPrefs under prefKey.
 * Each finished draw goes from the PatternLockView listener to verifyPattern as an encoded string.
 * In setup mode it passes to checkSetupPattern, which moves through step, wrongCount and
 * firstPattern. A successful save or unlock calls the callback and then hide, which resets that
 * state. Setup mode is chosen in the constructor from whether a pattern is already stored, and
 * setSetupMode can override it.
 */
package com.mironex.supergenius.ui.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class AppLockPatternController implements View.OnClickListener {
    private boolean visible;
    private View rootView;
    private PatternLockView patternLockView;
    private TextView titleView;
    private TextView infoView;
    private PatternUnlockListener callback;
    private Context context;
    private boolean setupMode;
    /**
     * Setup progress: 0 while waiting for the first draw, 1 while waiting for the confirming draw.
     */
    int step;
    /**
     * Counts confirming draws that did not match the first draw. The second miss restarts setup.
     */
    int wrongCount;

    private final String prefKey = "share_pri_pwd";
    /**
     * Pattern from the first setup draw. Later draws are compared with it, and reset or a failed
     * confirmation clears it.
     */
    private String firstPattern = "";
    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> list) {

        }

        // 图案绘制完成：转成字符串后校验
        @Override
        public void onComplete(List<PatternLockView.Dot> list) {
            // The dot list becomes a string so it can be compared with, and saved in, the string
            // preference. The pattern is cleared after each check, so every attempt starts from an
            // empty grid.
            String password = PatternLockUtils.patternToString(patternLockView, list);
            verifyPattern(password);
            patternLockView.clearPattern();
        }

        @Override
        public void onCleared() {
            Logger.logErrorText("Pattern Unlock onCleared\uFF1A");
        }
    };

    public AppLockPatternController(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
		/*
		   尚未设置图案密码时进入设置模式
		 */
        this.setupMode = !hasPassword();
        // init returns early when rootView is null, which leaves the views unbound. The later view
        // calls then throw inside their try blocks and are only logged.
        this.init();
    }

    private void setupPatternLock() {
        try {
            patternLockView.addPatternLockListener(patternListener);
            // A 3x3 grid. The setup check below needs at least four characters in the encoded
            // string.
            patternLockView.setDotCount(3);
            patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(context, R.dimen.pattern_lock_path_width));
            patternLockView.setAspectRatioEnabled(true);
            patternLockView.setAspectRatio(2);
            patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            patternLockView.setDotAnimationDuration(150);
            patternLockView.setPathEndAnimationDuration(100);
            patternLockView.setInStealthMode(false);
            patternLockView.setTactileFeedbackEnabled(true);
            patternLockView.setInputEnabled(true);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    private void init() {
        try {
            if (this.rootView == null) return;
            rootView.setOnClickListener(null);
            bindViews();
            setupPatternLock();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void bindViews() {
        patternLockView = rootView.findViewById(R.id.pb_lock_view);
        titleView = rootView.findViewById(R.id.pb_locker_title);
        infoView = rootView.findViewById(R.id.pb_locker_info);
    }

    /**
     * Puts setup back at the first draw and restores the default title and info text. The null
     * checks let this run from hide even when the views were never bound.
     */
    private void reset() {
        this.step = 0;
        this.wrongCount = 0;
        this.firstPattern = "";

        if (this.titleView != null) {
            this.titleView.setText(context.getString(R.string.applock_input_pwd_tip));
        }

        if (this.infoView != null) {
            this.infoView.setText(context.getString(R.string.locker_setpwd_info));
        }
    }

    public boolean hasPassword() {
        // Any non-empty stored string counts as a password. The empty-string default means nothing
        // has been saved yet.
        return !TextUtils.isEmpty(ConfigPrefs.getString(this.context, this.prefKey, ""));
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void show() {
        if (rootView == null) return;

        this.visible = true;
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        try {
            this.hide();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns true when the draw was accepted or too short, and false on a mismatch. Example: the
     * first draw encodes to five characters, so it is kept and step becomes 1. A different second
     * draw sets wrongCount to 1 and returns false, still waiting at step 1. Another mismatch makes
     * wrongCount 2, which clears firstPattern and sets step back to 0.
     */
    private boolean checkSetupPattern(String pattern) {
        try {
            if (this.step == 0) {
                this.titleView.setText(context.getString(R.string.applock_input_pwd_tip));
                this.infoView.setText(context.getString(R.string.locker_setpwd_info));
                // Too-short first draws are only marked wrong. Step stays 0, so the user draws
                // again.
                if (pattern.length() < 4) {
                    this.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    return true;
                } else {
                    this.titleView.setText(context.getString(R.string.applock_second_input));
                    this.infoView.setText(context.getString(R.string.locker_draw_agin));
                    this.firstPattern = pattern;
                    ++this.step;
                    return true;
                }
            } else if (pattern.equals(this.firstPattern)) {
                this.titleView.setText(context.getString(R.string.locker_completed));
                this.infoView.setText(context.getString(R.string.locker_your_pattern));
                this.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                // The pattern is saved only once two draws match exactly.
                ConfigPrefs.saveString(this.context, this.prefKey, pattern);
                if (this.callback != null) this.callback.onPatternUnlocked();
                this.hide();
                return true;
            } else {   //密码不匹配
                this.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                this.infoView.setText(context.getString(R.string.locker_wrong_pattern));
                // The pre-increment makes the first miss just a warning. Only the second miss
                // falls through to the reset.
                if (++wrongCount <= 1) return false;
                //重置
                this.titleView.setText(context.getString(R.string.applock_input_pwd_tip));
                this.infoView.setText(context.getString(R.string.locker_setpwd_info));
                this.step = 0;
                this.wrongCount = 0;
                this.firstPattern = "";
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    public void hide() {
        // reset runs even when rootView is null, so the setup state is cleared whenever the panel
        // is hidden.
        if (rootView != null) {
            this.visible = false;
            rootView.setVisibility(View.GONE);
        }
        this.reset();
    }

    private void verifyPattern(String pattern) {
        try {
            if (this.setupMode) {
                if (this.checkSetupPattern(pattern)) return;
            } else {
                //通过密码做解锁确认
                String savedPattern = ConfigPrefs.getString(this.context, this.prefKey, "");
                if (pattern.equals(savedPattern)) {
                    this.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    if (this.callback != null) this.callback.onPatternUnlocked();
                    this.hide();
                } else {
                    // A wrong unlock draw has no attempt limit. It only shows the error and waits
                    // for the next draw.
                    this.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    this.infoView.setText(context.getString(R.string.locker_wrong_pattern));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setSetupMode(boolean setup) {
        this.setupMode = setup;
    }

    public void setCallback(PatternUnlockListener listener) {
        this.callback = listener;
    }

    public interface PatternUnlockListener {
        void onPatternUnlocked();
    }
}
