package com.mironex.supergenius.browser;

import static com.mironex.supergenius.applocker.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.BookMarkModel;
import com.mironex.supergenius.ui.activity.MarkActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** Jobs 6 and 7: the private browser behind its pattern, and its bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class PrivateBrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyTables() {
        clearDb();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.lin_webview_main)).getChildAt(0));
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void patternSetOnFirstUseThenBrowseNavigateBookmarkAndOpenBookmarks() {
        PrivacyActivity b = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        View gate = (View) b.findViewById(R.id.pb_lock_view).getParent();
        assertEquals(View.VISIBLE, gate.getVisibility());
        // the grid's dots keep the view's white: the overlay under them is not white
        assertNotEquals(Color.WHITE, ((ColorDrawable) gate.getBackground()).getColor());
        draw(b, R.id.pb_lock_view, 0, 1, 2, 5);
        draw(b, R.id.pb_lock_view, 0, 1, 2, 5);
        assertEquals(View.GONE, gate.getVisibility());
        assertEquals("0125", ConfigPrefs.getString(app, "share_pri_pwd", ""));

        type(b, R.id.edit_privt_browser_body, "example.com");
        click(b, R.id.iv_search);
        ShadowWebView web = web(b);
        assertEquals("http://example.com", web.getLastLoadedUrl());
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        click(b, R.id.back_browser_privt_browser_wb);
        click(b, R.id.go_browser_privt_browser_wb);
        click(b, R.id.refresh_browser_privt_browser_wb);
        assertEquals(1, web.getGoBackInvocations() * web.getGoForwardInvocations() * web.getReloadInvocations());
        click(b, R.id.book_browser_privt_browser_wb);
        assertEquals(View.VISIBLE, shown(b, R.id.dialogLayout));
        click(b, R.id.tv_sure);
        List<BookMarkModel> marks = LitePal.findAll(BookMarkModel.class);
        assertEquals("https://b.example/", marks.get(0).getBookMarkContent());

        click(b, R.id.home_browser_privt_browser_wb);
        assertEquals(View.VISIBLE, shown(b, R.id.linear_privt_browser_body));
        assertEquals(View.GONE, shown(b, R.id.lin_webview_main));
        click(b, R.id.bookmark_privt_browser_body);
        ShadowActivity.IntentForResult forResult = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(MarkActivity.class.getName(), forResult.intent.getComponent().getClassName());
        shadowOf(b).receiveResult(forResult.intent, 10010, new Intent().putExtra(AppConstants.KEY_BOOKMARK_URL, "https://c.example/"));
        assertEquals("https://c.example/", web.getLastLoadedUrl());

        // started with a URL (the terms pages) it loads it without the pattern
        Intent terms = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/terms")).setClass(app, PrivacyActivity.class);
        b = Robolectric.buildActivity(PrivacyActivity.class, terms).setup().get();
        assertEquals(View.GONE, ((View) b.findViewById(R.id.pb_lock_view).getParent()).getVisibility());
        assertEquals("https://example.org/terms", web(b).getLastLoadedUrl());
    }

    @Test
    public void storedPatternIsCheckedAndInputIsLoadedAsUrlOrSearched() {
        ConfigPrefs.saveString(app, "share_pri_pwd", "0125");
        PrivacyActivity b = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        View gate = (View) b.findViewById(R.id.pb_lock_view).getParent();
        draw(b, R.id.pb_lock_view, 0, 3, 6, 7);
        assertEquals(View.VISIBLE, gate.getVisibility());
        assertEquals(app.getString(R.string.locker_wrong_pattern), text(b, R.id.pb_locker_info));
        draw(b, R.id.pb_lock_view, 0, 1, 2, 5);
        assertEquals(View.GONE, gate.getVisibility());

        type(b, R.id.edit_privt_browser_body, "cute cats");
        click(b, R.id.iv_search);
        assertEquals("https://www.bing.com/search?q=cute%20cats", web(b).getLastLoadedUrl());
        type(b, R.id.edit_privt_browser_body, " https://example.org/a?b=1 ");
        click(b, R.id.iv_search);
        assertEquals("https://example.org/a?b=1", web(b).getLastLoadedUrl());
        click(b, R.id.back_browser_privt_browser_wb);
        assertEquals(View.VISIBLE, shown(b, R.id.linear_privt_browser_body));
    }

    @Test
    public void bookmarksAddEditSelectDeleteResetPatternAndTapReturnsUrl() throws Exception {
        ConfigPrefs.saveString(app, "share_pri_pwd", "0125");
        MarkActivity m = Robolectric.buildActivity(MarkActivity.class).setup().get();
        ViewGroup list = m.findViewById(R.id.rcv_bookmarkList);
        click(m, R.id.mark_bottom_leftBtn);
        type(m, R.id.mark_edit_title, "News");
        type(m, R.id.mark_edit_url, "https://news.example/");
        click(m, R.id.tv_save_mark);
        assertEquals("https://news.example/", LitePal.findAll(BookMarkModel.class).get(0).getBookMarkContent());

        click(m, R.id.mark_bottom_rightBtn);
        View edit = await(() -> row(list, R.id.mark_item_title, "News")).findViewById(R.id.mark_item_editbtn);
        await(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        type(m, R.id.mark_edit_url, "https://news.example/today");
        click(m, R.id.tv_save_mark);
        List<BookMarkModel> marks = LitePal.findAll(BookMarkModel.class);
        assertEquals(1, marks.size());
        assertEquals("https://news.example/today", marks.get(0).getBookMarkContent());

        await(() -> row(list, R.id.mark_item_title, "News")).findViewById(R.id.mark_item_checkbox).performClick();
        assertEquals(String.format(app.getString(R.string.str_bookmark_del), "1"), text(m, R.id.mark_bottom_leftBtn));
        click(m, R.id.mark_bottom_leftBtn);
        await(() -> shown(m, R.id.mark_nocontent) == View.VISIBLE);
        assertEquals(0, LitePal.findAll(BookMarkModel.class).size());

        click(m, R.id.titlebtn);
        assertEquals(View.VISIBLE, shown(m, R.id.bookmark_lockerview));
        draw(m, R.id.pb_lock_view, 6, 7, 8, 5);
        draw(m, R.id.pb_lock_view, 6, 7, 8, 5);
        assertEquals("6785", ConfigPrefs.getString(app, "share_pri_pwd", ""));
        assertEquals(app.getString(R.string.locker_reset_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(m, R.id.bookmark_lockerview));

        click(m, R.id.mark_bottom_leftBtn);
        type(m, R.id.mark_edit_title, "Docs");
        type(m, R.id.mark_edit_url, "https://docs.example/");
        click(m, R.id.tv_save_mark);
        await(() -> row(list, R.id.mark_item_title, "Docs")).performClick();
        assertEquals(10010, shadowOf(m).getResultCode());
        assertEquals("https://docs.example/", shadowOf(m).getResultIntent().getStringExtra(AppConstants.KEY_BOOKMARK_URL));
        assertTrue(m.isFinishing());
    }
}
