/*
 * Binds one file row in an expandable, checkable list of scanned files: an icon by file type, the
 * name, the formatted size and a checkbox that mirrors the file's selected flag. Checkbox clicks
 * go to a RubbishCallback. Taps on the icon or name open a preview dialog picked by the file's
 * content: a video player, a downscaled image, or a details sheet with a type icon. On each bind
 * the adapter calls bindFile, then setListener, then setClickHandler, so the handlers refer to the
 * file bound last. Each dialog inflates its own layout and closes from its back button.
 */
package com.mironex.supergenius.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.RubbishCallback;
import com.mironex.supergenius.model.RubbishFile;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.runningapps.RubbishScanner;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.FileUtils;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class RubbishFileViewHolder extends CheckableChildViewHolder {

    /**
     * Exposed through getCheckable, so the base holder's checked handling works on this box.
     */
    private CheckBox checkBox;
    private TextView nameView;
    private TextView sizeView;
    private ImageView icon;
    private RubbishCallback listener;
    private Context context;
    public RubbishFileViewHolder(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.file_item_icon);
        nameView = (TextView) itemView.findViewById(R.id.file_item_name);
        sizeView = (TextView) itemView.findViewById(R.id.file_item_size);

        checkBox = (CheckBox) itemView.findViewById(R.id.file_item_checkbox);

        context = itemView.getContext();
    }

    /**
     * The picture dialog shows the path, the size and two time lines. The model's title field
     * supplies the last-modified text and its name field the creation text.
     */
    private void showImageDialog(RubbishFile f){
        View view = LayoutInflater.from(context).inflate(R.layout.picture_info_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        Button btnBack = (Button)view.findViewById(R.id.btn_back);
        TextView infoView = (TextView) view.findViewById(R.id.tv_info);
        ImageView pictureView = (ImageView) view.findViewById(R.id.picture_preview);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // A sample size of 2 keeps every second pixel in each direction, so a 4000x3000 photo
        // decodes as 2000x1500, a quarter of the memory.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(f.getDirectory(), options);
        pictureView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        // The size appears twice, once formatted by AppUtils and once as the raw byte count in
        // parentheses.
        infoView.setText("路径：" + f.getDirectory() + "\n" + "大小：" + AppUtils.formatSize(f.getSize(), true) + " (" + f.getSize() + ")\n" +
                "最后修改时间：" + f.getTitle() + "\n" +
                "创建时间：" + f.getName() + "\n");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void showVideoDialog(RubbishFile f){
        View view = LayoutInflater.from(context).inflate(R.layout.video_info_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        Button btnBack = (Button)view.findViewById(R.id.btn_back);
        TextView infoView = (TextView) view.findViewById(R.id.tv_info);
        // These are static fields of the player class, so setting them here affects every player
        // created afterwards, not only this dialog.
        JCVideoPlayer.ACTION_BAR_EXIST = false;
        JCVideoPlayer.TOOL_BAR_EXIST = false;
        JCVideoPlayerStandard playerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.player_list_video);
        // The file path is given to the player as its source.
        playerStandard.setUp(f.getDirectory(), 1, "");
        playerStandard.fullscreenButton.setVisibility(View.GONE);
        String info="路径：" + f.getDirectory() + "\n" + "大小：" + AppUtils.formatSize(f.getSize(), true) + " (" + f.getSize() + ")\n" +
                "最后修改时间：" + f.getTitle() + "\n";
        // The creation line is added only when the name is non-empty. The scanner sets it only
        // from API 26, so below that it is null.
        if (f.getName() != null && !f.getName().equals("")){
            info+="创建时间：" + f.getName() + "\n";
        }
        infoView.setText(info);
        // Playback stops however the dialog closes: the back button, the back key or a touch
        // outside it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                try{
                    final JCMediaManager jcMediaManager = JCMediaManager.instance();
                    jcMediaManager.mediaPlayer.stop();
                    jcMediaManager.releaseMediaPlayer();
                    playerStandard.release();
                }catch (Exception e){
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The details sheet is for files that are neither video nor image. The file's count field
     * picks both the type string from RubbishScanner.titleResIds and the icon below, so it must be
     * a valid index into that array.
     */
    private void showFileDialog(RubbishFile f){
        View view = LayoutInflater.from(context).inflate(R.layout.file_info_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        ImageView iconView=(ImageView) view.findViewById(R.id.imageView);
        Button btnBack = (Button)view.findViewById(R.id.btn_back);
        TextView detail = (TextView) view.findViewById(R.id.tv_detail);
        TextView infoView = (TextView) view.findViewById(R.id.tv_info);
        detail.setText("文件类型： " + context.getString(RubbishScanner.titleResIds[f.getCount()])
                + "\n" + "详情： " +f.getParentPath());

        infoView.setText("路径：" + f.getDirectory() + "\n" + "大小：" + AppUtils.formatSize(f.getSize(), true) + " (" + f.getSize() + ")\n" +
                "最后修改时间：" + f.getTitle() + "\n" +
                "创建时间：" + f.getName() + "\n");
        Bitmap thumbnail;
        // Case 2 tries a micro-size video thumbnail and falls back to the movie icon when none can
        // be made. Cases 0 and 3 share one icon, and any other value leaves the layout's default
        // image.
        switch (f.getCount()) {
            case 1:
                iconView.setImageDrawable(AppUtils.getFileIcon(context, f.getDirectory()));
                break;
            case 2:
                thumbnail = ThumbnailUtils.createVideoThumbnail(f.getDirectory(), MediaStore.Video.Thumbnails.MICRO_KIND);
                if (thumbnail == null) {
                    iconView.setImageResource(R.drawable.ic_movie);
                } else {
                    iconView.setImageDrawable(new BitmapDrawable(context.getResources(), thumbnail));
                }
                break;
            case 4:
                iconView.setImageResource(R.drawable.ic_log);
                break;
            case 3:
                iconView.setImageResource(R.drawable.ic_more);
                break;
            case 0:
                iconView.setImageResource(R.drawable.ic_more);
                break;
            default:
                break;
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The row icon is chosen from the type field, not from the count field the details sheet uses.
     * A type with no case keeps whatever icon the recycled view last had.
     */
    public void updateIcon(RubbishFile file) {
        switch (file.getType()) {
            case 1:
                icon.setImageDrawable(AppUtils.getFileIcon(context, file.getDirectory()));
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_movie);
                break;
            case 4:
                icon.setImageResource(R.drawable.ic_log);
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_more);
                break;
            default:
                break;
        }
    }

    @Override
    public Checkable getCheckable() {
        return checkBox;
    }

    public void bindFile(RubbishFile f) {
        updateIcon(f);
        // The name line shows the model's path field.
        nameView.setText(f.getPath());
        ValueLabel valueLabel = AppUtils.formatSize(f.getSize(), true);
        // The formatted value and its unit label are joined without a space.
        sizeView.setText(valueLabel.value + valueLabel.label);
        // The checkbox is reset from the model on each bind, so a recycled row does not keep the
        // previous file's checked state.
        checkBox.setChecked(f.isSelected());
    }

    /**
     * The click handler reads the listener field when clicked, so calling this again on the same
     * holder replaces the callback for the earlier file's handler as well. childIndex is passed on
     * as the position.
     */
    public void setListener(RubbishCallback listener, final RubbishFile f, final int childIndex) {
        this.listener = listener;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RubbishFileViewHolder.this.listener.onFileClicked(f, childIndex);
            }
        });
    }

    /**
     * The content checks run on each tap, not at bind time. Video is tested before image, so a
     * file that passes both opens the player.
     */
    public void setClickHandler(RubbishFile f, int childIndex) {
        View.OnClickListener previewListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FileUtils.isVideo(new File(f.getDirectory()))){
                    showVideoDialog(f);
                }else if(FileUtils.isImage(new File(f.getDirectory()))){
                    showImageDialog(f);
                }else {
                    showFileDialog(f);
                }

            }
        };
        // Only the icon and the name open a preview; the checkbox keeps its own click listener
        // from setListener.
        icon.setOnClickListener(previewListener);
        nameView.setOnClickListener(previewListener);
    }

}
