package com.mironex.supergenius.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.AppLockAdapter;
import com.mironex.supergenius.callback.ScanListenerAdapter;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * First setup of the app lock: the apps with their lock boxes, the count of locked ones, and a
 * button on to AppLockerSetPwdActivity. A stored pattern (its result) closes this screen.
 */
public class AppLockerGuideActivity extends BaseActivity implements View.OnClickListener {
    private final List<AppModel> apps = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLockAdapter adapter;
    private TextView countText;
    private int lockedCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applocker_guide);
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.applock);
        countText = findViewById(R.id.locker_issuetext);
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        findViewById(R.id.applocker_guide_btn).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.applocker_guide_recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppLockAdapter(this, apps);
        adapter.setLockListener(new ScanListenerAdapter() {
            @Override
            public void setEnabled(boolean locked) {
                lockedCount += locked ? 1 : -1;
                showCount();
            }
        });
        list.setAdapter(adapter);
        showCount();
        loadApps();
    }

    private void loadApps() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<AppModel> models = new ArrayList<>();
                int locked = 0;
                try {
                    models.addAll(LitePal.findAll(AppModel.class));
                    for (AppModel model : models) {
                        model.setIcon(AppUtils.getAppIcon(getApplicationContext(), model.getPname()));
                        if (model.isLocked()) {
                            locked++;
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                final int count = locked;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        apps.clear();
                        apps.addAll(models);
                        lockedCount = count;
                        adapter.notifyDataSetChanged();
                        showCount();
                    }
                });
            }
        });
    }

    private void showCount() {
        countText.setText(getString(R.string.applocker_guide_count, String.valueOf(lockedCount)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        } else {
            startActivityForResult(new Intent(this, AppLockerSetPwdActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
