/*
 * Lists apps with an icon, a name and a checkbox, and stores per-app choices as NotifiIngoreModel
 * rows in LitePal, keyed by package name. Unchecking a box adds an ignore row for the package if
 * none exists and hides the tv_hidden_des text. Checking it deletes all rows for that package and
 * shows the text. The click handler also flips the AppModel's check flag, which onBindViewHolder
 * reads, so a row drawn again later matches what was tapped.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.NotifiIngoreModel;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

public class NotifyIgnoreAdapter extends RecyclerView.Adapter<NotifyIgnoreAdapter.IgnoreViewHolder> {

    private List<AppModel> apps;
    private Context context;

    public NotifyIgnoreAdapter(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IgnoreViewHolder ignoreViewHolder, int position) {
        try {
            // Only a null or empty list is screened; a null entry at position throws and is
            // logged, leaving the holder partly bound.
            if(apps==null || apps.size()<=0) {
                return;
            }
            AppModel appModel = apps.get(position);
            ignoreViewHolder.icon.setImageBitmap(appModel.getIcon());
            ignoreViewHolder.name.setText(appModel.getName());

            CheckBox checkBox = ignoreViewHolder.checkBox;
            TextView hiddenDesc = ignoreViewHolder.hiddenDesc;
            // Both branches set the box and the text visibility, so a reused holder doesn't keep
            // the previous app's state.
            if (appModel.isCheck()) {
                checkBox.setChecked(true);
                hiddenDesc.setVisibility(View.VISIBLE);
            } else {
                checkBox.setChecked(false);
                hiddenDesc.setVisibility(View.GONE);
            }
            bindToggle(checkBox, appModel, hiddenDesc);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @NonNull
    @Override
    public IgnoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View ignoreView = LayoutInflater.from(context).inflate(R.layout.item_manager_noti, viewGroup, false);
        return new IgnoreViewHolder(ignoreView);
    }

    public class IgnoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView hiddenDesc;
        private CheckBox checkBox;

        public IgnoreViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                icon = itemView.findViewById(R.id.iv_icon);
                name = itemView.findViewById(R.id.tv_name);
                hiddenDesc = itemView.findViewById(R.id.tv_hidden_des);
                checkBox = itemView.findViewById(R.id.cb_app);
            } catch(Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    /**
     * Returns early if the layout lacked the checkbox, leaving the row with no toggle.
     */
    private void bindToggle(CheckBox checkBox, final AppModel appModel, final TextView hiddenDesc) {
        if (checkBox == null) {
            return;
        }
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // This object is saved only when a new ignore row is needed.
                    NotifiIngoreModel ignoreModel = new NotifiIngoreModel();
                    // Each click loads the whole ignore table to see whether the package already
                    // has a row.
                    List<NotifiIngoreModel> ignores = LitePal.findAll(NotifiIngoreModel.class);
                    if (appModel.isCheck()) {
                        appModel.setCheck(false);
                        hiddenDesc.setVisibility(View.GONE);
                        // Checking for an existing row means unchecking an app that already has
                        // one inserts no second row.
                        if (!isIgnored(ignores, appModel)) {
                            ignoreModel.setPname(appModel.getPname());
                            ignores.add(ignoreModel);
                            ignoreModel.save();
                        }
                    } else {
                        appModel.setCheck(true);
                        hiddenDesc.setVisibility(View.VISIBLE);
                        if (isIgnored(ignores, appModel)) {
                            ignores.remove(appModel.getPname());
                            // Deletes every row with this package, so any duplicates are cleared
                            // as well.
                            LitePal.deleteAll(NotifiIngoreModel.class, "pname=?", appModel.getPname());
                        }
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        });
    }

    /**
     * Linear scan comparing package names with equals; a null or empty list means not ignored.
     */
    private boolean isIgnored(List<NotifiIngoreModel> ignoreModels, AppModel model) {

        if (ignoreModels == null || ignoreModels.size() <= 0) {
            return false;
        }
        for (int i = 0; i < ignoreModels.size(); i++) {

            if (ignoreModels.get(i).getPname().equals(model.getPname())) {
                return true;
            }
        }
        return false;
    }
}
