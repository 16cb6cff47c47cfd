package com.mironex.supergenius.ui.activity;

import static com.mironex.supergenius.ui.activity.NotificationScreensTest.row;
import static com.mironex.supergenius.ui.activity.NotificationScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.ClipBoardModel;
import com.mironex.supergenius.service.KeepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClipboardActivityTest {
    private Application app;
    private ClipboardManager clipboard;

    @Before
    public void setUp() throws Exception {
        NotificationScreensTest.resetStatics();
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        LitePal.deleteAll(ClipBoardModel.class);
    }

    private void clip(String text, long time) {
        ClipBoardModel m = new ClipBoardModel();
        m.setClipBoardContent(text);
        m.setClipBoardTime(time);
        m.save();
    }

    private ClipboardActivity open(int rows) throws Exception {
        final ClipboardActivity a = Robolectric.buildActivity(ClipboardActivity.class,
                new Intent(app, ClipboardActivity.class)).setup().get();
        final RecyclerView rv = a.findViewById(R.id.fragment_clip_recycle_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == rows);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void copiesAreRecordedListedNewestFirstAndTickedOnesDeleted() throws Exception {
        Robolectric.buildService(KeepService.class).create().startCommand(0, 1);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "older text"));
        waitUntil(() -> LitePal.findAll(ClipBoardModel.class).size() == 1);
        Thread.sleep(5);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "newer text"));
        waitUntil(() -> LitePal.findAll(ClipBoardModel.class).size() == 2);

        ClipboardActivity a = open(2);
        View first = row(a, R.id.fragment_clip_recycle_view, 0);
        assertEquals("newer text", text(first, R.id.clip_item_content));
        assertEquals("Just now", text(first, R.id.clip_item_time));
        assertEquals("older text", text(row(a, R.id.fragment_clip_recycle_view, 1), R.id.clip_item_content));

        first.findViewById(R.id.clip_item_checkbox).performClick();
        assertEquals("Delete (1)", text(a.getWindow().getDecorView(), R.id.fragment_clip_del_btn));
        a.findViewById(R.id.fragment_clip_del_btn).performClick();
        waitUntil(() -> a.findViewById(R.id.base_clean_finish_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, LitePal.where("clipBoardContent=?", "older text").find(ClipBoardModel.class).size());
        assertEquals(0, LitePal.where("clipBoardContent=?", "newer text").find(ClipBoardModel.class).size());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, LitePal.findAll(ClipBoardModel.class).size());
    }

    @Test
    public void selectAllPartialAndNoneSetTheDeleteButton() throws Exception {
        long now = System.currentTimeMillis();
        clip("a", now - 5 * 60000);
        clip("b", now);
        ClipboardActivity a = open(2);
        assertEquals("5 minutes ago", text(row(a, R.id.fragment_clip_recycle_view, 1), R.id.clip_item_time));
        TextView del = a.findViewById(R.id.fragment_clip_del_btn);
        CheckBox all = a.findViewById(R.id.fragment_clip_checkbox);
        assertFalse(del.isEnabled());

        CheckBox first = row(a, R.id.fragment_clip_recycle_view, 0).findViewById(R.id.clip_item_checkbox);
        first.performClick();
        assertNotNull(all.getBackground());
        assertFalse(all.isChecked());
        row(a, R.id.fragment_clip_recycle_view, 1).findViewById(R.id.clip_item_checkbox).performClick();
        assertTrue(all.isChecked());
        assertEquals("Delete (2)", del.getText().toString());
        all.performClick();
        assertFalse(del.isEnabled());
        assertEquals("Delete (0)", del.getText().toString());
        assertNull(all.getBackground());
    }

    @Test
    public void detailDeleteShowsTheFinishPageAndTheListStaysHidden() throws Exception {
        clip("keep me", System.currentTimeMillis() - 1000);
        clip("secret", System.currentTimeMillis());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "secret"));
        ActivityController<ClipboardActivity> c = Robolectric.buildActivity(ClipboardActivity.class,
                new Intent(app, ClipboardActivity.class)).setup();
        final ClipboardActivity a = c.get();
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.fragment_clip_recycle_view)).getAdapter().getItemCount() == 2);

        row(a, R.id.fragment_clip_recycle_view, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.clip_info_layout).getVisibility());
        assertEquals("secret", text(a.getWindow().getDecorView(), R.id.clip_info_content));
        a.findViewById(R.id.clip_info_del_btn).performClick();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, LitePal.where("clipBoardContent=?", "secret").find(ClipBoardModel.class).size());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_clean_finish_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.clipListLayout).getVisibility());

        c.pause().resume();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.clipListLayout).getVisibility());
    }
}
