package com.mironex.supergenius.whitelist;

import static com.mironex.supergenius.applocker.Steps.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mironex.supergenius.R;
import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.model.WhiteListModel;
import com.mironex.supergenius.ui.activity.AppWhiteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the cleaner whitelist, reached by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class AppWhiteListTest {

    @Test
    public void tickPutsAnAppOnTheWhitelistAndUntickTakesItOff() throws Exception {
        clearDb();
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, "Notes", "com.example.notes");
        AppWhiteListActivity screen = Robolectric.buildActivity(AppWhiteListActivity.class,
                new Intent(app, AppWhiteListActivity.class)).setup().get();
        ViewGroup list = screen.findViewById(R.id.applocker_guide_recyclerView);
        View box = await(() -> row(list, R.id.item_lock_title, "Notes")).findViewById(R.id.item_lock_checkbox);
        assertEquals("0 apps in the white list", text(screen, R.id.locker_issuetext));
        for (boolean white : new boolean[]{true, false}) {
            box.performClick();
            assertEquals(white, AppModelStore.getApp("com.example.notes").isWhite());
            assertEquals(white ? 1 : 0, LitePal.where("pname = ?", "com.example.notes").find(WhiteListModel.class).size());
            await(() -> (white ? "1" : "0").equals(text(screen, R.id.locker_issuetext).substring(0, 1)));
        }
    }
}
