/*
 * Lists the installed apps so the user can choose which ones show notifications. Apps saved as
 * ignored come first, unchecked, and the rest of the stored AppModel rows follow, checked.
 * onCreate sets up the adapter over appList and then starts loadAppList. That runs on a background
 * executor, builds its own list and hands it to the main thread through uiHandler message 10,
 * which replaces appList's items. A second background task loads icons and refreshes one row at a
 * time with message 20. ignoredList is written by loadIgnoredApps and read by isIgnored during the
 * same background run.
 */
package com.mironex.supergenius.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.NotifyIgnoreAdapter;
import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.NotifiIngoreModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class NotificationAppActivity extends BaseActivity {


    /**
     * Created in initAdapter over appList, so a change to appList shows after a notify call from
     * uiHandler.
     */
    private NotifyIgnoreAdapter appListAdapter;
    /**
     * The list the adapter shows; only uiHandler changes it after initAdapter, on the main thread.
     */
    private ArrayList<AppModel> appList;

    /**
     * Null until loadIgnoredApps runs; the filter loop in loadAppList and isIgnored read it after
     * that.
     */
    private List<NotifiIngoreModel> ignoredList;//用户被隐藏的通知应用列表

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcv_notifi_hidden_applist)
    RecyclerView rcvNotifiHiddenApplist;

    private Context context;


    /**
     * Bound to the main looper so that every adapter change posted from the background tasks runs
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj is the list loaded so far, which replaces appList's items here.
                case 10:
                    appList.clear();
                    appList.addAll((List<AppModel>) msg.obj);
                    appListAdapter.notifyDataSetChanged();
                    break;
                // arg1 is the position in the list loadIcons walks, which matches appList once
                // message 10 has delivered that list, so only that row is redrawn with its new
                // icon.
                case 20:
                    appListAdapter.notifyItemChanged(msg.arg1);
                    break;
            }

        }
    };


    /**
     * With ignored packages a and b and stored apps a, c and d, the result is a and b unchecked,
     * then c and d checked. Stored app a is skipped by isIgnored, so it appears only once.
     */
    private void loadAppList() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Filled on this thread as a list of its own; message 10 hands it to appList on
                // the main thread. Runs first so hidden apps are already at the top of appList
                // before the others are appended.
                ArrayList<AppModel> appList = new ArrayList<>();
                loadIgnoredApps(appList);
                List<AppModel> storedApps = LitePal.findAll(AppModel.class);
                try {
                    for (int i = 0; i < storedApps.size(); i++) {
                        AppModel model = storedApps.get(i);
                        //未隐藏的应用设为选中状态
                        if (ignoredList != null && ignoredList.size() > 0) {
                            String pkg = model.getPname();
                            if (!isIgnored(pkg)) {
                                model.setCheck(true);
                                appList.add(model);
                            }
                        } else {
                            model.setCheck(true);
                            appList.add(model);
                        }
                        // Starts icon loading once, on the last item, with the whole list. For
                        // three stored apps this fires at i == 2. If no rows are stored it never
                        // fires, so hidden apps get no icons either.
                        if (i == storedApps.size() - 1) {
                            loadIcons(appList);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // Sent even if the loop threw, so whatever was added before the failure is still
                // shown.
                uiHandler.obtainMessage(10, appList).sendToTarget();
            }
        });
    }

    private void initAdapter() {
        try {
            appList = new ArrayList<>();
            appListAdapter = new NotifyIgnoreAdapter(context, appList);
            rcvNotifiHiddenApplist.setAdapter(appListAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rcvNotifiHiddenApplist.setLayoutManager(layoutManager);
        } catch (Resources.NotFoundException e) {
            Logger.logException(e);
        }
    }

    private void loadIcons(final List<AppModel> appList) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Walks the same list object that message 10 hands over. Each icon is set on the
                // shared AppModel and then its index is posted.
                for (int i = 0; i < appList.size(); i++) {
                    AppModel app = appList.get(i);
                    String pkg = app.getPname();

                    app.setIcon(AppUtils.getAppIcon(context, pkg));
                    Message message = new Message();
                    message.what = 20;
                    message.arg1 = i;
                    uiHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Each ignored package is looked up in AppModelStore, and a package with no model there is
     * skipped. After each addition a copy is posted, so hidden apps appear one by one. The copy
     * keeps later additions on this thread out of the list the UI holds.
     */
    private void loadIgnoredApps(List<AppModel> appList) {
        try {
            ignoredList = LitePal.findAll(NotifiIngoreModel.class);
            if (ignoredList != null && ignoredList.size() > 0) {
                for (int i = 0; i < ignoredList.size(); i++) {
                    AppModel hiddenApp = AppModelStore.getApp(ignoredList.get(i).getPname());
                    if(hiddenApp!=null){
                        hiddenApp.setCheck(false);
                        appList.add(hiddenApp);
                        uiHandler.obtainMessage(10, new ArrayList<>(appList)).sendToTarget();
                    }

                }

            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_app);
        ButterKnife.bind(this);
        context = this;
        // Must run before loadAppList, whose message 10 fills the appList created here.
        initAdapter();
        loadAppList();
        titlebarTitle.setText(getString(R.string.setting));
    }


    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Linear scan of ignoredList by package name. Any exception inside, such as a row with a null
     * name, is logged and the method returns false, which counts the app as not hidden.
     */
    private boolean isIgnored(String pkg) {
        try {
            boolean result = false;
            for (int i = 0; i < ignoredList.size(); i++) {
                NotifiIngoreModel ignored = ignoredList.get(i);
                if (ignored.getPname().equals(pkg)) {
                    result = true;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

}
