/*
 * Runs the junk-file screen. It may first show an interstitial ad, then starts RubbishScanner with
 * scanListener and fills a RecyclerView of six rubbish types as each type's files arrive. The user
 * picks single files or whole types, and the picked files are deleted on a background thread.
 * Scanner callbacks and the deletion thread hand UI work to uiHandler by message code, which
 * switches between the scanning, result, cleaning and finished layouts. selectedFiles and
 * selectedSize are shared by the selection callbacks, collectSelected and the deletion thread,
 * which empties the list and counts the size down. While the activity is resumed it is registered
 * on EventBus, so updateFile can show the path being scanned.
 */
package com.mironex.supergenius.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.adapter.RubbishTypeAdapter;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.MoreAdManager;
import com.mironex.supergenius.callback.RubbishCallback;
import com.mironex.supergenius.callback.RubbishCleanListener;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.RubbishFile;
import com.mironex.supergenius.model.RubbishType;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.runningapps.RubbishScanner;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ScanFreshness;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen moves forward through type callbacks. The result list appears only after isAllScanned
 * is true, and cleaning starts only from the clean button or from the 7030 message with
 * cleanRequested set.
 */
public class RubbishCleanActivity extends BaseActivity {

    @BindView(com.mironex.supergenius.R.id.adScrollView)
    ScrollView adScrollView;
    @BindView(com.mironex.supergenius.R.id.adContainer)
    LinearLayout adContainer;
    @BindView(com.mironex.supergenius.R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(com.mironex.supergenius.R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_finish_layout)
    RelativeLayout rubbishScanFinishLayout;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_layout)
    FrameLayout rubbishScanLayout;
    @BindView(com.mironex.supergenius.R.id.rubbish_cleaning_layout)
    LinearLayout rubbishCleaningLayout;
    @BindView(com.mironex.supergenius.R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(com.mironex.supergenius.R.id.base_clean_finish_layout)
    LinearLayout cleanFinishLayout;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_lottie)
    LottieAnimationView scanlottie;
    @BindView(com.mironex.supergenius.R.id.rubbish_cleaning_lottie)
    LottieAnimationView cleanlottie;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_bg)
    LottieAnimationView rubbishScanBg;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_pathText)
    TextView rubbishScanPathText;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_num)
    TextView rubbishScanNum;
    @BindView(com.mironex.supergenius.R.id.rubbish_scan_unit)
    TextView rubbishScanUnit;

    @BindView(com.mironex.supergenius.R.id.scan_finish_num)
    TextView scanFinishNum;
    @BindView(com.mironex.supergenius.R.id.scan_finish_unit)
    TextView scanFinishUnit;
    @BindView(com.mironex.supergenius.R.id.scan_finish_btn)
    TextView scanFinishBtn;
    @BindView(com.mironex.supergenius.R.id.scan_finish_recycle_view)
    RecyclerView scanFinishRecycleView;

    @BindView(com.mironex.supergenius.R.id.rubbish_cleaning_num)
    TextView rubbishCleaningNum;
    @BindView(com.mironex.supergenius.R.id.rubbish_cleaning_unit)
    TextView rubbishCleaningUnit;
    @BindView(com.mironex.supergenius.R.id.clean_finish_info)
    TextView cleanFinishInfo;

    /**
     * Total bytes of junk found, shown on the scanning and result screens. sumScannedSize sets it
     * from the cached per-type sizes, and onSizeCounted raises it by the growth that typeSizeDelta
     * reports.
     */
    private long scannedSize = 0;
    /**
     * Bytes currently chosen for cleaning. Selection adds and removes file sizes, and the deletion
     * thread subtracts each deleted file's size, so the cleaning screen counts down.
     */
    private long selectedSize = 0;

    /**
     * Last per-type sizes read from the scanner by loadSizes. typeSizeDelta compares a newly
     * reported total against these before refreshing them.
     */
    private long apkSize;
    private long videoSize;
    private long logSize;
    private long bigFileSize;
    private long cacheSize;
    private long wxSize;
    /**
     * Each flag is set when its type's list arrives in onItemsCollected, and isAllScanned needs
     * all six to be set.
     */
    private boolean bigFileScanned = false;// 大文件是否扫描完成
    private boolean apkScanned = false;
    private boolean logScanned = false;
    private boolean videoScanned = false;
    private boolean wxScanned = false;
    private boolean cacheScanned = false;

    private RubbishScanner rubbishScanner;
    private RubbishTypeAdapter rubbishAdapter;
    /**
     * One entry per type, in arrival order. The adapter renders it, and the selection code reads
     * entry n as scan type n, so a type's number and its index in this list must match.
     */
    private List<RubbishType> rubbishTypes = new ArrayList();//垃圾类型

    //扫描文件
    private List<RubbishFile> apkFiles;//安装包文件
    private List<RubbishFile> videoFiles;//视频缓存文件
    private List<RubbishFile> wxFiles;//微信缓存文件
    private List<RubbishFile> bigFiles;// 大文件
    private List<RubbishFile> logFiles;// 日志文件
    private List<RubbishFile> cacheFiles;// 应用缓存文件

    /**
     * Filled by the selection callbacks and collectSelected. deleteSelectedFiles drains it from
     * the front while holding a lock on the list itself.
     */
    private List<RubbishFile> selectedFiles = new ArrayList();//选择的文件集合

    /**
     * Set by the clean button. When the 7030 message arrives with this set, the handler goes to
     * cleaning instead of starting a scan.
     */
    private boolean cleanRequested;

    /**
     * Bound to the main looper, so messages from the scanner callbacks, the deletion thread and
     * the ad flow all do their UI work on the UI thread. Any exception thrown while handling a
     * message is logged rather than rethrown.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 130://垃圾文件删除完成
                        finishCleaning();
                        return;
                    case 7030://广告流程结束，继续扫描或清理
                        if (FeatureSwitches.isLockScreenUsable(getApplicationContext())) {
                            // When the lock-screen feature is usable, another junk-page
                            // interstitial is preloaded before the flow continues.
                            MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.JUNK, 1, RubbishCleanActivity.this);
                        }
                        // 判断是否进行清理
                        if (cleanRequested) {
                            // This is the same order the clean button uses: the cleaning layout
                            // first writes the freed amount from selectedSize, and only then does
                            // deletion begin.
                            showCleaningLayout();
                            deleteSelectedFiles();
                            return;
                        }
                        // With no clean requested, this is the scan start that loadAdAndScan put
                        // off while the ad was shown.
                        startAnimations();
                        startScanning();
                        return;
                    case 120://垃圾文件删除进度
                        showCleaningProgress();
                        return;
                    case 110://垃圾文件扫描完成
                        // 扫描完成，停止动画，显示扫描结果
                        scanlottie.cancelAnimation();
                        // Both looping scan animations stop before the scan layout is hidden and
                        // the result layout shows the total scannedSize.
                        rubbishScanBg.cancelAnimation();
                        rubbishScanLayout.setVisibility(View.GONE);
                        rubbishScanFinishLayout.setVisibility(View.VISIBLE);
                        showScannedSize(scanFinishNum, scanFinishUnit);
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Receives progress and results from RubbishScanner.startScan. Size reports only change
     * scannedSize and post a message, while each finished type is stored, added to rubbishTypes
     * and shown in the list.
     */
    private RubbishCleanListener scanListener = new RubbishCleanListener() {
        @Override
        public void onSizeCounted(int type, long size) {//统计垃圾文件大小
            try {
                // typeSizeDelta returns only the growth since the cached size for that type, so
                // each increase is added once. For example, wx cached at 300 and reported at 500
                // adds 200.
                RubbishCleanActivity.this.scannedSize = RubbishCleanActivity.this.scannedSize + RubbishCleanActivity.this.typeSizeDelta(type, size);
                RubbishCleanActivity.this.uiHandler.sendEmptyMessage(100);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @Override
        public void onItemsCollected(int scanType, List<RubbishFile> items) {
            //单个子项扫描完成
            try {
                // Recomputes the total from the cached sizes, which replaces any running sum built
                // up from deltas.
                RubbishCleanActivity.this.sumScannedSize();
                if (items != null) {
                    // Each case stores the list, sets its flag and appends a RubbishType with the
                    // scanner's title and the type number. It then reads entry n back by index to
                    // set the total size and item count, relying on the type number matching its
                    // position in rubbishTypes.
                    switch (scanType) {
                        case 0:// 微信文件
                            RubbishCleanActivity.this.wxFiles = items;
                            RubbishCleanActivity.this.wxScanned = true;
                            RubbishCleanActivity.this.rubbishTypes.add(new RubbishType("wxfile", RubbishCleanActivity.this.wxFiles, RubbishCleanActivity.this.getString(RubbishScanner.titleResIds[0]), false, 0));
                            RubbishCleanActivity.this.rubbishTypes.get(0).setTotalSize(RubbishCleanActivity.this.rubbishScanner.getWxSize());// 设置总大小
                            RubbishCleanActivity.this.rubbishTypes.get(0).setMaxCount(RubbishCleanActivity.this.wxFiles.size()); // 设置垃圾类型表示数
                            break;
                        case 1:// 安装包文件
                            RubbishCleanActivity.this.apkFiles = items;
                            RubbishCleanActivity.this.apkScanned = true;
                            RubbishCleanActivity.this.rubbishTypes.add(new RubbishType("apk", RubbishCleanActivity.this.apkFiles, RubbishCleanActivity.this.getString(RubbishScanner.titleResIds[1]), false, 1));
                            RubbishCleanActivity.this.rubbishTypes.get(1).setTotalSize(RubbishCleanActivity.this.rubbishScanner.getApkSize());
                            RubbishCleanActivity.this.rubbishTypes.get(1).setMaxCount(RubbishCleanActivity.this.apkFiles.size());
                            break;
                        case 2:// 视频文件
                            RubbishCleanActivity.this.videoFiles = items;
                            RubbishCleanActivity.this.videoScanned = true;
                            RubbishCleanActivity.this.rubbishTypes.add(new RubbishType("video", RubbishCleanActivity.this.videoFiles, RubbishCleanActivity.this.getString(RubbishScanner.titleResIds[2]), false, 2));
                            RubbishCleanActivity.this.rubbishTypes.get(2).setTotalSize(RubbishCleanActivity.this.rubbishScanner.getVideoSize());
                            RubbishCleanActivity.this.rubbishTypes.get(2).setMaxCount(RubbishCleanActivity.this.videoFiles.size());
                            break;
                        case 3:// 大文件
                            RubbishCleanActivity.this.bigFiles = items;
                            RubbishCleanActivity.this.bigFileScanned = true;
                            RubbishCleanActivity.this.rubbishTypes.add(new RubbishType("bigfile", RubbishCleanActivity.this.bigFiles, RubbishCleanActivity.this.getString(RubbishScanner.titleResIds[3]), false, 3));
                            RubbishCleanActivity.this.rubbishTypes.get(3).setTotalSize(RubbishCleanActivity.this.rubbishScanner.getBigSize());
                            RubbishCleanActivity.this.rubbishTypes.get(3).setMaxCount(RubbishCleanActivity.this.bigFiles.size());
                            break;
                        case 4:// 日志文件
                            RubbishCleanActivity.this.logFiles = items;
                            RubbishCleanActivity.this.logScanned = true;
                            RubbishCleanActivity.this.rubbishTypes.add(new RubbishType("log", RubbishCleanActivity.this.logFiles, RubbishCleanActivity.this.getString(RubbishScanner.titleResIds[4]), false, 4));
                            RubbishCleanActivity.this.rubbishTypes.get(4).setTotalSize(RubbishCleanActivity.this.rubbishScanner.getLogSize());
                            RubbishCleanActivity.this.rubbishTypes.get(4).setMaxCount(RubbishCleanActivity.this.logFiles.size());
                            break;
                        case 5:// 缓存文件
                            RubbishCleanActivity.this.cacheFiles = items;
                            RubbishCleanActivity.this.cacheScanned = true;
                            RubbishCleanActivity.this.rubbishTypes.add(new RubbishType("cachefile", RubbishCleanActivity.this.cacheFiles, RubbishCleanActivity.this.getString(RubbishScanner.titleResIds[5]), false, 5));
                            RubbishCleanActivity.this.rubbishTypes.get(5).setTotalSize(RubbishCleanActivity.this.rubbishScanner.getCacheSize());
                            RubbishCleanActivity.this.rubbishTypes.get(5).setMaxCount(RubbishCleanActivity.this.cacheFiles.size());
                            break;

                    }
                }
                // The adapter is rebuilt over the shared rubbishTypes list after every type.
                // showResultWhenAllScanned goes past its check only once all six have arrived.
                RubbishCleanActivity.this.rubbishAdapter = new RubbishTypeAdapter(rubbishTypes);
                // Clicks on single files (children) and on whole types (groups) both go to
                // selectListener.
                RubbishCleanActivity.this.rubbishAdapter.setChildListener(RubbishCleanActivity.this.selectListener);
                RubbishCleanActivity.this.rubbishAdapter.setGroupListener(RubbishCleanActivity.this.selectListener);
                RubbishCleanActivity.this.scanFinishRecycleView.setAdapter(rubbishAdapter);
                RubbishCleanActivity.this.rubbishAdapter.notifyDataSetChanged();
                RubbishCleanActivity.this.showResultWhenAllScanned();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    // 选择监听器
    private RubbishCallback selectListener = new RubbishCallback() {
        // A file's getCount() is its type number, and position is its index in that type's list.
        // Both branches keep selectedFiles, selectedSize and the type's checked count in step,
        // then refresh the button text and the list.
        @Override
        public void onFileClicked(RubbishFile rubbishFile, int position) {// 文件被点击
            // The branch depends on the file's current state. On deselect, the file flag and the
            // checked count always change, but the list and size change only if selectedFiles
            // exists. The type also loses its checked mark, because at least one of its files is
            // now off.
            if (rubbishFile.isSelected()) {
                //进入方法体，说明当前垃圾文件处于选中状态，那么当前垃圾文件就变成未选中状态
                //根据RubbishFile的count参数，提取RubbishType对应的垃圾类型
                RubbishCleanActivity.this.setFileChecked(rubbishFile.getCount(), position, false);//修改当前垃圾文件为未选中状态
                RubbishCleanActivity.this.rubbishTypes.get(rubbishFile.getCount()).decrementCheckedCount();//通知垃圾分类类型fileCount真实减1
                try {
                    // A null selectedFiles returns from the whole callback, so the button text and
                    // the list are not refreshed.
                    if (RubbishCleanActivity.this.selectedFiles == null) {
                        return;
                    }
                    //从用户选中文件列表中移除当前文件
                    RubbishCleanActivity.this.selectedFiles.remove(rubbishFile);
                    //设置选中文件大小
                    RubbishCleanActivity.this.selectedSize = RubbishCleanActivity.this.selectedSize - rubbishFile.getSize();
                    //设置垃圾分类类型处于未选中状态
                    RubbishCleanActivity.this.rubbishTypes.get(rubbishFile.getCount()).setChecked(false);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                RubbishCleanActivity.this.setFileChecked(rubbishFile.getCount(), position, true);//修改当前垃圾文件为选中状态
                RubbishCleanActivity.this.rubbishTypes.get(rubbishFile.getCount()).incrementCheckedCount();//通知垃圾分类类型fileCount真实增1
                try {
                    if (RubbishCleanActivity.this.selectedFiles == null) {
                        return;
                    }
                    // The contains check stops a file that is already listed, for example one
                    // taken by collectSelected, from being added or counted twice.
                    if (!RubbishCleanActivity.this.selectedFiles.contains(rubbishFile)) {
                        RubbishCleanActivity.this.selectedFiles.add(rubbishFile);
                        RubbishCleanActivity.this.selectedSize = RubbishCleanActivity.this.selectedSize + rubbishFile.getSize();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            RubbishCleanActivity.this.updateCleanButton();//改变总计的数量值，字符串
            //通知垃圾分类类型显示的内容改变了
            RubbishCleanActivity.this.rubbishAdapter.notifyDataSetChanged();
        }

        /// 分类被点击
        @Override
        public void onTypeClicked(int type, boolean selectAll) {
            // selectAll carries the type's current checked state, so a checked type is cleared and
            // an unchecked one is fully selected. The parameter is then flipped to the new state
            // for setAllChecked.
            if (selectAll) {
                RubbishCleanActivity.this.rubbishTypes.get(type).setChecked(false);
                // deselectAll removes the type's files and their sizes from selectedFiles before
                // the count is zeroed.
                RubbishCleanActivity.this.deselectAll(RubbishCleanActivity.this.rubbishTypes.get(type).getItems());
                RubbishCleanActivity.this.rubbishTypes.get(type).setCheckedCount(0);
                selectAll = false;
            } else {
                RubbishCleanActivity.this.rubbishTypes.get(type).setChecked(true);
                // The count is set to the full item count whatever was checked before; for
                // example, 12 files gives 12.
                RubbishCleanActivity.this.rubbishTypes.get(type).setCheckedCount(RubbishCleanActivity.this.rubbishTypes.get(type).getItems().size());
                RubbishCleanActivity.this.selectAll(RubbishCleanActivity.this.rubbishTypes.get(type).getItems());
                selectAll = true;
            }
            // Applies the new state to each file in the activity's own list for that type, which
            // is the list the scanner handed to onItemsCollected.
            switch (type) {
                case 0:
                    RubbishCleanActivity.this.setAllChecked(RubbishCleanActivity.this.wxFiles, selectAll);
                    break;
                case 1:
                    RubbishCleanActivity.this.setAllChecked(RubbishCleanActivity.this.apkFiles, selectAll);
                    break;
                case 2:
                    RubbishCleanActivity.this.setAllChecked(RubbishCleanActivity.this.videoFiles, selectAll);
                    break;
                case 3:
                    RubbishCleanActivity.this.setAllChecked(RubbishCleanActivity.this.bigFiles, selectAll);
                    break;
                case 4:
                    RubbishCleanActivity.this.setAllChecked(RubbishCleanActivity.this.logFiles, selectAll);
                    break;
                case 5:
                    RubbishCleanActivity.this.setAllChecked(RubbishCleanActivity.this.cacheFiles, selectAll);
                    break;
            }
            RubbishCleanActivity.this.updateCleanButton();
            RubbishCleanActivity.this.rubbishAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mironex.supergenius.R.layout.activity_rubbishclean);
        // Views are bound before the title and layout manager are set. The RecyclerView gets its
        // layout manager before onItemsCollected attaches any adapter.
        ButterKnife.bind(this);
        titlebarTitle.setText(com.mironex.supergenius.R.string.app_rublish_clean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        scanFinishRecycleView.setLayoutManager(layoutManager);
        // 加载广告和扫描数据
        loadAdAndScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // super still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through backToMain, which starts MainActivity, finishes this activity
            // and requests the junk-page interstitial.
            backToMain();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registration follows the resumed state: onResume registers and onPause unregisters, so
        // path updates reach only a visible screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // The adapter exists only after at least one type has arrived in onItemsCollected, so
            // a restore before that is skipped.
            if (this.rubbishAdapter != null) {
                this.rubbishAdapter.restoreState(savedInstanceState);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        try {
            // As with restore, there is nothing to save until the first type's adapter has been
            // built.
            if (this.rubbishAdapter != null) {
                this.rubbishAdapter.saveState(bundle);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @OnClick({com.mironex.supergenius.R.id.scan_finish_btn, com.mironex.supergenius.R.id.titlebar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.mironex.supergenius.R.id.scan_finish_btn:
                // 点击删除选中的垃圾文件
                this.cleanRequested = true;
                Logger.logDebug("RubbishCleanActivity ready for showCleaningLayout");
                this.showCleaningLayout();
                // showCleaningLayout must run before deleteSelectedFiles. It writes the cleaned amount
                // from selectedSize, which the deletion thread then counts down.
                this.deleteSelectedFiles();
                break;
            case com.mironex.supergenius.R.id.titlebar_back:
                this.backToMain();
                break;
        }
    }

    /**
     * Receives path strings posted on EventBus during scanning, delivered on the main thread. Once
     * all six types have arrived, it unregisters itself and stops updating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFile(String pathText) {
        // 扫描过程中更新文件路径和大小显示
        try {
            if (isAllScanned()) {
                EventBus.getDefault().unregister(this);
                return;
            }
            if (rubbishScanPathText != null) {
                // The scan root prefix in the path is replaced by the localized scanning label
                // plus two spaces, so only the part below the root stays visible.
                pathText = pathText.replace(AppConstants.SCAN_ROOT_PATH, getString(com.mironex.supergenius.R.string.str_scanning) + "  ");
            }

            // The shown number comes from the scanner's static byte counter rather than from
            // scannedSize. AppUtils.formatSize splits it into a value and a unit label.
            ValueLabel valueLabel = AppUtils.formatSize(RubbishScanner.scannedBytes, true);
            if (rubbishScanNum != null) {
                rubbishScanNum.setText(String.valueOf(valueLabel.value));
            }
            if (rubbishScanUnit != null) {
                rubbishScanUnit.setText(valueLabel.label);
            }
            rubbishScanPathText.setText(pathText);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Refreshes the per-type size cache from the scanner, getting the instance first if none is
     * held. typeSizeDelta calls this after each delta, so the next report is compared with the
     * latest sizes.
     */
    private void loadSizes() {// 加载各个分类存储的文件大小
        try {
            if (rubbishScanner == null) {
                rubbishScanner = RubbishScanner.getInstance(this);
            }
            apkSize = rubbishScanner.getApkSize();
            videoSize = rubbishScanner.getVideoSize();
            logSize = rubbishScanner.getLogSize();
            bigFileSize = rubbishScanner.getBigSize();
            cacheSize = rubbishScanner.getCacheSize();
            wxSize = rubbishScanner.getWxSize();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private void loadAdAndScan() {// 加载广告和扫描数据
        // The ad path is taken only when the page was not scanned recently, the lock-screen
        // feature is usable and showIntersAd accepts uiHandler. In that case the ad time is saved,
        // and scanning waits for the 7030 message.
        if (!ScanFreshness.isRecentlyScanned(this, AdValues.PAGES.JUNK) && FeatureSwitches.isLockScreenUsable(this)
                && MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.JUNK, uiHandler, this)) {
            ConfigPrefs.saveLong(getApplicationContext(), AppConstants.KEY_JUNK_AD_TIME, System.currentTimeMillis());
            return;
        }
        // Otherwise an ad is only preloaded, and the animations and scan start at once.
        MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.JUNK, 1, this);
        startAnimations();
        startScanning();
    }


    private void sumScannedSize() {// 更新扫描的文件大小状态数据
        // Sum of the six cached sizes; a type whose size has not been loaded yet contributes 0.
        scannedSize = apkSize + logSize + videoSize + bigFileSize + cacheSize + wxSize;
    }


    private void deleteSelectedFiles() {// 删除选中的垃圾文件

        // Deletion runs on BackgroundExecutor, off the UI thread, and reports progress and
        // completion back through uiHandler.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int tenth = selectedFiles.size() / 10;
                    // The batch is a tenth of the file count, capped at 20 and at least 1. For
                    // example, 5 files gives 1, 100 gives 10 and 250 gives 20.
                    int batchSize = tenth > 20 ? 20 : tenth <= 0 ? 1 : tenth; // 每次处理一定数量的文件
                    int sleepDuration = 0;
                    int i = 0;
                    // Files are taken from the head of selectedFiles one at a time under a lock on
                    // that list. The list shrinks as files are processed, and the loop ends when
                    // it is empty.
                    while (selectedFiles != null && selectedFiles.size() > 0) {
                        RubbishFile rubbishFile;
                        synchronized (selectedFiles) {
                            rubbishFile = selectedFiles.get(0);
                            selectedFiles.remove(0);
                        }
                        i++;
                        if (rubbishFile != null) {
                            File file = new File(rubbishFile.getDirectory());
                            // A file that no longer exists is skipped without changing
                            // selectedSize, so the shown remainder counts down only for files
                            // found on disk.
                            if (file.exists()) {
                                file.delete(); // 删除文件
                                selectedSize = selectedSize - rubbishFile.getSize(); // 更新选中垃圾的大小
                            }
                        }
                        // After each full batch, the UI shows the new remaining size and the
                        // thread pauses 100 ms, adding that pause to sleepDuration.
                        if (i % batchSize == 0) {
                            uiHandler.sendEmptyMessage(120); // 通知UI更新删除进度
                            sleepDuration = sleepDuration + 100;
                            Thread.sleep(100);
                        }
                    }
                    // The finish message waits at least 2000 ms, or the total paused time if that
                    // is longer. For example, 250 files make 12 batches and 1200 ms of pauses, so
                    // the delay is 2000.
                    RubbishCleanActivity.this.uiHandler.sendEmptyMessageDelayed(130, sleepDuration > 2000 ? sleepDuration : 2000); // 删除完成后通知UI
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }


    private void backToMain() {// 返回主页面
        // MainActivity is started and this activity finished before the interstitial is requested.
        startActivityAndFinish(this, MainActivity.class);
        showInterstitialAd();
    }

    /**
     * Gathers files already marked selected from the log, wx, apk, cache and video lists into
     * selectedFiles, adding their sizes and per-type checked counts. The big-file list, never
     * preselected, is not walked. Unselected files are set false again through their list index.
     */
    private void collectSelected() {// 设置选中状态
        // The first four lists are walked by index, so the index can be passed to setFileChecked
        // as the position of an unselected file.
        if (logFiles != null) {
            for (int i = 0; i < logFiles.size(); i++) {
                RubbishFile rubbishFile = logFiles.get(i);
                if (!rubbishFile.isSelected()) {
                    setFileChecked(rubbishFile.getCount(), i, false);
                } else {
                    rubbishTypes.get(rubbishFile.getCount()).incrementCheckedCount();
                    try {
                        if (selectedFiles == null) {
                            // A null selectedFiles returns from the whole method, skipping the
                            // remaining lists, the button update and the list refresh.
                            return;
                        }
                        if (!selectedFiles.contains(rubbishFile)) {
                            selectedFiles.add(rubbishFile);
                            selectedSize += rubbishFile.getSize();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
        int i;
        if (wxFiles != null) {
            for (i = 0; i < this.wxFiles.size(); i++) {
                RubbishFile rubbishFile = this.wxFiles.get(i);
                if (!rubbishFile.isSelected()) {
                    setFileChecked(rubbishFile.getCount(), i, false);
                } else {
                    rubbishTypes.get(rubbishFile.getCount()).incrementCheckedCount();
                    try {
                        if (selectedFiles == null) {
                            return;
                        }
                        if (!selectedFiles.contains(rubbishFile)) {
                            selectedFiles.add(rubbishFile);
                            selectedSize += rubbishFile.getSize();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
        if (apkFiles != null) {
            for (i = 0; i < this.apkFiles.size(); i++) {
                RubbishFile rubbishFile = this.apkFiles.get(i);
                if (!rubbishFile.isSelected()) {
                    setFileChecked(rubbishFile.getCount(), i, false);
                } else {
                    rubbishTypes.get(rubbishFile.getCount()).incrementCheckedCount();
                    try {
                        if (selectedFiles == null) {
                            return;
                        }
                        if (!selectedFiles.contains(rubbishFile)) {
                            selectedFiles.add(rubbishFile);
                            selectedSize += rubbishFile.getSize();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
        if (cacheFiles != null) {
            for (i = 0; i < this.cacheFiles.size(); i++) {
                RubbishFile rubbishFile = this.cacheFiles.get(i);
                if (!rubbishFile.isSelected()) {
                    setFileChecked(rubbishFile.getCount(), i, false);
                } else {
                    rubbishTypes.get(rubbishFile.getCount()).incrementCheckedCount();
                    try {
                        if (selectedFiles == null) {
                            return;
                        }
                        if (!selectedFiles.contains(rubbishFile)) {
                            selectedFiles.add(rubbishFile);
                            selectedSize += rubbishFile.getSize();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
        if (videoFiles != null) {
            for (RubbishFile rubbishFile : videoFiles) {
                // Video files count only when selected and not yet listed. They add to
                // rubbishTypes entry 2 directly rather than through getCount(), and unselected
                // ones are left as they are.
                if (rubbishFile.isSelected() && !selectedFiles.contains(rubbishFile)) {
                    rubbishTypes.get(2).incrementCheckedCount();
                    selectedFiles.add(rubbishFile);
                    selectedSize += rubbishFile.getSize();
                }
            }
        }
        // The button text and the list now reflect what was preselected before the result layout
        // appears.
        updateCleanButton();
        rubbishAdapter.notifyDataSetChanged();
    }

    private void startScanning() {// 启动文件系统扫描器
        // Uses the shared scanner instance and starts it with scanListener, which receives size
        // reports and each type's finished list.
        this.rubbishScanner = RubbishScanner.getInstance(this);
        this.rubbishScanner.startScan(this.scanListener);
    }


    private void startAnimations() { // 启动动画

        try {
            // The finish layout is passed to initCleanFinishViews before both looping Lottie
            // animations start from their asset files.
            initCleanFinishViews(cleanFinishLayout);
            scanlottie.setAnimation("circleanim.json");
            scanlottie.loop(true);
            scanlottie.playAnimation();
            rubbishScanBg.setAnimation("lizi.json");
            rubbishScanBg.useHardwareAcceleration(true);
            rubbishScanBg.loop(true);
            rubbishScanBg.playAnimation();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    // 判断所有项目是否扫描完成
    private boolean isAllScanned() {
        // True only after onItemsCollected has delivered a non-null list for every one of the six
        // types.
        return this.apkScanned && this.bigFileScanned && this.logScanned && this.videoScanned && this.wxScanned && this.cacheScanned;
    }


    private void updateCleanButton() {// 更新UI中清理按钮的文本 数量就是selectedSize
        try {
            if (scanFinishBtn == null) {
                return;
            }
            // The button text is the clean label, two spaces, then the formatted selectedSize
            // value and unit. The button is enabled even when nothing is selected.
            ValueLabel valueLabel = AppUtils.formatSize(selectedSize, true);
            StringBuffer sb = new StringBuffer(getString(com.mironex.supergenius.R.string.str_junk_clean));
            sb.append("  ");
            sb.append(valueLabel.value);
            sb.append(valueLabel.label);
            this.scanFinishBtn.setText(sb);
            this.scanFinishBtn.setEnabled(true);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showScannedSize(TextView num, TextView unit) {// 显示扫描到的文件大小（垃圾总数大小）
        try {
            // Used by the result screen. Either view may be null and is then skipped.
            ValueLabel valueLabel = AppUtils.formatSize(scannedSize, true);
            if (num != null) {
                num.setText(String.valueOf(valueLabel.value));
            }
            if (unit != null) {
                unit.setText(valueLabel.label);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private void finishCleaning() {// 完成清理
        try {
            // Runs for message 130 after the post-deletion delay. It hides the cleaning layout and
            // hands the finish layout to showCleanFinishPage.
            rubbishCleaningLayout.setVisibility(View.GONE);
            cleanlottie.clearAnimation();
            showCleanFinishPage(cleanFinishLayout);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public void showCleaningLayout() {
        try {
            // Shows the cleaning layout in place of the result layout and loops the cleaning
            // animation. It then writes the freed-amount text from selectedSize and shows the same
            // size as the starting progress value.
            rubbishCleaningLayout.setVisibility(View.VISIBLE);
            rubbishScanFinishLayout.setVisibility(View.GONE);
            cleanlottie.setAnimation("rubbish_clean.json");
            cleanlottie.loop(true);
            cleanlottie.playAnimation();
            if (cleanFinishInfo != null) {
                ValueLabel valueLabel = AppUtils.formatSize(selectedSize, true);
                StringBuffer sb = new StringBuffer();
                sb.append(valueLabel.value);
                sb.append(valueLabel.label);
                cleanFinishInfo.setText(String.format(getString(com.mironex.supergenius.R.string.str_cleaned), sb.toString()));
            }
            showCleaningProgress();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public void showResultWhenAllScanned() { // 全部扫描完成后淡出扫描界面并收集选中文件
        try {
            // Does nothing until all six types have arrived, so only the last onItemsCollected
            // call gets past this check.
            if (isAllScanned()) {
                // A 150 ms fade from opaque to clear. When it ends, the scan layout is hidden and
                // message 110 switches to the result layout.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            rubbishScanLayout.setVisibility(View.GONE);
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(110);
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                });

                animation.setDuration(150L);
                rubbishScanLayout.startAnimation(animation);
                // collectSelected runs right away while the fade plays, so the button text and
                // checked counts are ready before the result layout appears.
                collectSelected();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void showInterstitialAd() {
        Logger.logDebug("RubbishCleanActivity showIntersAd");
        // Requests the junk-page interstitial with a null handler, unlike loadAdAndScan, which
        // passes uiHandler.
        MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.JUNK, null, this);
    }

    public void showCleaningProgress() {
        try {
            // Called first from showCleaningLayout and then for each message 120 after a deletion
            // batch, so it shows the remaining selectedSize as value and unit.
            ValueLabel valueLabel = AppUtils.formatSize(selectedSize, true);
            if (rubbishCleaningNum != null) {
                rubbishCleaningNum.setText(String.valueOf(valueLabel.value));
            }
            if (rubbishCleaningUnit != null) {
                rubbishCleaningUnit.setText(String.valueOf(valueLabel.label));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Takes each given file out of selectedFiles. A null list or a null selectedFiles changes
     * nothing.
     */
    private void deselectAll(List<RubbishFile> fileList) {// 取消选中所有文件

        try {
            if (this.selectedFiles == null) {
                return;
            }
            if (fileList == null) {
                return;
            }
            // Mirrors selectAll: only files that were selected take their size off the total.
            for (RubbishFile rubbishFile : fileList) {
                if (this.selectedFiles.remove(rubbishFile)) {
                    this.selectedSize -= rubbishFile.getSize();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Sets every file's selected flag to the given state; the list passed in must not be null.
     */
    private void setAllChecked(List<RubbishFile> fileList, boolean checked) {// 设置文件选中状态

        for (int i = 0; i < fileList.size(); i++) {
            fileList.get(i).setSelected(checked);
        }
    }


    /**
     * type uses the same numbers as the scan types, and position indexes that type's list. An
     * unknown type changes nothing.
     */
    private void setFileChecked(int type, int position, boolean checked) {
        // 根据文件类型和位置进行选中或不选中
        switch (type) {
            case 3: // 大文件
                this.bigFiles.get(position).setSelected(checked);
                return;
            case 1: // 安装包
                this.apkFiles.get(position).setSelected(checked);
                return;
            case 4: // 日志
                this.logFiles.get(position).setSelected(checked);
                return;
            case 2: // 视频
                this.videoFiles.get(position).setSelected(checked);
                return;
            case 0: // 微信
                this.wxFiles.get(position).setSelected(checked);
                return;
            case 5: // 缓存
                this.cacheFiles.get(position).setSelected(checked);
                return;
            default:
                return;
        }
    }


    private void selectAll(List<RubbishFile> fileList) { // 选中所有文件

        // Adds each file of the list that is not already in selectedFiles, together with its size.
        // A null or empty list, or a null selectedFiles, changes nothing.
        try {
            if (fileList != null) {
                if (fileList.size() != 0) {
                    if (this.selectedFiles == null) {
                        return;
                    }
                    for (int i = 0; i < fileList.size(); i++) {
                        RubbishFile rubbishFile = fileList.get(i);
                        if (!this.selectedFiles.contains(rubbishFile)) {
                            this.selectedFiles.add(rubbishFile);
                            this.selectedSize += rubbishFile.getSize();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Returns how much a type's reported total grew since its cached size, then refreshes the
     * cache. For example, apk cached at 1000 and reported at 1500 returns 500, while a report of
     * 800 returns 0 because negatives clamp to zero.
     */
    private long typeSizeDelta(int type, long totalSize) { //根据不同的文件类别，返回新的总大小与之前记录的大小之间的差值

        long delta = 0;
        try {
            switch (type) {
                case 0:
                    delta = totalSize - wxSize;
                    break;
                case 1:
                    delta = totalSize - apkSize;
                    break;
                case 2:
                    delta = totalSize - videoSize;
                    break;
                case 3:
                    delta = totalSize - bigFileSize;
                    break;
                case 4:
                    delta = totalSize - logSize;
                    break;
                case 5:
                    delta = totalSize - cacheSize;
                    break;
            }
            // The refresh comes after the difference is taken, so the comparison uses the old
            // cached value. An unknown type leaves delta at 0 but still refreshes the cache.
            loadSizes();
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (delta <= 0) {
            delta = 0;
        }
        return delta;
    }
}
