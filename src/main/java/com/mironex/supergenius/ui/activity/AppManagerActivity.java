/*
 * Lists the apps stored as non-system in a LitePal table and lets the user uninstall the ones they
 * tick. onCreate binds the views and builds the adapter over an empty list, then starts a
 * background query. The main-thread handler adds the rows to that list and starts a second
 * background pass, which loads each row's icon and posts message 20 for that row so only that row
 * is redrawn. selectedPackages holds the package names toggled by the check listener, and the
 * uninstall button walks that list. Ad visibility goes through overrides of the BaseActivity
 * hooks, which fill this screen's own template2 layouts.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.AppListAdapter;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AppManagerActivity extends BaseActivity {
    /**
     * The views below are filled by ButterKnife.bind in onCreate through the generated binding, so
     * they are null before that call.
     */
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.template2_adBanner)
    LinearLayout template2AdBanner;
    @BindView(R.id.template2_adContainer)
    LinearLayout template2AdContainer;
    @BindView(R.id.ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_adFrameLay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.rcv_installapp)
    RecyclerView rcvInstallapp;
    @BindView(R.id.tv_uninstallapp)
    Button tvUninstallapp;
    /**
     * Set to this in onCreate and used for resources, the adapter and every AppUtils call.
     */
    private Context context;
    private AppListAdapter adapter;
    private List<AppModel> appModels;
    /**
     * Holds package names, not row positions, so the selection does not depend on row order. Each
     * tap either adds or removes one name, so the listener never stores a name twice.
     */
    private List<String> selectedPackages = new ArrayList<>();

    /**
     * Toggles the tapped row's package. Tapping row 0 once adds its name (size 1, blue button);
     * tapping it again removes the name (size 0, grey button).
     */
    private AppListAdapter.OnCheckListener checkListener = new AppListAdapter.OnCheckListener() {
        @Override
        public void onCheckClick(int pos) {
            try {
                AppModel item = appModels.get(pos);
                if (!selectedPackages.contains(item.getPname())) {
                    selectedPackages.add(item.getPname());
                } else {
                    selectedPackages.remove(item.getPname());
                }
                // The colour only reflects whether anything is selected. uninstallSelected checks
                // the list size itself and does not read the colour.
                if(selectedPackages.size()>0){
                    tvUninstallapp.setBackgroundColor(context.getResources().getColor(R.color.blue));
                }else {
                    tvUninstallapp.setBackgroundColor(Color.parseColor("#AFBBB3"));
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Passes the tapped row's package name to AppUtils.openAppDetails and does not change the
     * selection.
     */
    private AppListAdapter.OnItemClickListener itemClickListener = new AppListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            String pname = appModels.get(pos).getPname();
            AppUtils.openAppDetails(context, pname);
        }
    };

    /**
     * The adapter gets the same list instance that message 10 later fills, so notifyDataSetChanged
     * shows the new rows without handing over a new list.
     */
    private void initAdapter() {
        try {
            appModels = new ArrayList<>();
            adapter = new AppListAdapter(context, appModels);
            adapter.setCheckListener(checkListener);
            adapter.setItemClickListener(itemClickListener);
            rcvInstallapp.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rcvInstallapp.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Runs the query off the main thread and matches isSystemApp against "0", so only rows stored
     * as non-system are listed. Message 10 carries the rows back to the main thread.
     */
    private void loadApps() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<AppModel> list = LitePal.where("isSystemApp=?", "0").find(AppModel.class);
                handler.obtainMessage(10, list).sendToTarget();
            }
        });
    }

    /**
     * Calls AppUtils.uninstallApp once per selected package, in the order the packages were
     * ticked. The selection is left as is afterwards, so pressing the button again sends the same
     * requests again.
     */
    private void uninstallSelected() {
        try {
            if (selectedPackages.size() > 0) {
                for (int i = 0; i < selectedPackages.size(); i++) {
                    String pname = selectedPackages.get(i);
                    AppUtils.uninstallApp(context, pname);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Main-thread handler. Message 10 carries the whole loaded list in obj, added to appModels
     * here. Message 20 means the icon for row arg1 has been set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 10:
                        // The cast takes whatever list loadApps posted in obj.
                        appModels.addAll((List<AppModel>) msg.obj);
                        adapter.notifyDataSetChanged();
                        // Icons are loaded only after the rows are in appModels, because
                        // loadAppIcons walks that list.
                        loadAppIcons();
                        break;
                    case 20:
                        adapter.notifyItemChanged(msg.arg1);
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Runs on the background executor. For each row it sets the model's icon and then posts
     * message 20 with that row's index. With three rows it sends messages with arg1 0, 1 and 2,
     * and each message redraws one row.
     */
    private void loadAppIcons() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < appModels.size(); i++) {
                    AppModel item = appModels.get(i);
                    String pname = item.getPname();
                    item.setIcon(AppUtils.getAppIcon(context,pname));
                    Message msg = new Message();
                    msg.what = 20;
                    // The index is only correct while appModels keeps its order and length until
                    // the message is handled.
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                }
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmanager);
        ButterKnife.bind(this);
        context = this;
        titlebarTitle.setText(getString(R.string.manager));
        // initAdapter must run before loadApps, because message 10 adds loadApps' rows to the list
        // that initAdapter creates.
        initAdapter();
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list and icon messages still queued for this screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * ButterKnife routes both the back icon and the uninstall button here, and the view id picks
     * the action.
     */
    @OnClick({R.id.titlebar_back, R.id.tv_uninstallapp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_uninstallapp:
                uninstallSelected();
                break;
        }
    }

    /**
     * Runs the base version first, then targets this screen's template2 views. True loads an ad
     * into template2AdBanner with template2AdFrameLay as the target view; false empties and hides
     * the banner.
     */
    @Override
    protected void setAdBannerVisible(boolean flag) {
        super.setAdBannerVisible(flag);
        if(flag){
            loadAdInto(template2AdFrameLay,template2AdBanner);
        }else {
            clearAdLayout(template2AdBanner);
        }
    }

    /**
     * Same pattern for the container. True shows an ad in template2AdContainer through showAdInto;
     * false removes its children and hides it.
     */
    @Override
    protected void setAdContainerVisible(boolean flag) {
        super.setAdContainerVisible(flag);
        if(flag){
            showAdInto(template2AdFrameLay,template2AdContainer);
        }else {
           hideAdLayout(template2AdContainer);
        }
    }
}
