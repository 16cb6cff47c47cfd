/*
 * Shows and edits app settings: temperature unit, lock-screen background, two cleaning switches,
 * three monitor switches and ad areas. onCreate sets the layout and binds views, then loadSettings
 * reads ConfigPrefs and AppSettings into the views before any change listener exists. The two
 * cleaning checkboxes save through change listeners, while the three monitor checkboxes save from
 * onViewClicked. The temperature row opens SetTempActivity with request 2. The background row
 * checks storage permission (request 1), then opens the gallery (request 10), and onActivityResult
 * turns the chosen image into a stored file path.
 */
package com.mironex.supergenius.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.storage.AppSettings;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.tv_temperature_select)
    TextView tvTemperatureSelect;
    @BindView(R.id.tv_locker_background)
    TextView tvBackgroundSelect;

    @BindView(R.id.template2_adContainer)
    LinearLayout template2AdContainer;
    @BindView(R.id.ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_adFrameLay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.set_apk_clean_checkbox)
    CheckBox setApkCleanCheckbox;
    @BindView(R.id.set_uninstall_checkbox)
    CheckBox setUninstallCheckbox;
    @BindView(R.id.template2_adBanner)
    LinearLayout template2AdBanner;
    @BindView(R.id.cb_setting_charge)
    CheckBox cbCharge;
    @BindView(R.id.cb_setting_smart)
    CheckBox cbSmart;
    @BindView(R.id.cb_setting_lockscreen)
    CheckBox cbLockScreen;

    @BindView(R.id.ll_setting_temperature)
    LinearLayout llSettingTemperature;
    /**
     * Set to this activity in onCreate and used for every preference read and write; it is null
     * until then.
     */
    private Context context;

    /**
     * Fills the views from stored settings. Every boolean defaults to true when unset, and the
     * unit label shows the Fahrenheit text only when the stored unit equals TEMP_UNIT_FAHRENHEIT,
     * otherwise the default text. Any exception is logged and the remaining steps are skipped.
     */
    private void loadSettings() {
        try {
            String appTemperatureUnit = ConfigPrefs.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
            boolean apkCleanSwitch = ConfigPrefs.getBoolean(context, AppConstants.APK_CLEAN_KEY, true);
            boolean uninstallSwitch = ConfigPrefs.getBoolean(context, AppConstants.UNINSTALL_KEY, true);
            if (appTemperatureUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                tvTemperatureSelect.setText(getString(R.string.setting_tempera_unit_select_h));
            } else {
                tvTemperatureSelect.setText(getString(R.string.setting_tempera_unit_select));
            }
            // 查询背景设置并显示
            String homeBackground = AppSettings.getSgLockerBackground(this,"");
            // An empty stored value means no custom background, so the label reads default; any
            // other value shows the user-defined label.
            if(homeBackground.equals("")){
                tvBackgroundSelect.setText(getString(R.string.set_default));
            }else{
                tvBackgroundSelect.setText(getString(R.string.set_user_defined));
            }

            setApkCleanCheckbox.setChecked(apkCleanSwitch);
            setUninstallCheckbox.setChecked(uninstallSwitch);

            cbCharge.setChecked(ConfigPrefs.getBoolean(context, "sha_charge_monitor", true));
            cbSmart.setChecked(ConfigPrefs.getBoolean(context, "sha_smart_reminder", true));
            cbLockScreen.setChecked(ConfigPrefs.getBoolean(context, "sha_lock_screen", true));

            // Listeners are attached only after the setChecked calls above, because setChecked
            // fires an attached OnCheckedChangeListener and would write the values just read back
            // to preferences.
            bindCheckListeners();

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Saves the two cleaning switches whenever their state changes, whether by a tap or by a later
     * setChecked call.
     */
    private void bindCheckListeners() {
        try {
            setApkCleanCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ConfigPrefs.saveBoolean(context, AppConstants.APK_CLEAN_KEY, isChecked);
                }
            });
            setUninstallCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ConfigPrefs.saveBoolean(context, AppConstants.UNINSTALL_KEY, isChecked);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Runs the base handling first, then fills or hides this screen's own ad container;
     * template2AdFrameLay is also used by the banner method below.
     */
    @Override
    protected void setAdContainerVisible(boolean visible) {
        super.setAdContainerVisible(visible);

        if (visible) {
            showAdInto(template2AdFrameLay,template2AdContainer);
        } else {
            hideAdLayout(template2AdContainer);
        }
    }

    @Override
    protected void setAdBannerVisible(boolean visible) {
        super.setAdBannerVisible(visible);
        if (visible) {
            loadAdInto(template2AdFrameLay,template2AdBanner);
        } else {
            clearAdLayout(template2AdBanner);
        }
    }

    /**
     * Request code 1 pairs with onRequestPermissionsResult, which opens the gallery once the grant
     * arrives; if permission is already held the gallery opens at once.
     */
    public void requestBackgroundImage() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openGallery();
        }
    }

    /**
     * Request code 10 pairs with the image branch of onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 10);
    }



    /**
     * Handles two results. Request 2 with result code 2 carries the chosen unit text, which is
     * shown as is. Request 10 with RESULT_OK carries the picked image. Other combinations,
     * including a cancelled pick, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            if (requestCode == 2 && resultCode == 2) {
                String temperatureUnit = data.getStringExtra(AppConstants.EXTRA_TEMP_UNIT);
                tvTemperatureSelect.setText(temperatureUnit);
            }
            if(requestCode == 10 && resultCode == RESULT_OK){
                String filePath = "";
                // On KitKat and newer the picked Uri may be a document Uri whose id must be
                // resolved first; on older versions the Uri is queried directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    filePath = getImagePathFromDocument(data);
                } else {
                    filePath = getImagePathFromIntent(data);
                }
                // 在这里记录背景信息。
                AppSettings.setSgLockerBackground(this, filePath);
                // A null or empty path shows the default label, matching how loadSettings reads an
                // empty stored value.
                tvBackgroundSelect.setText(getString(filePath == null || filePath.isEmpty() ? R.string.set_default : R.string.set_user_defined));
                Toast.makeText(getApplicationContext(), "checkPermission: " + filePath, Toast.LENGTH_LONG).show();
            }
        } catch(Exception e){
            // Any failure in either branch, such as a null data Intent or an id that does not
            // parse, is logged and the result is dropped.
            Logger.logException(e);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it. context is
        // assigned before loadSettings because loadSettings reads preferences through it.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        context = this;
        titlebarTitle.setText(getString(R.string.setting));
        loadSettings();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1 is handled; an empty grantResults array, as when the request is
        // interrupted, counts as a denial.
        if (requestCode == 1) {
            // 用户授权拒绝之后，友情提示一下就可以了
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "授权失败，无法操作", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns a picked Uri into a file path. A media document id such as image:42 splits into image
     * and 42, and the path is read from the images table with the selection _id=42. Returns null
     * for other document authorities and for non-content schemes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getImagePathFromDocument(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();

        // 如果是Document类型的Uri，则通过document id来处理
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // 使用":"进行分割
            String[] idArr = documentId.split(":");
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = idArr[1]; // 获取真正的文件id

                // select条件
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Newer systems give "raw:<path>" or "msf:<media id>" ids; older ones a plain
                // download id.
                if ("raw".equals(idArr[0])) {
                    // Skips the 4 characters of raw:, so raw:/storage/a.jpg yields /storage/a.jpg.
                    imagePath = documentId.substring(4);
                } else if ("msf".equals(idArr[0])) {
                    // For msf:7 the media id 7 is appended to the external files Uri, and that
                    // row's data column is read.
                    imagePath = queryDataPath(ContentUris.withAppendedId(
                            MediaStore.Files.getContentUri("external"), Long.valueOf(idArr[1])), null);
                } else {
                    // A plain numeric download id is appended to the public downloads Uri;
                    // Long.valueOf throws on a non-numeric id.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    imagePath = queryDataPath(contentUri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = queryDataPath(uri, null);
        }
        return imagePath;

    }

    /**
     * Used before KitKat, where the picked Uri is queried as is.
     */
    private String getImagePathFromIntent(Intent data) {

        Uri uri = data.getData();
        return queryDataPath(uri, null);

    }

    /**
     * Returns the data column of the first row matching selection, or null when the cursor is null
     * or empty. The cursor is closed in finally even if reading the column throws.
     */
    public String queryDataPath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }



    /**
     * Debounced clicks from six views arrive here. For the three monitor checkboxes the box has
     * already toggled when the click arrives, so isChecked is the new value that gets saved.
     */
    @OnClick({R.id.titlebar_back, R.id.ll_setting_temperature,R.id.cb_setting_charge,R.id.cb_setting_smart,
            R.id.cb_setting_lockscreen,
            R.id.ll_setting_locker_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.cb_setting_charge:
                ConfigPrefs.saveBoolean(context, "sha_charge_monitor", cbCharge.isChecked());
                break;
            case R.id.cb_setting_smart:
                ConfigPrefs.saveBoolean(context, "sha_smart_reminder", cbSmart.isChecked());
                break;
            case R.id.cb_setting_lockscreen:
                ConfigPrefs.saveBoolean(context, "sha_lock_screen", cbLockScreen.isChecked());
                break;
            case R.id.ll_setting_temperature:
                // Request code 2 ties the unit screen's reply to the first branch of
                // onActivityResult.
                Intent intent = new Intent(context, SetTempActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_setting_locker_background:
                requestBackgroundImage();
                break;
            default:
                break;
        }
    }
}
