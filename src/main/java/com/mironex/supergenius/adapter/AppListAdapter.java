/*
 * Binds a list of AppModel entries into RecyclerView rows that show each app's icon, its name, a
 * row checkbox and six permission checkboxes (contacts, telephone, location, SMS, record,
 * storage). Each permission box mirrors the matching flag on the model. onCreateViewHolder
 * inflates item_app_new, and the holder looks up its views once. onBindViewHolder then fills them
 * for a position and attaches two click handlers. Taps on the row checkbox and on the whole row
 * go, with the bound position, to listeners the caller registers through the two setters; with no
 * listener set, a tap does nothing.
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
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * The list is kept by reference and getItemCount reads it every time, so the caller's later
     * changes to it appear once the RecyclerView rebinds.
     */
    private List<AppModel> appModels;
    private Context context;
    private OnCheckListener checkListener;
    private OnItemClickListener itemClickListener;

    public AppListAdapter(Context context, List<AppModel> list) {
        this.context = context;
        appModels = list;
    }

    /**
     * This is a class rather than an interface, so a listener is supplied by subclassing it and
     * overriding onCheckClick.
     */
    public static class OnCheckListener {

        public void onCheckClick(int position) {
            throw null;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        /**
         * Only appCheck gets a click handler; the six permission boxes are just set from the model
         * when a row is bound.
         */
        private CheckBox appCheck, recordCheck, phoneCheck, storageCheck, smsCheck, locationCheck, contactCheck;

        public AppViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Any exception during the lookups is logged and the holder is still created, with the
         * fields not yet assigned left null.
         */
        private void bindViews(View itemView) {
            try {
                icon = itemView.findViewById(R.id.iv_icon);
                name = itemView.findViewById(R.id.tv_name);
                appCheck = itemView.findViewById(R.id.cb_app);
                recordCheck = itemView.findViewById(R.id.chk_record);
                phoneCheck = itemView.findViewById(R.id.chk_phone);
                storageCheck = itemView.findViewById(R.id.chk_storage);
                smsCheck = itemView.findViewById(R.id.chk_sms);
                locationCheck = itemView.findViewById(R.id.chk_location);
                contactCheck = itemView.findViewById(R.id.chk_contact);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return appModels == null ? 0 : appModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, final int position) {
        // A position outside the list or a null entry returns early, and the reused holder keeps
        // whatever it showed for its previous row.
        if(appModels==null || position >= appModels.size()) {
            return;
        }
        AppModel model = appModels.get(position);
        if(model==null) {
            return;
        }
        holder.icon.setImageBitmap(model.getIcon());
        holder.name.setText(model.getName());
        // 应用权限
        holder.contactCheck.setChecked(model.isPermissionContact());
        holder.phoneCheck.setChecked(model.isPermissionTelphone());
        holder.locationCheck.setChecked(model.isPermissionLocation());
        holder.smsCheck.setChecked(model.isPermissionSms());
        holder.recordCheck.setChecked(model.isPermissionRecord());
        holder.storageCheck.setChecked(model.isPermissionStorage());
        // 事件
        holder.appCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkListener != null) {
                    checkListener.onCheckClick(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public AppListAdapter.AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params; the RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_app_new, parent, false);
        return new AppListAdapter.AppViewHolder(itemView);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
