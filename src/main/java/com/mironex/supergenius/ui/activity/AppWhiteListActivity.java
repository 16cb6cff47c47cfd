/*
 * Lists apps from the LitePal AppModel table with a checkbox each and stores whitelist choices as
 * WhiteListModel rows. onCreate builds the adapter over the shared apps list. loadApps then reads
 * the table on a pool thread, where refreshWhiteState moves installed whitelisted apps to the
 * front, marks them white and counts them. Message 100 swaps the result into apps on the main
 * thread, updates the count text and starts loadIcons, which posts 120 per row as icons arrive. A
 * checkbox click runs toggleWhite, whose listener adjusts whiteCount and posts 110 to redraw the
 * count.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.config.AppLockConfig;
import com.mironex.supergenius.cleaner.CleanerWhiteList;
import com.mironex.supergenius.listener.CheckChangeListener;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.WhiteListModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AppWhiteListActivity extends BaseActivity {
    @BindView(R.id.app_whitelist_add)
    Button guideBtn;
    @BindView(R.id.applocker_guide_recyclerView)
    RecyclerView guideRecyclerView;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.locker_issuetext)
    TextView lockerIssuetext;
    /**
     * The same list object is handed to the adapter in initAdapter, so the clear and addAll under
     * message 100 change what the rows show; loadIcons also reads it from a background thread.
     */
    private List<AppModel> apps = new ArrayList<>();
    /**
     * Number of white apps shown in the issue text; refreshWhiteState adds one per white row at
     * load and each toggle adds or subtracts one, so 3 at load, one tick and one untick end at 3
     * again.
     */
    private int whiteCount = 0;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, which is the
     * main thread. Message 100 carries a full load in obj, which replaces apps' items here, 110
     * follows a toggle, and 120 carries a row position in arg1 so that only that row redraws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:
                        apps.clear();
                        // obj must be the List<AppModel> built by loadApps; anything that is not a
                        // List throws here and is only logged.
                        apps.addAll((List<AppModel>) msg.obj);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        onDataSettled();
                        updateIssueText();
                        // Icons load only after the list is in place, so each index posted back
                        // under 120 names a row of this final list.
                        loadIcons();
                        break;
                    case 110:
                        onDataSettled();
                        updateIssueText();
                        break;
                    case 120:
                        if (adapter != null) {
                            adapter.notifyItemChanged(msg.arg1);
                        }
                        break;
                }
            } catch (Exception e) {
                // A failure is logged and the message is dropped, leaving the screen as it was.
                Logger.logException(e);
            }
        }
    };
    private CheckChangeListener checkListener = new CheckChangeListener() {
        @Override
        public void onCheckChanged(boolean isChecked) {
            try {
                // Called from toggleWhite after a checkbox click; true adds one and false removes
                // one, then message 110 redraws the count.
                whiteCount += isChecked ? 1 : -1;
                handler.sendEmptyMessage(110);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    /**
     * Must run after ButterKnife.bind, since guideRecyclerView is null until then; the adapter
     * starts over the empty apps list, which message 100 fills later.
     */
    private void initAdapter() {
        try {
            adapter = new WhiteListAdapter(this, apps);
            adapter.setCheckListener(checkListener);
            guideRecyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            guideRecyclerView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void loadApps() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This local list shadows the field, so the table read and reordering never
                    // touch the list the adapter is showing.
                    List<AppModel> apps = new ArrayList<>();
                    // An empty or null result leaves the list empty with no blank trailer, and
                    // message 100 then clears the screen.
                    List<AppModel> models = LitePal.findAll(AppModel.class);
                    if (models != null && models.size() > 0) {
                        apps.addAll(models);
                        // Empty trailing entry, shown as an invisible row
                        apps.add(new AppModel());
                        models.clear();
                    }
                    // Reordering and counting finish on this list of its own before message 100
                    // hands it over, so the adapter sees the final list only when
                    // notifyDataSetChanged runs, and no row can be ticked before it is counted.
                    refreshWhiteState(apps);
                    handler.obtainMessage(100, apps).sendToTarget();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Walks CleanerWhiteList from its last entry to its first and moves each installed match to
     * index 0, so the moved rows end in whitelist order: for [A, B], B moves first giving [B,
     * ...], then A giving [A, B, ...]. Then it sets each icon and counts white rows.
     */
    private void refreshWhiteState(List<AppModel> apps) {
        try {
            for (int i = CleanerWhiteList.whiteList.size() - 1; i >= 0; --i) {
                String pname = new String(CleanerWhiteList.whiteList.get(i));
                // Entries for packages that are not installed are skipped, so their rows, if any,
                // keep their place and flag.
                if (!AppUtils.isPackageInstalled(this, pname)) {
                    continue;
                }
                synchronized (apps) {
                    // Scans backward and breaks at the first match, so at most one row per package
                    // is moved and the remove and insert never disturb the loop.
                    for (int j = apps.size() - 1; j >= 0; --j) {
                        AppModel model = apps.get(j);
                        if(!TextUtils.isEmpty(model.getPname())&&pname.equals(model.getPname())) {
                            apps.remove(j);
                            model.setWhite(true);
                            // Saves the white flag into the AppModel table; no WhiteListModel row
                            // is written here.
                            model.save();
                            apps.add(0, model);
                            break;
                        }
                    }
                }
            }
            if (apps == null) {
                return;
            }

        // Counts after the reordering, so any row already white in the table counts too, not only
        // whitelist matches; the sum adds to whiteCount's current value.
        for(int index=0;index<apps.size();index++){
           AppModel appModel = apps.get(index);
            appModel.setIcon(AppUtils.getAppIcon(getApplicationContext(), appModel.getPname()));
            if(appModel.isWhite())
                whiteCount++;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void updateIssueText() {
        // Fills the format string's placeholder with whiteCount; it touches a view, so it is
        // called only from the handler.
        lockerIssuetext.setText(String.format(getString(R.string.str_cleaner_guide_issue), String.valueOf(whiteCount)));
    }
    /**
     * Stores each icon in its model on BackgroundExecutor and posts 120 with that row's index, so
     * rows redraw one at a time.
     */
    private void loadIcons() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < apps.size(); ++i) {
                        AppModel app = apps.get(i);
                        app.setIcon(AppUtils.getAppIcon(getApplicationContext(), app.getPname()));
                        if (handler != null) {
                            Message message = new Message();
                            message.what = 120;
                            message.arg1 = i;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }
    /**
     * Looks up its four child views once when created, so binding a recycled holder only sets
     * values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView infoView;
        private CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            findViews(view);
        }

        private void findViews(View parent) {
            try {
                iconView = parent.findViewById(R.id.item_lock_icon);
                titleView = parent.findViewById(R.id.item_lock_title);
                infoView = parent.findViewById(R.id.item_lock_info);
                checkBox = parent.findViewById(R.id.item_lock_checkbox);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Keeps the activity's list by reference, so it sees whatever message 100 puts there; each
     * bind sets visibility, icon, name, checkbox and warning.
     */
    public class WhiteListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<AppModel> apps;
        private Context context;
        private CheckChangeListener checkListener;

        public WhiteListAdapter(Context context, List<AppModel> models) {
            this.context = context;
            this.apps = models;
        }

        private boolean hasPassword() {
            // A missing key returns the null default, so no stored password counts as none.
            String pwd = ConfigPrefs.getString(context, AppLockConfig.Keys.KEY_PASSWORD, null);
            return !TextUtils.isEmpty(pwd);
        }
        /**
         * Inserts a WhiteListModel for pname only when no row exists, so binding the same warning
         * row again adds nothing.
         */
        private void ensureWhiteRecord(String pname) {
            try {
                List<WhiteListModel> whiteListModels= LitePal.where("pname = ?", pname).find(WhiteListModel.class);
                if(whiteListModels==null||whiteListModels.size()<=0){
                    insertWhiteRecord(pname);
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        private void insertWhiteRecord(String pname) {
            try {
                WhiteListModel whiteListModel = new WhiteListModel();
                whiteListModel.setPname(pname);
                whiteListModel.save();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        private void bindWarning(final AppModel model, TextView infoView) {
            try {
                // Hidden first because holders are recycled and this one may still show an earlier
                // row's warning.
                infoView.setVisibility(View.GONE);
                if (hasPassword()) {
                    return;
                }
                String pname = model.getPname();
                // A package gets a warning only when no password is set and this lookup finds it;
                // the index picks the matching entry in WARNING_TEXTS, so the two arrays must line
                // up.
                int index = AppUtils.indexOfContaining(AppLockConfig.Keys.WARNING_PACKAGES, pname);
                if (index == -1) {
                    return;
                }
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(new String(AppLockConfig.Keys.WARNING_TEXTS[index]));
                // A shown warning also puts the package into the whitelist table, even while its
                // checkbox stays unticked.
                ensureWhiteRecord(model.getPname());
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        /**
         * Flips the model's flag and brings the table into line: ticking inserts a WhiteListModel
         * row, unticking deletes every row with that name; then the AppModel is saved and the
         * listener gets the new state.
         */
        private void toggleWhite(AppModel model) {
            try {
                if (model.isWhite()) {
                    model.setWhite(false);
                    LitePal.deleteAll(WhiteListModel.class, "pname = ? ", model.getPname());
                } else {
                    model.setWhite(true);
                    insertWhiteRecord(model.getPname());
                }
                model.save();
                if (checkListener != null) {
                    checkListener.onCheckChanged(model.isWhite());
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        private void bindCheckBox(final AppModel model, CheckBox checkBox) {
            try {
                // Set on every bind since recycled checkboxes keep their last state; an
                // OnClickListener is used because setChecked does not fire it, so this line never
                // toggles the model.
                checkBox.setChecked(model.isWhite());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleWhite(model);
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @Override
        public int getItemCount() {
            return apps == null ? 0 : apps.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
            try {
                if (apps == null) {
                    return;
                }
                // A position beyond the list is ignored.
                if (position >= apps.size()) {
                    return;
                }
                AppModel model = apps.get(position);
                if (model == null) {
                    return;
                }
                // The blank trailing entry has no package name; INVISIBLE keeps its height at the
                // end of the list while hiding it.
                if (TextUtils.isEmpty(model.getPname())) {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                }
                viewHolder.iconView.setImageBitmap(model.getIcon());
                viewHolder.titleView.setText(model.getName());
                bindCheckBox(model, viewHolder.checkBox);
                bindWarning(model, viewHolder.infoView);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_applocker, viewGroup, false);
            return new ItemViewHolder(view);
        }

        /**
         * Without a listener toggles still persist, but whiteCount and the issue text do not
         * change.
         */
        public void setCheckListener(CheckChangeListener checkListener) {
            this.checkListener = checkListener;
        }
    }

    private WhiteListAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // A result with a true EXTRA_PWD_RESULT closes this screen; no data or false keeps it
            // open.
            case 1000:
                if (data == null) {
                    return;
                }
                try {
                    boolean result = data.getBooleanExtra(AppLockConfig.Keys.EXTRA_PWD_RESULT, false);
                    Logger.logDebug("set pwd result:" + result);
                    if (result) {
                        finish();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_whitelist);
        ButterKnife.bind(this);
        titlebarTitle.setText("设置白名单");
        // The adapter is set before loading starts, so message 100 can notify it.
        initAdapter();
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list and icon messages still queued for this screen.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.titlebar_back, R.id.app_whitelist_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    private void onDataSettled() {
    }

}
