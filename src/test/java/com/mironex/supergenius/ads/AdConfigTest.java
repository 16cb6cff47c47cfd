package com.mironex.supergenius.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.mironex.adsdk.api.AdsFacade;
import com.mironex.supergenius.BaseApplication;
import com.mironex.supergenius.utils.FeatureSwitches;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import ads.config.PrefsStore;
import app.network.HttpFetcher;
import app.storage.AppSettings;

/**
 * The switch config as the app runs it. The config server belongs to the ad service: the test
 * plays it at the HTTP boundary (HttpFetcher answers with the reply the test gives, or fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdConfigTest.ConfigServer.class)
public class AdConfigTest {
    static final String REPLY = "{\"sconfig\":{\"charge\":0,\"lockscreen\":1,\"netstate\":1,"
            + "\"normal\":0,\"noti\":1,\"unlock\":0,\"call\":1}}";
    private static final long INTERVAL = 7200 * 1000L;
    private static boolean appStartSettled;
    private final Application app = RuntimeEnvironment.getApplication();

    @Implements(HttpFetcher.class)
    public static class ConfigServer {
        static volatile String reply;
        static final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected String fetchString(String url) throws IOException {
            urls.add(url);
            if (reply == null) throw new IOException("refused");
            return reply;
        }
    }

    @Before
    public void settle() throws Exception {
        // Wait for the app start's own config round (the first one in this sandbox fetches: it fails).
        waitFor(() -> !AppSettings.isFirstLaunch(app) && (appStartSettled || AppSettings.isLastNetErr(app)));
        appStartSettled = true;
    }

    @After
    public void fetchedJustNow() {
        ConfigServer.reply = null;
        PrefsStore.putLong(app, "s_get_time", System.currentTimeMillis());
        AppSettings.setLastNetErr(app, false);
        PrefsStore.putInt(app, "first_launch", 1);
    }

    @Test
    public void configReplySetsTheSwitchesTheAppReads() throws Exception {
        ConfigServer.reply = REPLY;
        PrefsStore.putString(app, "gp_adid", "cached-gaid");
        PrefsStore.putLong(app, "s_get_time", 0);
        AppSettings.setLastNetErr(app, true); // cleared once this fetch's reply is applied
        AdsFacade.init(app, BaseApplication.channel, "supergenius");

        waitFor(() -> !AppSettings.isLastNetErr(app));
        assertEquals(0, AdsFacade.getChargeSwitch(app));
        assertEquals(1, AdsFacade.getLockscreenSwitch(app));
        assertEquals(1, AdsFacade.getNetStateSwitch(app));
        assertEquals(1, AdsFacade.getNotiSwitch(app));
        assertEquals(0, AdsFacade.getUnlockSwitch(app));
        assertFalse(FeatureSwitches.isNormalEnabled(app));
        assertFalse(FeatureSwitches.isChargeEnabled(app));
        assertTrue(FeatureSwitches.isLockScreenEnabled(app));
        assertTrue(FeatureSwitches.isNetEnabled(app));
        assertFalse(FeatureSwitches.isUnlockEnabled(app));
        String url = ConfigServer.urls.get(ConfigServer.urls.size() - 1);
        assertTrue(url, url.startsWith("http://api.adconfig.example/ads/config?d_name="));
        assertTrue(url, url.contains("&c_id=self&") && url.contains("&appid=supergenius&")
                && url.contains("&gaid=cached-gaid&") && url.contains("&pk=com.mironex.supergenius&"));
        byte[] stored = Base64.decode(PrefsStore.getString(app, "ca_data", ""), Base64.DEFAULT);
        assertEquals(REPLY, new Scanner(new GZIPInputStream(new ByteArrayInputStream(stored)), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void fetchesOnceAnIntervalAndAFailedFetchKeepsTheLastConfig() throws Exception {
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        ConfigServer.reply = REPLY;
        long recent = System.currentTimeMillis() - 60 * 1000;
        PrefsStore.putLong(app, "s_get_time", recent);
        int fetches = ConfigServer.urls.size();
        AdsFacade.dispatchIntent(app, unlock);
        assertEquals(recent, PrefsStore.getLong(app, "s_get_time", 0));

        // Due again, but the server refuses: the switches keep the last config and the error is marked.
        AppSettings.setSgNormal(app, 0);
        ConfigServer.reply = null;
        PrefsStore.putLong(app, "s_get_time", System.currentTimeMillis() - INTERVAL - 1000);
        AdsFacade.dispatchIntent(app, unlock);
        waitFor(() -> AppSettings.isLastNetErr(app) && ConfigServer.urls.size() == fetches + 1);
        assertEquals(0, AdsFacade.getNormalSwitch(app));
        assertFalse(FeatureSwitches.isNormalEnabled(app));

        // After a network error it retries once 20 minutes have passed, not sooner.
        ConfigServer.reply = REPLY;
        PrefsStore.putLong(app, "s_get_time", System.currentTimeMillis() - 10 * 60 * 1000);
        AdsFacade.dispatchIntent(app, unlock);
        assertEquals(fetches + 1, ConfigServer.urls.size());
        PrefsStore.putLong(app, "s_get_time", System.currentTimeMillis() - 21 * 60 * 1000);
        AdsFacade.dispatchIntent(app, unlock);
        waitFor(() -> AdsFacade.getNormalSwitch(app) == 0 && !AppSettings.isLastNetErr(app));
    }

    @Test
    public void unlockRefreshesTheConfigOnceBothIdsAreStored() throws Exception {
        ConfigServer.reply = "{\"sconfig\":{\"normal\":1}}";
        long old = System.currentTimeMillis() - INTERVAL - 1000;
        PrefsStore.putLong(app, "s_get_time", old);
        PrefsStore.putString(app, "slot_id", "");
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals(old, PrefsStore.getLong(app, "s_get_time", 0));

        AppSettings.setSlotId(app, BaseApplication.channel);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsStore.getLong(app, "s_get_time", 0) > old);
        waitFor(() -> AdsFacade.getNormalSwitch(app) == 1);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
