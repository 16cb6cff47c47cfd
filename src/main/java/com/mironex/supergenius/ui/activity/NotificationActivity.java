/*
 * Shows the stored notification records as a list and clears them step by step with an animation.
 * onCreate starts a background query, and its result comes back to the main thread as message 10,
 * which fills the list. The list button then starts a loop: animateNotifications marks the next
 * items, and message 20 removes them 200 ms later and calls animateNotifications again. Once the
 * list is empty, the stored rows are deleted and message 30 shows the finish page. Separately, the
 * page asks for notification access when it is off, and it loads native and banner ads through an
 * AdManager that reports back on the same handler.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.NotifyAdapter;
import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.NotifiInterModel;
import com.mironex.supergenius.notification.HiddenAppsNotifier;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.template2_adContainer)
    LinearLayout template2AdContainer;
    @BindView(R.id.ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_adFrameLay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_include_notilist)
    TextView tvIncludeNotilist;
    @BindView(R.id.ckb_include_notilist)
    CheckBox ckbIncludeNotilist;
    @BindView(R.id.rcv_include_notilist)
    RecyclerView rcvIncludeNotilist;
    @BindView(R.id.ll_notifi_nono)
    LinearLayout llNotifiNono;
    @BindView(R.id.btn_notilist)
    TextView btnNotilist;
    @BindView(R.id.notify_layout)
    LinearLayout notifyLayout;
    @BindView(R.id.btn_ok_act_noti_monitor)
    Button btnOkActNotiMonitor;
    @BindView(R.id.lin_act_noti_moni)
    LinearLayout linActNotiMoni;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.adScrollView)
    ScrollView adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.fl_notilist)
    FrameLayout flNotilist;
    @BindView(R.id.ll_notifi_whole)
    LinearLayout llNotifiWhole;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.ll_notifi_list)
    LinearLayout llNotifiList;
    @BindView(R.id.titlebtn)
    TextView titlebtn;
    @BindView(R.id.template2_adBanner)
    LinearLayout template2AdBanner;
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;

    /**
     * Created in loadAd and released in onDestroy; it is null before the first and after the
     * second.
     */
    private AdManager adManager;
    private NotifyAdapter notifiAdapter;
    /**
     * Set to this in onCreate before the access check and the ad load read it.
     */
    private Context context;
    /**
     * Written on the background thread in loadNotifications and replaced as a whole, not merged.
     * It is read on the main thread only after message 10 arrives. From then on the clearing loop
     * shrinks it in place and tells the adapter after each change.
     */
    private List<NotifiInterModel> notifiList;
    /**
     * Set by the first tap on the list button. It blocks repeat taps and stops onResume from
     * resetting the monitor layout once clearing has begun.
     */
    private boolean listRequested = false;

    /**
     * Created on the main thread, so messages sent by the background load in loadNotifications run
     * here, where views may be touched. 6000 and 8000 are never sent in this class; the handler is
     * handed to adManager in loadAd.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 10:
                        showListView();
                        break;
                    case 20:
                        try {
                            // Removes the items animateNotifications flagged. With n =
                            // getChunkSize(10) and totalGroups = size / n, it removes indexes
                            // totalGroups-1 down to 0, or just index 0 when totalGroups is 0.
                            // Walking downward keeps the lower indexes pointing at the same items
                            // while removing. For 25 items, n is 10, so two go and 23 remain.
                            if (notifiList != null && notifiList.size() > 0) {
                                int chunk_size = getChunkSize(10);
                                int totalGroups = notifiList.size() / chunk_size;
                                if (totalGroups > 0) {
                                    for (int i = totalGroups - 1; i >= 0; i--) {
                                        notifiList.remove(i);
                                    }
                                } else {
                                    notifiList.remove(0);
                                }
                                notifiAdapter.notifyDataSetChanged();
                                tvIncludeNotilist.setText(getString(R.string.str_noti_count, "" + notifiList.size()));
                            }
                            // Still called when the last item has just been removed; that call
                            // takes the empty branch and ends the loop. An exception above is
                            // logged and skips this call, which also stops the loop.
                            animateNotifications();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        break;
                    case 30:
                        // Last step of the clearing: both backgrounds turn blue and the finish
                        // page is shown.
                        flNotilist.setBackgroundColor(context.getResources().getColor(R.color.blue));
                        baseCleanFinishLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                        showCleanFinishPage(baseCleanFinishLayout);
                        break;
                    case 6000:
                        showTemplateAd(adManager, template2AdFrameLay, template2AdContainer);
                        break;
                    case 8000:
                        showBannerAd(adManager, template2AdFrameLay, template2AdBanner);
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * One step of the clearing loop. With n = getChunkSize(10), it flags the first size / n items
     * (at least one) for the adapter's animation and schedules message 20, which removes exactly
     * those. Traced from 25 items: two go per step down to 11, then one at 11 and one at 10, three
     * at 9 and three at 6, then one each from 3. On an empty list it cancels the notifier, deletes
     * the stored rows and schedules message 30.
     */
    private void animateNotifications() {

        try {
            if (notifiList != null && notifiList.size() > 0) {
                int chunk_size = getChunkSize(10);
                int totalGroups = notifiList.size() / chunk_size;

                if (totalGroups > 0) {
                    for (int i = 0; i < totalGroups; i++) {
                        notifiList.get(i).setShowAnim(true);
                    }
                } else {
                    notifiList.get(0).setShowAnim(true);
                }
                notifiAdapter.notifyDataSetChanged();
                // The flagged rows stay on screen for 200 ms before message 20 removes them.
                handler.sendEmptyMessageDelayed(20, 200);
            } else {
                HiddenAppsNotifier.getInstance(context).cancel();
                // Deletes every stored NotifiInterModel row, including any written after the query
                // in loadNotifications ran.
                LitePal.deleteAll(NotifiInterModel.class);
                handler.sendEmptyMessageDelayed(30, 200);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);

        // titlebar
        titlebarTitle.setText(getString(R.string.notice));
        titlebtn.setVisibility(View.VISIBLE);

        // clean finish
        initCleanFinishViews(baseCleanFinishLayout);

        // init vars
        context = this;

        // loadNotifications returns at once, and message 10 cannot be handled before onCreate
        // returns. So the list is filled after the access check and the ad load below.
        loadNotifications();
        checkNotifyAccess();
        loadAd();
    }

    /**
     * Builds a new adapter over notifiList each time message 10 arrives. bindItemClicks must run
     * after it, because the click listener is set on this adapter.
     */
    private void setupRecyclerView() {
        try {
            notifiAdapter = new NotifyAdapter(context, notifiList);
            rcvIncludeNotilist.setAdapter(notifiAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rcvIncludeNotilist.setLayoutManager(manager);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void loadAd() {
        adManager = new AdManager(context, AdValues.PAGES.NOTIFI);
        adManager.setHandler(handler);
        adManager.loadNativeAd(context, 2);
        adManager.loadBannerAd(4);
    }


    /**
     * With access on, the monitor layout shows. With access off, the prompt with the settings
     * button shows and the title button is hidden.
     */
    private void checkNotifyAccess() {
        if (AppUtils.isNotificationAccessEnabled(context)) {
            showMonitorLayout();
        } else {
            linActNotiMoni.setVisibility(View.VISIBLE);
            titlebtn.setVisibility(View.GONE);
        }
    }

    private void openNotifySettings() {
        Intent intent = new Intent(AppConstants.NOTIFY_SETTINGS_ACTION);
        startActivity(intent);
    }


    /**
     * Does nothing until setupRecyclerView has made an adapter. pos indexes notifiList as it is
     * when the tap happens, and the clearing loop may have shortened it by then. Any failure,
     * including an index past the end, is logged.
     */
    private void bindItemClicks() {
        if (notifiAdapter == null) {
            return;
        }

        notifiAdapter.setOnItemClickListener(new NotifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                try {
                    String pkgName = notifiList.get(pos).getPname();
                    // A false result from openApp shows a short toast instead.
                    if (!AppUtils.openApp(context, pkgName)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.noti_open_app_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty list, so the empty-state view and the list button are left
     * as they are.
     */
    private void showListView() {
        try {
            if (notifiList != null && notifiList.size() > 0) {
                setupRecyclerView();
                llNotifiNono.setVisibility(View.GONE);
                llNotifiList.setVisibility(View.VISIBLE);
                btnNotilist.setVisibility(View.VISIBLE);
                btnNotilist.setClickable(true);
                btnNotilist.setBackgroundColor(getResources().getColor(R.color.blue));
                tvIncludeNotilist.setText(getString(R.string.str_noti_count, "" + notifiList.size()));
                bindItemClicks();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.release();
            adManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Checks access again each time the page returns, for example from the settings screen
            // opened by the prompt, so the prompt goes away once access is granted. Skipped once
            // clearing has begun.
            if (AppUtils.isNotificationAccessEnabled(context) && !listRequested) {
                showMonitorLayout();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showMonitorLayout() {
        linActNotiMoni.setVisibility(View.GONE);
        titlebtn.setVisibility(View.VISIBLE);
        notifyLayout.setVisibility(View.VISIBLE);
        notifyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        llNotifiWhole.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    /**
     * Posts to handler, so the dialog activity starts on the main thread 1000 ms after
     * openNotifySettings asked for the settings screen. The launch does not wait on that screen
     * actually opening.
     */
    private void showAuthDialogDelayed() {
        if (handler == null) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), AuthDialogActivity.class);
                intent.putExtra(AppConstants.IntentExtras.KEY_TYPE, 30);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, 1000);
    }

    public void loadNotifications() {

        try {
            // The database query runs off the main thread. Message 10 brings the result back to
            // handler to build the list.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    notifiList = LitePal.findAll(NotifiInterModel.class);
                    handler.sendEmptyMessage(10);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @OnClick({R.id.btn_notilist, R.id.btn_ok_act_noti_monitor, R.id.titlebar_back, R.id.titlebtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_notilist:
                // A second tap would start a second removal loop beside the running one.
                if (listRequested) {
                    break;
                }
                listRequested = true;
                animateNotifications();
                break;
            case R.id.btn_ok_act_noti_monitor:
                // Opens settings through the action string in AppConstants, then queues the dialog
                // to follow.
                openNotifySettings();
                showAuthDialogDelayed();
                break;
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.titlebtn:
                startActivity(new Intent(this, NotificationAppActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets extra handling here. The event still reaches super, so the
        // default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityAndFinish(this, MainActivity.class);
            showInterstitialAd();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called for message 8000 and passes through to the inherited loadAdInto. The adContainer
     * parameter hides the field of the same name.
     */
    public void showBannerAd(AdManager ad, View view, LinearLayout adContainer) {
        loadAdInto(ad, view, adContainer);
    }

    /**
     * Called for message 6000 and passes through to the inherited showAdInto. The adContainer
     * parameter hides the field of the same name.
     */
    public void showTemplateAd(AdManager ad, View view, LinearLayout adContainer) {
        showAdInto(ad, view, adContainer);
    }

    /**
     * The clearing loop removes size / this value items per step. Sizes 4 to 9 give size / 3; any
     * other size gives defaultValue. For 9 items the result is 3, so three go per step. For 4 or 5
     * items it is 1, so all of them go in one step. The result is never 0, because the size / 3
     * branch needs at least 4 items. Requires a non-null notifiList.
     */
    private int getChunkSize(int defaultValue) {
        return notifiList.size() > 3 && notifiList.size() < 10 ? notifiList.size() / 3 : defaultValue;
    }
}
