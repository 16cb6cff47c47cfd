/*
 * Exposes style resource ids from the imported R class as static int fields, read from R.style
 * once when this class initializes.
 */
package app.downloader.res;

import com.bytedance.sdk.openadsdk.adhost.R;

public final class DownloaderStyles {

    /**
     * Not final, so any caller can reassign these ids. Pass them to APIs that expect a style
     * resource id.
     */
    public static int appdownloader_style_detail_download_progress_bar = R.style.appdownloader_style_detail_download_progress_bar;
    public static int appdownloader_style_notification_text =  R.style.appdownloader_style_notification_text;
    public static int appdownloader_style_notification_title = R.style.appdownloader_style_notification_title;
    public static int appdownloader_style_progress_bar = R.style.appdownloader_style_progress_bar;
    public static int appdownloader_style_progress_bar_new = R.style.appdownloader_style_progress_bar_new;
    public static int ttdownloader_translucent_dialog = R.style.ttdownloader_translucent_dialog;
}
