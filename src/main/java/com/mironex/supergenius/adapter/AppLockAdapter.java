/*
 * Shows apps as rows with an icon, a name and a lock checkbox. A tap on a box keeps three places
 * in step: the AppModel's locked flag, saved with save(); LockModel rows in the LitePal database;
 * and AppLockManager, through addLockedPackage or removeLockedPackage. While ConfigPrefs holds no
 * password, rows whose package AppUtils.indexOfContaining finds in PrefKeys.LOCK_HINT_PACKAGES
 * also show a hint text and get a LockModel record if none exists. An optional ScanListenerAdapter
 * gets the new locked state after each toggle. Each step catches and logs its own exceptions, so a
 * failure leaves a row partly bound instead of stopping the list.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants.PrefKeys;
import com.mironex.supergenius.callback.ScanListenerAdapter;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.LockModel;
import com.mironex.supergenius.runningapps.AppLockManager;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

public class AppLockAdapter extends RecyclerView.Adapter<AppLockAdapter.LockViewHolder> {

    private List<AppModel> appModels;
    private Context context;
    private ScanListenerAdapter lockListener;

    public AppLockAdapter(Context context, List<AppModel> appModels) {
        this.context = context;
        this.appModels = appModels;
    }

    /**
     * Inserts a row without checking for an existing one; ensureLockRecord makes that check before
     * it calls this.
     */
    private void saveLockRecord(String pname) {
        try {
            LockModel model = new LockModel();
            model.setPname(pname);
            model.save();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return appModels == null ? 0 : appModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LockViewHolder holder, int position) {
        try {
            if (appModels == null || position >= appModels.size()) {
                return;
            }
            AppModel model = appModels.get(position);
            if (model == null) {
                return;
            }
            // A model with an empty package name still takes its place in the list but is made
            // INVISIBLE. The else branch is needed because a reused holder may still be invisible
            // from an earlier row.
            if (TextUtils.isEmpty(model.getPname())) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.icon.setImageBitmap(model.getIcon());
            holder.title.setText(model.getName());
            bindCheckBox(model, holder.checkBox);
            bindHint(model, holder.info);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @NonNull
    @Override
    public LockViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View lockView = LayoutInflater.from(context).inflate(R.layout.item_applocker, viewGroup, false);
        return new LockViewHolder(lockView);
    }

    /**
     * A password counts as set only when the stored string is neither null nor empty.
     */
    private boolean hasPassword() {
        return !TextUtils.isEmpty(ConfigPrefs.getString(context, PrefKeys.PASSWORD_KEY, null));
    }

    private void bindCheckBox(AppModel appModel, CheckBox checkBox) {
        try {
            // setChecked runs before the listener is attached, and a click listener does not fire
            // on setChecked, so binding never toggles a lock.
            checkBox.setChecked(appModel.isLocked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleLock(appModel);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Flips the lock and mirrors it in both stores. Unlocking deletes every LockModel row for the
     * package and calls removeLockedPackage; locking inserts one row and calls addLockedPackage.
     * The model is saved after either branch. For example, tapping a locked app sets isLocked to
     * false, deletes its rows, removes the package, and passes false to the listener. The checkbox
     * already shows the new state from the tap itself, so no rebind is needed.
     */
    private void toggleLock(AppModel appModel) {
        try {
            if (appModel.isLocked()) {
                appModel.setLocked(false);
                LitePal.deleteAll(LockModel.class, "pname = ? ", appModel.getPname());
                AppLockManager.getInstance(context).removeLockedPackage(appModel.getPname());
            } else {
                appModel.setLocked(true);
                saveLockRecord(appModel.getPname());
                AppLockManager.getInstance(context).addLockedPackage(appModel.getPname());
            }
            appModel.save();

            if (lockListener != null) {
                lockListener.setEnabled(appModel.isLocked());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void bindHint(AppModel appModel, TextView info) {
        try {
            // The hint is hidden first, so a reused holder that showed one doesn't keep it, and
            // each early return below leaves it hidden.
            info.setVisibility(View.GONE);
            if (hasPassword()) {
                return;
            }
            String pname = appModel.getPname();
            // -1 means this package has no hint. Any other value indexes LOCK_HINT_TEXTS too, so
            // the two arrays must stay aligned entry for entry.
            int index = AppUtils.indexOfContaining(PrefKeys.LOCK_HINT_PACKAGES, pname);
            if (index == -1) {
                return;
            }
            info.setVisibility(View.VISIBLE);
            info.setText(new String(PrefKeys.LOCK_HINT_TEXTS[index]));

            // Binding a hinted row while no password is set writes a LockModel record for the
            // package. It does not change the model's locked flag or AppLockManager.
            ensureLockRecord(appModel.getPname());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void ensureLockRecord(String pname) {
        try {
            // A null or empty result inserts one record; if a row exists nothing is written, so
            // binding the same row again adds no duplicates.
            List<LockModel> lockApps = LitePal.where("pname = ?", pname).find(LockModel.class);
            if (lockApps == null || lockApps.size() <= 0) {
                saveLockRecord(pname);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setLockListener(ScanListenerAdapter lockListener) {
        this.lockListener = lockListener;
    }

    class LockViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView info;
        private CheckBox checkBox;

        public LockViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                icon = itemView.findViewById(R.id.item_lock_icon);
                title = itemView.findViewById(R.id.item_lock_title);
                info = itemView.findViewById(R.id.item_lock_info);
                checkBox = itemView.findViewById(R.id.item_lock_checkbox);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }
}
