/*
 * Plays the "rubbish_clean.json" Lottie animation over the page. When it ends, a main-looper
 * message hides the animation frame's content and shows the clean-finish layout. The back key and
 * the title bar back view both go through startActivityAndFinish to MainActivity, which also shows
 * an interstitial.
 */
package com.mironex.supergenius.ui.extra;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.Logger;

public class UnInsPkgDetailActivity extends BaseActivity {
    @BindView(R.id.uninsLottieAnim)
    LottieAnimationView lottieAnim;

    @BindView(R.id.fl_uninstall_page)
    FrameLayout flUninstallPage;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;

    /**
     * Only onAnimationEnd acts; start, cancel and repeat are left empty.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            showFinishPage();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    private void showFinishPage() {
        try {
            // Message 10 is queued on the main looper, so the finish layout is shown after this
            // callback returns, not inside it.
            messageHandler.sendEmptyMessage(10);
            lottieAnim.cancelAnimation();
            lottieAnim.clearAnimation();
            flUninstallPage.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Declared after animatorListener, but the listener only reaches this field when the animation
     * ends, by which time it is set.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                showCleanFinishPage(baseCleanFinishLayout);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninspkgdetail);
        ButterKnife.bind(this);
        initCleanFinishViews(baseCleanFinishLayout);

        flUninstallPage.setVisibility(View.VISIBLE);
        lottieAnim.setAnimation("rubbish_clean.json");
        lottieAnim.addAnimatorListener(animatorListener);
        // With a repeat count of 1 the animation plays twice before onAnimationEnd fires.
        lottieAnim.setRepeatCount(1);
        lottieAnim.playAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The super call below still runs, so default back handling also happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityAndFinish(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void startActivityAndFinish(Context context, Class<?> clazz) {
        // Ignores both arguments and always opens MainActivity from this activity before showing
        // the interstitial.
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowInterstitial();

    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        startActivityAndFinish(this, MainActivity.class);
    }
}
