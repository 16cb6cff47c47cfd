package com.mironex.supergenius;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.mironex.supergenius.adapter.FragmentAdapter;
import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.adhelper.AdPageManager;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.MoreAdManager;
import com.mironex.supergenius.ui.fragment.AdvancedFragment;
import com.mironex.supergenius.ui.fragment.HomeFragment;
import com.mironex.supergenius.ui.fragment.PersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: Home, Advanced and Personal in a ViewPager with a tab bar. It extends
 * FragmentActivity because the tabs are support fragments. Its only ad is the HOME interstitial.
 */
public class MainActivity extends FragmentActivity {
    private HomeFragment home;
    private AdPageManager adPages;
    private AdManager adController;
    private boolean intersShown;

    // 7000 = this page's interstitial has loaded; it is shown once, unless the preloaded one was.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7000 && !intersShown && adPages != null) {
                intersShown = true;
                adPages.showAd(adController, MainActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // null: the pager builds fresh fragments, so home is the instance on page 0.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(home = new HomeFragment());
        fragments.add(new AdvancedFragment());
        fragments.add(new PersonalFragment());
        ViewPager pager = findViewById(R.id.main_viewpager);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.setupWithViewPager(pager);
        int[] titles = {R.string.main_tab_home, R.string.main_tab_advanced, R.string.main_tab_personal};
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe does not pause HomeFragment, so its automatic jump to Boost is stopped here.
                if (position != 0) {
                    home.setUserInteracted(true);
                }
            }
        });
        adPages = new AdPageManager();
        adPages.setHandler(handler);
        adController = adPages.forActivity(this);
        intersShown = MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.HOME, handler, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adController != null) {
            adController.release();
            adController = null;
        }
        adPages = null;
    }
}
