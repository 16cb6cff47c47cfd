/*
 * Lists the SdcardMediaModel records whose type column is 10, lets the user delete one through a
 * long press and a confirm panel, and asks for the camera permission. onCreate builds the adapter
 * on mediaList and starts a background load. The load drops and deletes records whose file is
 * gone, then posts message 100 with the result. The handler copies that result into mediaList, and
 * refreshView hides the progress bar and shows either the list or the empty text. Confirming a
 * delete edits mediaList directly and sends an empty message 100, which only refreshes the view.
 */
package com.mironex.supergenius.applocker;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.SdcardPhotoAdapter;
import com.mironex.supergenius.model.SdcardMediaModel;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AppLockerPhotoActivity extends BaseActivity {
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.locker_photo_del_dialog)
    LinearLayout lockerPhotoDelDialog;

    @BindView(R.id.locker_photo_recyclerView)
    RecyclerView lockerPhotoRecyclerView;
    @BindView(R.id.locker_photo_loading)
    ProgressBar lockerPhotoLoading;
    @BindView(R.id.locker_photo_null)
    TextView lockerPhotoNull;

    private SdcardPhotoAdapter photoAdapter;
    /**
     * Shared with the adapter and changed only on the main thread, by message 100 and by the
     * delete click.
     */
    private List<SdcardMediaModel> mediaList = new ArrayList<>();

    /**
     * Index of the row chosen by the last long press. It stays -1 until the first long press, and
     * tv_sure reads it.
     */
    private int selectedPosition = -1;

    private SdcardPhotoAdapter.OnItemLongClickListener itemLongClickListener = new SdcardPhotoAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(int position) {
            showDeleteDialog(position);
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applocker_photo);
        ButterKnife.bind(this);

        titlebarTitle.setText(getString(R.string.applock));

        // The adapter has to exist before loadPhotos, whose message 100 calls
        // photoAdapter.notifyDataSetChanged.
        initPhotoList();
        loadPhotos();

        // hasCameraPermission returns false both when the camera permission is missing and when
        // the check throws, so either case asks for it.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        showAdInto(null, lockerPhotoAdLayout);
    }

    private void initPhotoList() {
        try {
            photoAdapter = new SdcardPhotoAdapter(this, mediaList);
            lockerPhotoRecyclerView.setAdapter(photoAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            lockerPhotoRecyclerView.setLayoutManager(manager);
            photoAdapter.setLongClickListener(itemLongClickListener);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void loadPhotos() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<SdcardMediaModel> loaded = new ArrayList<>();
                try {
                    // The type value is bound as the string "10" for the placeholder.
                    List<SdcardMediaModel> listInfo = LitePal.where("type = ? " , String.valueOf(10)).find(SdcardMediaModel.class);
                    // Missing-file records are also deleted from the database, so they are gone
                    // for good, not just hidden.
                    removeMissingFiles(listInfo);
                    if ((listInfo != null) && (listInfo.size() > 0)) {
                        loaded.addAll(listInfo);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // Sent even when the query throws, so the loading bar is always hidden. The loaded
                // list is handed over in obj and shown on the main thread.
                if (messageHandler != null) {
                    messageHandler.obtainMessage(100, loaded).sendToTarget();
                }
            }
        });
    }

    private boolean hasCameraPermission() {
        try {
            return AppUtils.hasPermission(this, Manifest.permission.CAMERA);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    // obj, when set, is a freshly loaded list that replaces mediaList's items.
                    case 100: {
                        // obj is null when tv_sure sends an empty message; mediaList then keeps
                        // the edit already made, and only the view is refreshed.
                        if (msg.obj != null) {
                            mediaList.clear();
                            mediaList.addAll((List<SdcardMediaModel>) msg.obj);
                        }
                        refreshView();
                        break;
                    }

                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    private void refreshView() {
        try {
            lockerPhotoLoading.setVisibility(View.GONE);
            // After the last photo is deleted, mediaList is empty, so the list is hidden and the
            // empty text is shown without notifying the adapter.
            if ((mediaList == null) || (mediaList.size() <= 0)) {
                lockerPhotoNull.setVisibility(View.VISIBLE);
                lockerPhotoRecyclerView.setVisibility(View.GONE);
            } else {
                lockerPhotoNull.setVisibility(View.GONE);
                lockerPhotoRecyclerView.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.titlebar_back, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back: {
                finish();
                break;
            }

            case R.id.tv_cancel: {
                lockerPhotoDelDialog.setVisibility(View.GONE);
                break;
            }

            case R.id.tv_sure: {
                try {
                    lockerPhotoDelDialog.setVisibility(View.GONE);
                    // The model is read before removal so it can still be deleted from the
                    // database. If get throws, nothing is removed, but the panel is already
                    // hidden.
                    SdcardMediaModel model = mediaList.get(selectedPosition);
                    mediaList.remove(selectedPosition);
                    model.delete();
                    messageHandler.sendEmptyMessage(100);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;
            }

        }
    }

    @BindView(R.id.locker_photo_adLayout)
    LinearLayout lockerPhotoAdLayout;

    @Override
    protected void setAdContainerVisible(boolean visible) {
        super.setAdContainerVisible(visible);
        if (visible) {
            showAdInto(null, lockerPhotoAdLayout);
        } else {
            hideAdLayout(lockerPhotoAdLayout);
        }
    }

    // drops records whose file no longer exists on storage
    private void removeMissingFiles(List<SdcardMediaModel> mediaList) {
        try {
            if ((mediaList != null) && (mediaList.size() > 0)) {
                // Walking backwards keeps removal from skipping entries. For [a missing, b
                // missing], index 1 removes b, then index 0 removes a.
                for (int index = (mediaList.size() - 1); index >= 0; index--) {
                    SdcardMediaModel model = mediaList.get(index);
                    String path = model.getPath();
                    // A null path throws here. The catch is outside the loop, so the pass stops
                    // and keeps the records it has not yet checked.
                    File file = new File(path);
                    if (!file.exists()) {
                        mediaList.remove(index);
                        model.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showDeleteDialog(int position) {
        try {
            // selectedPosition is set before the panel is shown, so tv_sure acts on this row. An
            // out-of-range position leaves the panel visible with its old text.
            selectedPosition = position;
            lockerPhotoDelDialog.setVisibility(View.VISIBLE);
            SdcardMediaModel model = mediaList.get(position);
            String des = getString(R.string.str_dialog_del_des, model.getName());
            tvDialogContent.setText(des);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @BindView(R.id.locker_photo_adBanner)
    LinearLayout lockerPhotoAdBanner;

    @Override
    protected void setAdBannerVisible(boolean visible) {
        super.setAdBannerVisible(visible);
        if (visible) {
            loadAdInto(null, lockerPhotoAdBanner);
        } else {
            clearAdLayout(lockerPhotoAdBanner);
        }
    }
}
