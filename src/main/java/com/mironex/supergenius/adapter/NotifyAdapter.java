/*
 * Shows a list of notification entries in a RecyclerView, one row per NotifiInterModel with the
 * app's icon, a title, a content line and a checkbox. Rows are inflated from item_notify and
 * filled by onBindViewHolder. Each row click is passed on as an adapter position to the listener
 * set through setOnItemClickListener. The package manager is fetched on the first bind and reused
 * for later rows, and each row's checkbox follows the single checkedAll flag.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.NotifiInterModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.NotifyViewHolder> {

    private List<NotifiInterModel> notifyList;
    private Context context;
    /**
     * Read when a row is clicked, so a listener set after binding still gets clicks; with none
     * set, clicks do nothing.
     */
    private OnItemClickListener listener;
    /**
     * Copied into every bound row's checkbox; nothing in this adapter changes it from false, so
     * rows bind unchecked.
     */
    private boolean checkedAll = false;
    private PackageManager packageManager;

    public NotifyAdapter(Context context, List<NotifiInterModel> notifyList) {
        this.context = context;
        this.notifyList = notifyList;
    }

    /**
     * The position is captured when the row is bound, so the listener gets the index the row had
     * at its last bind.
     */
    private void bindItemClick(final NotifyViewHolder holder, final int position) {
        if (holder == null) return;
        if (null == holder.itemView) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifyList == null ? 0 : notifyList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotifyViewHolder holder, int position) {
        // Errors while binding are logged rather than thrown, so one bad entry does not stop the
        // rest of the list from drawing.
        try {
            if (notifyList == null || notifyList.size() <= 0) return;

            NotifiInterModel notifiInterModel = notifyList.get(position);
            if (notifiInterModel == null) return;

            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            // Icon, texts and checkbox are filled only on API 20 and above and only when the entry
            // names a package. Otherwise only the click handler is bound, and the recycled view
            // keeps what it showed before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                    && !TextUtils.isEmpty(notifiInterModel.getPname())) {
                String packageName = notifiInterModel.getPname();
                // The slide-in animation plays on every bind while the model's flag is set,
                // including rebinds after scrolling.
                if (notifiInterModel.isShowAnim()) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_left2right);
                    holder.itemView.startAnimation(anim);
                }
                PackageInfo packageInfo = AppUtils.getPackageInfo(context, packageName);
                holder.icon.setImageBitmap(AppUtils.getAppIcon(context, packageName));
                String title = notifiInterModel.getTitle();
                String content = notifiInterModel.getContent();
                holder.title.setText(title);
                // This label lookup runs after the title view has been set, so the label reaches
                // only the content line below. Example: title empty, content empty and label
                // "Mail" leave the title view empty and put "Mail" in the content view.
                if (TextUtils.isEmpty(title) && packageInfo != null) {
                    title = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }
                if (!TextUtils.isEmpty(content)) {
                    holder.content.setText(content);
                } else {
                    holder.content.setText(title);
                }
                // Every row takes the adapter-wide flag, not a per-entry state.
                holder.checkBox.setChecked(checkedAll);
            }
            bindItemClick(holder, position);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @NonNull
    @Override
    public NotifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notify, parent, false);
        return new NotifyViewHolder(view);
    }

    public class NotifyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView content;
        private CheckBox checkBox;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                icon = itemView.findViewById(R.id.iv_icon_noti);
                title = itemView.findViewById(R.id.tv_name_noti);
                content = itemView.findViewById(R.id.tv_content);
                checkBox = itemView.findViewById(R.id.cb_app_noti);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
