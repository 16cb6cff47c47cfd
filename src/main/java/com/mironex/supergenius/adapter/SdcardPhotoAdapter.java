/*
 * Shows photo files whose names hold an app name, a package name and a time separated by
 * underscores. Each row shows the image, the name and time texts, and the app's icon.
 * onBindViewHolder checks the position and hands the entry to bindPhoto, which decodes the file
 * through BitmapUtils.decodeSampledBitmap, splits the file name, and loads the icon by package
 * through AppUtils.getAppIcon, all on the calling thread during the bind. A long press reports the
 * position to an optional listener.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.SdcardMediaModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BitmapUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class SdcardPhotoAdapter extends RecyclerView.Adapter<SdcardPhotoAdapter.PhotoViewHolder> {

    /**
     * Kept by reference; getItemCount reads the caller's list each time.
     */
    private List<SdcardMediaModel> photos;
    private Context context;
    private OnItemLongClickListener listener;

    public SdcardPhotoAdapter(Context context, List<SdcardMediaModel> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        try {
            // A position past the end or a null entry returns without binding, leaving the reused
            // holder's old image and text.
            if (photos == null || position >= photos.size()) {
                return;
            }
            SdcardMediaModel photo = photos.get(position);
            if (photo == null) {
                return;
            }
            bindPhoto(holder, photo);

            // Returning true consumes the long press so no ordinary click follows; with no
            // listener it returns false and the event goes on.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(position);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View photoItem = LayoutInflater.from(context).inflate(R.layout.item_locker_photo, viewGroup, false);
        return new PhotoViewHolder(photoItem);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView timeView;
        private ImageView iconView;
        private ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                nameView = itemView.findViewById(R.id.item_locker_photo_name);
                timeView = itemView.findViewById(R.id.item_locker_photo_time);
                iconView = itemView.findViewById(R.id.item_locker_photo_icon);
                photoView = itemView.findViewById(R.id.item_locker_photo_img);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    private void bindPhoto(PhotoViewHolder holder, SdcardMediaModel photo) {

        try {
            String photoPath = photo.getPath();
            // The image is set before the name is parsed, so a file whose name doesn't split into
            // three parts still shows its picture.
            Bitmap photoBitmap = BitmapUtils.decodeSampledBitmap(context, photoPath);
            holder.photoView.setImageBitmap(photoBitmap);

            // Takes everything after the last '/'; with no slash, lastIndexOf gives -1 and the
            // whole path is used. For example, "Gallery_com.example.gallery_0930.jpg" splits into
            // "Gallery", "com.example.gallery" and "0930.jpg".
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            String[] parts = fileName.split("_");
            // Name, time and icon are cleared first because holders are recycled. Fewer than
            // three parts throws ArrayIndexOutOfBoundsException, which is logged and leaves them
            // blank.
            holder.nameView.setText("");
            holder.timeView.setText("");
            holder.iconView.setImageBitmap(null);
            String appName = parts[0];
            String pname = parts[1];
            // Parts after the third are ignored, and when the time is the last part it keeps the
            // file extension, as in "0930.jpg" above. An underscore inside the app name shifts
            // every later part.
            String timeStr = parts[2];

            holder.nameView.setText(appName);
            holder.timeView.setText(timeStr);

            // The icon is looked up by the parsed package name each time the row is bound.
            Bitmap iconBitmap = AppUtils.getAppIcon(context, pname);
            holder.iconView.setImageBitmap(iconBitmap);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Receives the position captured when the row was bound.
     */
    public interface OnItemLongClickListener {

        void onItemLongClick(int position);
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }
}
