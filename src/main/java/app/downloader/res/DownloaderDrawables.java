/*
 * Exposes drawable resource ids from the imported R class as public static int fields of this
 * package. Callers can then read them through DownloaderDrawables instead of importing R
 * themselves. Each field is filled once, when this class is initialized, with whatever id
 * R.drawable holds at that moment.
 */
package app.downloader.res;

import com.bytedance.sdk.openadsdk.adhost.R;

/**
 * The fields are not final, so they are not compile-time constants. Each one is read from
 * R.drawable when the class initializes, and any code may later assign a different id, which all
 * later readers then see.
 */
public final class DownloaderDrawables {

    /**
     * Field names mirror the R.drawable entries one to one, with the appdownloader_ and
     * ttdownloader_ prefixes kept exactly as they appear in R.
     */
    public static int appdownloader_action_bg  = R.drawable.appdownloader_action_bg;
    public static int appdownloader_action_new_bg = R.drawable.appdownloader_action_new_bg;
    public static int appdownloader_ad_detail_download_progress = R.drawable.appdownloader_ad_detail_download_progress;
    public static int appdownloader_detail_download_success_bg  = R.drawable.appdownloader_detail_download_success_bg;
    public static int appdownloader_download_progress_bar_horizontal = R.drawable.appdownloader_download_progress_bar_horizontal;
    public static int appdownloader_download_progress_bar_horizontal_new = R.drawable.appdownloader_download_progress_bar_horizontal_new;
    public static int appdownloader_download_progress_bar_horizontal_night = R.drawable.appdownloader_download_progress_bar_horizontal_night;
    /**
     * The ttdownloader_ group starts here. Adding a field needs a matching entry in R.drawable, or
     * this class will not compile.
     */
    public static int ttdownloader_bg_ad_corner_red_button = R.drawable.ttdownloader_bg_ad_corner_red_button;
    public static int ttdownloader_bg_ad_install_vivo = R.drawable.ttdownloader_bg_ad_install_vivo;
    public static int ttdownloader_bg_ad_left_corner_gray = R.drawable.ttdownloader_bg_ad_left_corner_gray;
    public static int ttdownloader_bg_ad_right_corner_gray = R.drawable.ttdownloader_bg_ad_right_corner_gray;
    public static int ttdownloader_bg_ad_white_top_corner = R.drawable.ttdownloader_bg_ad_white_top_corner;
    public static int ttdownloader_bg_button_blue_corner = R.drawable.ttdownloader_bg_button_blue_corner;
    public static int ttdownloader_bg_huawei_btn1= R.drawable.ttdownloader_bg_huawei_btn1;
    public static int ttdownloader_bg_huawei_btn2 = R.drawable.ttdownloader_bg_huawei_btn2;
    public static int ttdownloader_bg_kllk_btn1 = R.drawable.ttdownloader_bg_kllk_btn1;
    public static int ttdownloader_bg_kllk_btn2 = R.drawable.ttdownloader_bg_kllk_btn2;
    public static int ttdownloader_bg_phone_border = R.drawable.ttdownloader_bg_phone_border;
    public static int ttdownloader_bg_phone_cover = R.drawable.ttdownloader_bg_phone_cover;
    public static int ttdownloader_bg_transparent  = R.drawable.ttdownloader_bg_transparent;
    public static int ttdownloader_bg_vivo_btn1 = R.drawable.ttdownloader_bg_vivo_btn1;
    public static int ttdownloader_bg_vivo_btn2 = R.drawable.ttdownloader_bg_vivo_btn2;
    public static int ttdownloader_bg_white_corner = R.drawable.ttdownloader_bg_white_corner;
    /**
     * Values are Android resource ids, not loaded drawables, so pass them to APIs that take a
     * drawable resource id.
     */
    public static int ttdownloader_icon_finger = R.drawable.ttdownloader_icon_finger;
}
