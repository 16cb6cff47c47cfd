/*
 * Drives an in-app guide panel held in a caller-supplied LinearLayout. The constructor looks up
 * the child views once, the setters adjust texts, and showStep switches between a text-and-image
 * block and one or two Lottie animations. The panel is made visible by show and hidden again by a
 * tap on either the close button or the action button, after which the registered
 * AuthUsageCallback learns which one was tapped. View access is null-checked or wrapped, so a view
 * missing from the layout is logged instead of thrown.
 */
package com.mironex.supergenius.ui.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.Logger;

public class AuthUsageGuide {
  private ImageView closeButton;
  private LinearLayout rootLayout, anim1Layout, anim2Layout;
  private FrameLayout txtImgLayout;
  private LottieAnimationView anim1View, anim2View;
  private TextView titleView, descView, actionButton, settingGuideView;
  private AuthUsageCallback callback;

  /**
   * The layout must already contain the guide's child ids, since binding happens here; a callback
   * set later through setCallback still takes effect because the click listener reads the field at
   * tap time.
   */
  public AuthUsageGuide(LinearLayout view) {
    this.rootLayout = view;
    bindViews();
  }

  /**
   * Gets one call per button tap, made after the panel has already been hidden.
   */
  public interface AuthUsageCallback {
    void onAuthUsage();
    void onClose();
  }


  private void bindViews() {
    try {
      closeButton =  rootLayout.findViewById(R.id.auth_usage_guide_close_btn);
      anim1Layout = rootLayout.findViewById(R.id.auth_usage_guide_anim_1);
      anim2Layout = rootLayout.findViewById(R.id.auth_usage_guide_anim_2);
      txtImgLayout = rootLayout.findViewById(R.id.auth_usage_guide_txtimg);
      anim1View = rootLayout.findViewById(R.id.auth_usage_guide_anim_1_animview);
      anim2View = rootLayout.findViewById(R.id.auth_usage_guide_anim_2_animview);

      titleView = rootLayout.findViewById(R.id.auth_usage_guide_text_title);
      descView = rootLayout.findViewById(R.id.auth_usage_guide_text_desc);
      settingGuideView = rootLayout.findViewById(R.id.text_setting_guide);
      actionButton = rootLayout.findViewById(R.id.auth_usage_btn);

      closeButton.setOnClickListener(clickListener);
      actionButton.setOnClickListener(clickListener);
      // Passing null still marks the root clickable in Android's View, so taps on the panel
      // background are consumed here instead of reaching views underneath.
      rootLayout.setOnClickListener(null);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  public void setCallback(AuthUsageCallback callback) {
    this.callback = callback;
  }



  public void show() {
    if(rootLayout != null) {
      rootLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Unlike setTitle and setButtonText, empty or null text is applied, which clears the line.
   */
  public void setSettingGuideText(String text) {
    if(settingGuideView != null) {
      settingGuideView.setText(text);
    }
  }

  public void setTitle(String text) {
    // Empty or null text keeps whatever title the layout already shows.
    if(TextUtils.isEmpty(text))
      return;
    if(titleView != null) {
      titleView.setText(text);
    }
  }

  public void setTitleSize(int size) {
      if(titleView != null) {
        // The size is read as scaled pixels, so it follows the user's font scale setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
      }
  }

  public void setButtonText(String text) {
    if(TextUtils.isEmpty(text))
      return;
    if(actionButton != null) {
      actionButton.setText(text);
    }
  }


  public void hideDesc() {
    if(descView != null) {
      descView.setVisibility(View.GONE);
    }
  }


  /**
   * Only 10, 20 and 30 are handled; any other value changes nothing. Each case has its own try, so
   * an exception stops only the remaining steps of that case.
   */
  public void showStep(int step) {
    switch (step) {
      // Step 10 shows only the text-and-image block and hides both animation slots.
      case 10:
        try {
          if (txtImgLayout != null) {
            txtImgLayout.setVisibility(View.VISIBLE);
          }
          if (anim1Layout != null) {
            anim1Layout.setVisibility(View.GONE);
          }
          if(anim2Layout != null) {
            anim2Layout.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          Logger.logException(e);
        }
        break;
      // Step 20 hides the text block and runs both animations, repeating 8 and 4 times; cancelling
      // first stops any run left from an earlier call before the asset is swapped.
      case 20:
        try {
          if (txtImgLayout != null) {
            txtImgLayout.setVisibility(View.GONE);
          }
          if (anim1Layout != null) {
            anim1Layout.setVisibility(View.VISIBLE);
          }
          if(anim2Layout != null) {
            anim2Layout.setVisibility(View.VISIBLE);
          }
          if(anim1View != null) {
            anim1View.cancelAnimation();
            anim1View.setAnimation("click.json");
            anim1View.playAnimation();
            anim1View.setRepeatCount(8);
          }
          if(anim2View != null) {
            anim2View.cancelAnimation();
            anim2View.setAnimation("lead_gesture.json");
            anim2View.playAnimation();
            anim2View.setRepeatCount(4);
          }
        } catch (Exception e) {
          Logger.logException(e);
        }
        break;
      // Step 30 shows only the first animation slot, moved down 20dp and playing the gesture asset
      // that step 20 plays in the second slot.
      case 30:
        try {
          if (txtImgLayout != null) {
            txtImgLayout.setVisibility(View.GONE);
          }
          if(anim2Layout != null) {
            anim2Layout.setVisibility(View.GONE);
          }
          if (anim1Layout != null) {
            anim1Layout.setVisibility(View.VISIBLE);

          }
          if(anim1View != null) {
            // The cast expects the animation view to sit in a FrameLayout; otherwise the exception
            // is logged and the animation is not restarted.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anim1View.getLayoutParams();
            params.topMargin = (int)AppUtils.dpToPxSystem(20.0f);
            anim1View.cancelAnimation();
            anim1View.setAnimation("lead_gesture.json");
            anim1View.playAnimation();
            anim1View.setRepeatCount(5);
          }

        } catch (Exception e) {
          Logger.logException(e);
        }
        break;

    }
  }




  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        if(rootLayout != null) {
          // Hiding happens before the callback runs, so a callback may show the panel again.
          rootLayout.setVisibility(View.GONE);
        }
        switch (v.getId()) {
          case R.id.auth_usage_btn:
            if(callback != null) {
              callback.onAuthUsage();
            }
            break;
          case R.id.auth_usage_guide_close_btn:
            if(callback != null) {
              callback.onClose();
            }
            break;
        }
      } catch (Exception e) {
        Logger.logException(e);
      }
    }
  };
}
