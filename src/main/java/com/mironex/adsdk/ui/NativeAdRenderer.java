/*
 * Renders native ads into one cached, reused layout, as an implementation of b_2 over the a_2 ad
 * type. The one-argument a method inflates native_ad_item once, keeps it in adView and detaches it
 * from any old parent before returning it. The second a method then binds a single ad into that
 * view. Binding resets widgets shared with earlier ads, shows or hides the unlike button, sizes
 * the media area by ad type, places either the ad's media view or its main image, and fills in the
 * texts. Each bind rebuilds clickViews.
 */
package com.mironex.adsdk.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.network.huawei.HuaweiATNativeAd;
import com.anythink.network.toutiao.TTATNativeAd;
import com.anythink.network.toutiao.TTATNativeExpressAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRenderer implements com.anythink.nativead.api.b_2<c.b.f.c.b.a_2> {

    /**
     * Holds the single inflated layout that every bind writes into, so anything an earlier ad
     * changed must be reset or overwritten on the next bind.
     */
    View adView;
    Context context;
    /**
     * Cleared and refilled at the end of each bind, so it never holds views from an earlier ad.
     */
    List<View> clickViews = new ArrayList<>();

    public NativeAdRenderer(Context context) {
        this.context = context;
    }

    @Override
    public View a(Context context, int layoutType) {
        // Inflates only on the first call and reuses the view afterwards; the null root means no
        // parent layout params are applied at inflate time.
        if (adView == null)
            adView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);

        // A View can have only one parent, and adding it to a new container while it is still
        // attached throws IllegalStateException, so it is detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }

    @Override
    public void a(View view, c.b.f.c.b.a_2 ad) {
        //比如您的原生广告模板界面有标题和内容等控件
        TextView titleTV = view.findViewById(R.id.native_ad_title);
        TextView descTV = view.findViewById(R.id.native_ad_desc);
        TextView ctaTV = view.findViewById(R.id.native_ad_install_btn);
        TextView adFromTV = view.findViewById(R.id.native_ad_from);
        // The view is reused: a template ad before this one may have hidden these.
        titleTV.setVisibility(View.VISIBLE);
        descTV.setVisibility(View.VISIBLE);
        ctaTV.setVisibility(View.VISIBLE);

        // Only HuaweiATNativeAd ads get a visible unlike button; tapping it empties the ad view's
        // parent, and the try/catch absorbs a parent that is null or is not a ViewGroup.
        if (ad instanceof HuaweiATNativeAd) {
            //华为的信息流广告显示关闭按钮，点击后自行移除广告视图
            ImageView unlikeIv = view.findViewById(R.id.unlike_iv);
            unlikeIv.setVisibility(View.VISIBLE);
            unlikeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Hidden explicitly because the reused layout may still show the button from an
            // earlier HuaweiATNativeAd bind.
            view.findViewById(R.id.unlike_iv).setVisibility(View.GONE);
        }

        FrameLayout adContainer = view.findViewById(R.id.native_ad_content_image_area);
        // Only template ads get new params: TTATNativeExpressAd and TTATNativeAd get a fixed 480
        // by 300 dp box, and the rest are 480 dp wide with a wrap_content height. Non-template ads
        // keep whatever params the container already has, including params set for an earlier ad.
        if(ad.isNativeExpress() ){
            if (ad instanceof TTATNativeExpressAd || ad instanceof TTATNativeAd ) {
                //穿山甲广告使用固定宽高
                adContainer.setLayoutParams(new ConstraintLayout.LayoutParams(AppUtils.dpToPx(context, 480), AppUtils.dpToPx(context, 300)));
            } else {
                //其他广告高度自适应
                adContainer.setLayoutParams(new ConstraintLayout.LayoutParams(AppUtils.dpToPx(context, 480), ConstraintLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        // getWidth returns the width from the last layout pass and is 0 if the container has never
        // been laid out, because the params set above only take effect on the next pass.
        View mediaView = ad.getAdMediaView(adContainer, adContainer.getWidth());
        View iconView = ad.getAdIconView();

        FrameLayout imageContainer = view.findViewById(R.id.native_ad_image);
        // A new drawee is created on each bind but attached only when the ad supplies no icon
        // view.
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setImageDrawable(null);

        /***************** Render icon image *********************/
        imageContainer.removeAllViews();
        if (iconView == null) {
            imageContainer.addView(imageView);
            //no icon view provided, load the icon url instead
            imageView.setImageURI(ad.getIconImageUrl());
        } else {
            imageContainer.addView(iconView);
        }

        /***************** Render AdChoice icon image *********************/
        SimpleDraweeView adLogoView = view.findViewById(R.id.native_ad_logo);
        // The AdChoice logo is shown only when the ad has a non-empty icon URL; otherwise it is
        // hidden, so a logo from an earlier ad does not linger.
        if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
            adLogoView.setVisibility(View.VISIBLE);
            adLogoView.setImageURI(ad.getAdChoiceIconUrl());
        } else {
            adLogoView.setVisibility(View.GONE);
        }

        /***************** Render main image *********************/
        adContainer.removeAllViews();
        if (mediaView != null) {
            // In a template ad, the media view draws the whole creative, so the text views, logo
            // and fallback icon are hidden; the reset at the top of this method makes the texts
            // visible again on the next bind.
            if (ad.isNativeExpress()) {
                //模板情况下隐藏title等布局
                titleTV.setVisibility(View.GONE);
                descTV.setVisibility(View.GONE);
                ctaTV.setVisibility(View.GONE);

                //模板情况下隐藏logo
                adLogoView.setVisibility(View.GONE);

                //模板情况下隐藏icon
                imageView.setVisibility(View.GONE);
            }

            //show mediaview
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // Index 0 puts the media first among the container's children, and MATCH_PARENT makes
            // it fill the area sized above.
            adContainer.addView(mediaView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            //use image
            SimpleDraweeView mainImageView = new SimpleDraweeView(context);
            // If there is no media view, the main image URL is loaded into a new drawee that fills
            // the container.
            mainImageView.setImageURI(ad.getMainImageUrl());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainImageView.setLayoutParams(lp);
            adContainer.addView(mainImageView, lp);
        }


        /***************** Render download button *********************/
        titleTV.setText(ad.getTitle());
        descTV.setText(ad.getDescriptionText());

        ctaTV.setText(ad.getCallToActionText());

        //赞助商标签，可空
        if (!TextUtils.isEmpty(ad.getAdFrom())) {
            // Reached only when getAdFrom is non-empty; the else branch hides the label so sponsor
            // text from an earlier ad does not stay visible.
            adFromTV.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
            adFromTV.setVisibility(View.VISIBLE);
        } else {
            adFromTV.setVisibility(View.GONE);
        }

        // Clearing first stops click targets from piling up across binds on the reused layout.
        clickViews.clear();
        clickViews.add(ctaTV); //set click listeners, adContainer will not be contained in this list.
    }
}
