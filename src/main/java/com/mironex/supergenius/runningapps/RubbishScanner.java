/*
 * Walks external storage on a background thread, sorts the files it finds into six junk categories
 * and reports them to a RubbishCleanListener through a main-looper Handler. startScan resets the
 * per-category totals and launches scanStorage. scanStorage rebuilds the six RubbishFile lists,
 * walks the storage tree with scanTree and scanFile, then walks two chat-app folders with
 * scanWechatFolders, scanFolder and classifyFile, and finally publishes the sorted lists. Each
 * accepted file is posted as a what=20 message, whose handler adds its size to a running total on
 * the main thread, and each finished list goes out as a what=10 message. Category numbers 0 to 5
 * tie together message arg1, the accumulateSize switch and the list order in publishResults.
 */
package com.mironex.supergenius.runningapps;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.mironex.supergenius.R;
import com.mironex.supergenius.callback.RubbishCleanListener;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.RubbishFile;
import com.mironex.supergenius.model.SdcardMediaModel;
import com.mironex.supergenius.utils.ApkInfoParser;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.FileUtils;
import com.mironex.supergenius.utils.Logger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class RubbishScanner {

    /**
     * String resources for category titles, indexed by category number; entries 0 and 6 name the
     * same resource.
     */
    public static final int[] titleResIds = {
            R.string.str_wxfile,
            R.string.str_noneedapk,
            R.string.str_videofile,
            R.string.str_bigfile,
            R.string.str_log_file,
            R.string.str_cachefile,
            R.string.str_wxfile
    };

    private static RubbishScanner instance;
    private Context context;
    private static final Object lock = new Object();
    private RubbishCleanListener listener;
    /**
     * Set true on the caller thread in resetCounters and cleared by the worker after scanStorage
     * returns. A startScan call in between only replaces the listener.
     */
    private boolean scanning;
    /**
     * Per-category result lists, recreated by initLists at the start of each scan and read by
     * publishResults.
     */
    private RubbishFile apkFiles = null;
    private RubbishFile bigFiles = null;
    private RubbishFile logFiles = null;
    private RubbishFile videoFiles = null;
    private RubbishFile cacheFiles = null;
    private RubbishFile wxFiles = null;
    /**
     * Running byte totals, updated on the main thread by accumulateSize as file messages arrive;
     * these back the public getters.
     */
    private long apkSize = 0;
    private long bigSize = 0;
    private long logSize = 0;
    private long videoSize = 0;
    private long cacheSize = 0;
    private long wxSize = 0;
    /**
     * Sum of File.length for every entry visited by both walks, directories included; reset at
     * scan start and exposed publicly.
     */
    public static long scannedBytes;
    /**
     * Reference time in seconds for age checks. A file counts as old when its lastModified, in
     * seconds, falls below nowSeconds minus a window.
     */
    private static long nowSeconds = System.currentTimeMillis() / 1000;

    /**
     * Number of entries added to the chat list; reset in scanWechatFolders and compared with 500
     * to cap the image folders.
     */
    private static int fileCount;

    private RubbishScanner(Context context) {
        this.context = context;
    }

    public static RubbishScanner getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new RubbishScanner(context);
            }
        }
        return instance;
    }

    /**
     * The listener is stored before the busy check, so calling again mid-scan redirects the
     * remaining callbacks to the new listener without starting a second walk. Totals are zeroed
     * here on the calling thread before the worker starts.
     */
    public void startScan(RubbishCleanListener listener) {
        this.listener = listener;
        if (scanning) {
            return;
        }
        resetCounters();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                scanStorage();
                // Reached even after a failure, because scanStorage catches its own exceptions; by
                // then publishResults has already queued the list messages.
                scanning = false;
            }
        });
    }

    private void resetCounters() {
        scanning = true;
        apkSize = 0;
        bigSize = 0;
        logSize = 0;
        videoSize = 0;
        cacheSize = 0;
        wxSize = 0;
    }

    /**
     * Fresh containers for each scan, so entries from an earlier scan are not carried over.
     */
    private void initLists() {
        apkFiles = new RubbishFile();
        bigFiles = new RubbishFile();
        logFiles = new RubbishFile();
        videoFiles = new RubbishFile();
        cacheFiles = new RubbishFile();
        wxFiles = new RubbishFile();
    }

    /**
     * The general walk runs first and is kept out of the two chat-app roots by shouldSkipDir.
     * Those roots are then handled by scanWechatFolders, whose files all land in category 0.
     * publishResults runs both on success and in the catch block, so the listener receives lists
     * even after a failure, though they may be incomplete.
     */
    private void scanStorage() {
        try {
            initLists();
            File root = Environment.getExternalStorageDirectory();
            nowSeconds = System.currentTimeMillis() / 1000;
            scannedBytes = 0;
            if (root != null) {
                scanTree(root, 0);
                scanWechatFolders(new File(root.getAbsolutePath() + "/tencent"));
                scanWechatFolders(new File(root.getAbsolutePath() + "/Android/data/com.tencent.mm"));
            }
            publishResults();
        } catch (Exception ex) {
            publishResults();
            Logger.logException(ex);
        }
    }

    /**
     * Each list is sorted in RubbishFile's natural order on the worker thread and then sent as
     * category 0 (chat folders), 1 apk, 2 video, 3 big, 4 log and 5 cache. If one sort throws, the
     * later categories are not sent.
     */
    private void publishResults() {
        try {
            Collections.sort(wxFiles.getChildren());
            sendList(0, wxFiles.getChildren());
            Collections.sort(apkFiles.getChildren());
            sendList(1, apkFiles.getChildren());
            Collections.sort(videoFiles.getChildren());
            sendList(2, videoFiles.getChildren());
            Collections.sort(bigFiles.getChildren());
            sendList(3, bigFiles.getChildren());
            Collections.sort(logFiles.getChildren());
            sendList(4, logFiles.getChildren());
            Collections.sort(cacheFiles.getChildren());
            sendList(5, cacheFiles.getChildren());

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Under the given root, MicroMsg/xlog and MicroMsg/Download are scanned first. Then each
     * matching subfolder of MicroMsg has its attachment, video and video2 folders scanned.
     * fileCount is reset after the two fixed folders, so their files do not count toward the 500
     * cap. The cap is checked only before each capped folder starts, so one large image folder can
     * take the count well past 500. A missing MicroMsg folder gives null from listFiles and skips
     * the loop.
     */
    private void scanWechatFolders(File root) {
        File file;
        File folder = new File(root.getAbsolutePath() + "/MicroMsg/xlog");
        if (folder.exists() && folder.isDirectory()) {
            scanFolder(folder, 0);
        }
        folder = new File(root.getAbsolutePath() + "/MicroMsg/Download");
        if (folder.exists() && folder.isDirectory()) {
            scanFolder(folder, 0);
        }
        fileCount = 0;
        folder = new File(root.getAbsolutePath() + "/MicroMsg/");
        File[] children = folder.listFiles();
        if (folder.exists() && folder.isDirectory() && children != null) {
            for (File child : children) {

                if (child.isDirectory()) {
                    // only sub folders with 32-character names are scanned
                    if (child.getName().length() == 32) {
                        file = new File(child.getAbsolutePath() + "/attachment");
                        if (file.exists() && file.isDirectory()) {
                            scanFolder(file, 0);
                        }
                        file = new File(child.getAbsolutePath() + "/video");
                        if (file.exists() && file.isDirectory()) {
                            scanFolder(file, 0);
                        }
                        file = new File(child.getAbsolutePath() + "/video2");
                        if (file.exists() && file.isDirectory()) {
                            scanFolder(file, 0);
                        }
                        // image folders are skipped once 500 files have been collected
                        if (fileCount < 500) {
                            file = new File(child.getAbsolutePath() + "/image");
                            if (file.exists() && file.isDirectory()) {
                                scanFolder(file, 0);
                            }
                        }
                        if (fileCount < 500) {
                            file = new File(child.getAbsolutePath() + "/image2");
                            if (file.exists() && file.isDirectory()) {
                                scanFolder(file, 0);
                            }
                        }
                        if (fileCount < 500) {
                            file = new File(child.getAbsolutePath() + "/CheckResUpdate");
                            if (file.exists() && file.isDirectory()) {
                                scanFolder(file, 0);
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Same walk as scanTree, except that files go to classifyFile and so into the chat list.
     * Recursion continues only while depth < 5, so the deepest folder listed is at depth 5.
     */
    private void scanFolder(File folder, int depth) {
        if (shouldSkipDir(folder, depth)) {
            return;
        }
        File[] children = folder.listFiles();
        long total = children == null ? 0L : children.length;
        // progress is posted about ten times per folder, at least every 20th entry
        long step = total / 10;
        if ((total % 10) != 0) {
            step += 1;
        }
        if (step > 20) {
            step = 20;
        }

        long progressCounter = 0;
        if (children != null) {
            for (File child : children) {
                // Directories are measured too, so this counts File.length of every visited entry,
                // not just files.
                scannedBytes += child.length();
                if (progressCounter % step == 0) {
                    postProgress(child.getPath());
                }
                progressCounter++;
                if (child.isFile()) {
                    classifyFile(child);
                } else if (depth < 5) {
                    scanFolder(child, depth + 1);
                }
            }
        }
    }

    /**
     * The first matching rule sets the category. An apk or partial download is 1. A log older than
     * one day (86400 s) is 4. A temp file older than one day, or any .thumbdata file, is 5. An
     * image or video older than 30 days (2592000 s) is 2. A large file is 3. Any remaining temp
     * file is 5. Files matching no rule are ignored. Example: a small log modified two hours
     * before the scan fails the age test and is dropped unless it is also a temp file.
     */
    private void classifyFile(File file) {
        try {
            long lastModified = file.lastModified();
            int cat = -1;
            long lastSeconds = (lastModified / 1000);

            if (FileUtils.isApkOrPartialDownload(file)) {
                cat = 1;
            } else if (FileUtils.isLogFile(file) && lastSeconds < nowSeconds - 3600 * 24) {
                cat = 4;
            } else if ((FileUtils.isTempFile(file) && lastSeconds < nowSeconds - 3600 * 24) || file.getName().startsWith(".thumbdata")) {
                cat = 5;
            } else if ((FileUtils.isImage(file) && lastSeconds < nowSeconds - 2592000) || (FileUtils.isVideo(file) && lastSeconds < nowSeconds - 2592000)) {
                cat = 2;
            } else if (FileUtils.isLargeFile(file)) {
                cat = 3;
            } else if (FileUtils.isTempFile(file)) {
                cat = 5;
            }
            if (cat >= 0) {
                // Whatever the category, the file goes into the chat list; cat only becomes the
                // cell's type.
                addWxFile(file, null, cat);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * Unlike classifyFile, no age test chooses the category here. Logs, temp files, .thumbdata
     * files and videos are taken at any age, and images are collected only if large. Age affects
     * only preselection inside addLogFile and addCacheFile.
     */
    private void scanFile(File file) {
        try {
            if (FileUtils.isApkOrPartialDownload(file)) {
                addApkFile(file, null);
            } else if (FileUtils.isLogFile(file)) {
                addLogFile(file, null);
            } else if (FileUtils.isTempFile(file) || file.getName().startsWith(".thumbdata")) {
                addCacheFile(file, null);
            } else if (FileUtils.isVideo(file)) {
                addVideoFile(file, null);
            } else if (FileUtils.isLargeFile(file)) {
                addBigFile(file, null);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The title is the modification time and, on API 26+, the name is the creation time.
     * Preselection repeats classifyFile's tests, except that the image and video window is about
     * 180 days (15552000 s) instead of 30. So a 60-day-old video is listed but left unselected,
     * and large files are never preselected.
     */
    private void addWxFile(File file, RubbishFile parent, int type) {

        try {

            RubbishFile cell = newRubbishFile(file);
            cell.setType(type);
            cell.setCount(0);
            cell.setTitle(formatTime(file.lastModified()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cell.setName(formatTime(getCreationTime(file.getPath())));
            }
            long lastModified = file.lastModified();
            long lastSeconds = (lastModified / 1000);

            if (FileUtils.isApkOrPartialDownload(file)) {
                cell.setSelected(true);

            } else if (FileUtils.isLogFile(file) && lastSeconds < nowSeconds - 3600 * 24) {
                cell.setSelected(true);

            } else if (FileUtils.isTempFile(file) && lastSeconds < nowSeconds - 3600 * 24) {
                cell.setSelected(true);
            } else if (file.getName().startsWith(".thumbdata")) {
                cell.setSelected(true);
            } else if ((FileUtils.isImage(file) && lastSeconds < (nowSeconds - 24 * 3600 * 30 * 6))
                    || (FileUtils.isVideo(file) && lastSeconds < (nowSeconds - 24 * 3600 * 30 * 6))) {
                cell.setSelected(true);
            }

            if (!isDuplicate(cell)) {
                // fileCount and the list grow only for entries that isDuplicate does not flag,
                // while the size and the send below happen for every cell.
                fileCount++;
                wxFiles.getChildren().add(cell);
            }
            wxFiles.setSize(wxFiles.getSize() + cell.getSize());

            // Always reported as category 0 regardless of the cell's type, so accumulateSize adds
            // it to wxSize.
            sendFile(cell, 0);

        } catch (Exception ex) {
            Logger.logException(ex);
        }


    }

    /**
     * Returns true when an entry already in logFiles has the same absolute path, compared ignoring
     * case. Any exception, such as a null directory, is logged and treated as not a duplicate.
     */
    private boolean isDuplicate(RubbishFile cell) {

        try {
            for (int i = 0; i < logFiles.getChildren().size(); i++) {

                RubbishFile existing = logFiles.getChildren().get(i);
                if (existing.getDirectory().equalsIgnoreCase(cell.getDirectory())) {
                    return true;
                }
            }


            return false;
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return false;
    }

    /**
     * Entry point of the general walk. It mirrors scanFolder's progress stepping and depth limit
     * but hands files to scanFile.
     */
    private void scanTree(File folder, int depth) {
        if (shouldSkipDir(folder, depth)) {
            return;
        }
        File[] children = folder.listFiles();
        long total = children == null ? 0L : children.length;
        // progress is posted about ten times per folder, at least every 20th entry
        long step = total / 10;
        if ((total % 10) != 0) {
            step += 1;
        }
        if (step > 20) {
            step = 20;
        }

        long progressCounter = 0;
        if (children != null) {
            for (File child : children) {
                scannedBytes += child.length();
                if (progressCounter % step == 0) {
                    postProgress(child.getPath());
                }
                progressCounter++;
                if (child.isFile()) {
                    scanFile(child);
                } else if (depth < 5) {
                    scanTree(child, depth + 1);
                }
            }
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone and locale, using
     * a new formatter on each call.
     */
    private String formatTime(long ms){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /**
     * The size is added to the apk list total first, then the package is parsed to replace the
     * path label with its name and version. The package name is looked up in the LitePal AppModel
     * table, and only the first row found is compared. If that row's version code is equal or
     * higher the apk is preselected, for example stored 120 against file 118. A lower stored code
     * gets the new-version label, and no row gets the not-installed label. Finally the cell is
     * sent and saved as an SdcardMediaModel keyed by absolute path, so repeat scans update the row
     * instead of adding another.
     */
    private void addApkFile(File file, RubbishFile parent) {
        try{
            RubbishFile cell = newRubbishFile(file);
            cell.setCount(1);
            cell.setType(1);
            cell.setTitle(formatTime(file.lastModified()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cell.setName(formatTime(getCreationTime(file.getPath())));
            }
            apkFiles.setSize(apkFiles.getSize() + cell.getSize());

            // If parsing throws, or returns null and a later call throws, the catch logs it; the
            // file is then neither listed nor sent, though its size is already counted in
            // apkFiles.
            AppModel appBean = ApkInfoParser.parseApkInfo(context, file.getAbsolutePath());
            cell.setPath(appBean.getName()+ " ver:"+appBean.getVersionName());
            List<AppModel> apps= LitePal.where("pname=?",appBean.getPname()).find(AppModel.class);
            if(apps.size() > 0 )
            {
                AppModel model = apps.get(0);
                if(model.getVersionCode() >= appBean.getVersionCode())
                {
                    cell.setSelected(true);
                    cell.setParentPath("Android应用， 已安装， 建议删除！");
                }
                else
                {
                    cell.setParentPath("Android应用， 新版本");
                }

            }
            else
            {
                cell.setParentPath("Android应用, 未安装");
            }


            if (!isDuplicate(cell)) {
                // Past 2000 entries the method returns before sending or saving, so the listener's
                // apk total stops growing.
                if (apkFiles.getChildren().size() > 2000) {
                    return;
                }
                apkFiles.getChildren().add(cell);
            }
            sendFile(cell, 1);
            SdcardMediaModel model = new SdcardMediaModel();
            model.setName(cell.getPath());
            model.setPath(cell.getDirectory());
            model.setType(0);
            model.saveOrUpdate("path=?",cell.getDirectory());
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }

    }

    /**
     * Thumbnail files are preselected when created more than 30 days before the scan. Below API 26
     * they are always preselected. Other cache files are preselected when last modified more than
     * one day ago. Once the list already holds more than 2000 entries, the method returns before
     * adding the size or sending.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addCacheFile(File file, RubbishFile parent) {
        try{
            RubbishFile cell = newRubbishFile(file);
            cell.setCount(5);
            cell.setType(5);
            cell.setTitle(formatTime(file.lastModified()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cell.setName(formatTime(getCreationTime(file.getPath())));
            }
            if (file.getName().startsWith(".thumbdata")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    long creationSeconds = getCreationTime(file.getAbsolutePath());
                    // Creation time comes back in milliseconds and is converted to seconds to
                    // compare with nowSeconds.
                    creationSeconds = creationSeconds / 1000;
                    if (creationSeconds < nowSeconds - 24 * 3600 * 30) {
                        cell.setSelected(true);
                        cell.setParentPath("缩略图文件，清除后会自动新建，建议清理。");
                    } else {
                        cell.setParentPath("缩略图文件。");
                    }
                } else {
                    cell.setSelected(true);
                    cell.setParentPath("缩略图文件，清除后会自动新建，建议清理。");
                }
            }
            else if (file.lastModified() / 1000 < nowSeconds - 24 * 3600) {
                cell.setParentPath("临时文件，建议清理。");
                cell.setSelected(true);
            }
            else {
                cell.setParentPath("临时文件。");
            }
            if (!isDuplicate(cell)) {
                if (cacheFiles.getChildren().size() > 2000) {
                    return;
                }
                cacheFiles.getChildren().add(cell);
            }

            cacheFiles.setSize(cacheFiles.getSize() + cell.getSize());
            sendFile(cell, 5);
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    /**
     * Reads the basic attributes without following symlinks. If reading fails, it falls back to
     * lastModified, which is 0 for a missing file.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private long getCreationTime(String path) {
        File file = new File(path);
        try {
            Path newPath = Paths.get(path);
            BasicFileAttributeView basicView = Files.getFileAttributeView(newPath, BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
            return basicView.readAttributes().creationTime().toMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return file.lastModified();
        }
    }

    /**
     * Large files are listed but never preselected, and past 2000 entries they are neither counted
     * nor sent.
     */
    private void addBigFile(File file, RubbishFile parent) {


        RubbishFile cell = newRubbishFile(file);
        cell.setCount(3);
        cell.setType(3);
        cell.setTitle(formatTime(file.lastModified()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cell.setName(formatTime(getCreationTime(file.getPath())));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cell.setName(formatTime(getCreationTime(file.getPath())));
        }
        if (!isDuplicate(cell)) {
            if (bigFiles.getChildren().size() > 2000) {
                return;
            }
            bigFiles.getChildren().add(cell);
        }
        bigFiles.setSize(bigFiles.getSize() + cell.getSize());
        sendFile(cell, 3);
    }

    /**
     * Every video from the general walk is preselected regardless of age, unlike the chat-folder
     * path, where only videos older than about 180 days are.
     */
    private void addVideoFile(File file, RubbishFile parent) {


        RubbishFile cell = newRubbishFile(file);
        cell.setCount(2);
        cell.setType(2);
        cell.setSelected(true);
        boolean isDuplicate = isDuplicate(cell);

        cell.setTitle(formatTime(file.lastModified()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cell.setName(formatTime(getCreationTime(file.getPath())));
        }
        if (!isDuplicate) {
            if(videoFiles.getChildren().size() > 2000)
            {
                return;
            }
            videoFiles.getChildren().add(cell);
        }

        videoFiles.setSize(videoFiles.getSize() + cell.getSize());
        sendFile(cell, 2);
    }

    /**
     * Logs last modified more than a day (86400 s) before the scan started are preselected.
     * Example: a log modified 25 hours earlier is selected, one modified 23 hours earlier is not.
     */
    private void addLogFile(File file, RubbishFile parent) {


        RubbishFile cell = newRubbishFile(file);
        cell.setCount(4);
        cell.setType(4);

        cell.setTitle(formatTime(file.lastModified()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cell.setName(formatTime(getCreationTime(file.getPath())));
        }
        if (file.lastModified() / 1000 < nowSeconds - 24 * 3600) {
            cell.setParentPath("临时文件，建议清理。");
            cell.setSelected(true);
        } else {
            cell.setParentPath("临时文件。");
        }
        if (!isDuplicate(cell)) {
            if (logFiles.getChildren().size() > 2000) {
                return;
            }
            logFiles.getChildren().add(cell);
        }
        logFiles.setSize(logFiles.getSize() + cell.getSize());
        sendFile(cell, 4);
    }

    /**
     * Posts the raw path string on the default EventBus from the scanning thread.
     */
    private void postProgress(String path) {
        EventBus.getDefault()
                .post(path);
    }

    /**
     * directory holds the absolute path and path holds only the name. isDuplicate and the database
     * key use directory, and addApkFile later overwrites path with a package label.
     */
    private RubbishFile newRubbishFile(File file) {
        RubbishFile cell = new RubbishFile();
        cell.setSize(file.length());
        cell.setDirectory(file.getAbsolutePath());
        cell.setPath(file.getName());
        return cell;
    }

    /**
     * Skips null or missing folders, anything past depth 5, and the two chat-app roots, so that
     * the general walk leaves those to scanWechatFolders. The root check is an exact string match
     * on absolute paths.
     */
    private boolean shouldSkipDir(File file, int depth) {
        if (file == null || !file.exists()) {
            return true;
        }

        if (depth > 5) {
            return true;
        }
        File root = Environment.getExternalStorageDirectory();
        if (file.getAbsolutePath().equals(root.getAbsolutePath() + "/tencent")) {
            return true;
        }
        if (file.getAbsolutePath().equals(root.getAbsolutePath() + "/Android/data/com.tencent.mm")) {
            return true;
        }

        return false;
    }

    /**
     * Nothing is sent while no listener is set; what 10 carries a whole list, with arg1 as the
     * category.
     */
    private void sendList(int type, List<RubbishFile> list) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = 10;
            msg.arg1 = type;
            msg.obj = list;
            handler.sendMessage(msg);
        }
    }

    /**
     * what 20 carries a single cell; its size is summed on the main thread when the message is
     * handled, not here.
     */
    private void sendFile(RubbishFile item, int type) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = 20;
            msg.arg1 = type;
            msg.obj = item;
            handler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread in the order the scan
     * thread queued them. listener is read when a message is handled, so a listener swapped in by
     * startScan also receives messages queued before the swap.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            long result = 0;
            switch (msg.what) {

                case 20: {
                    int type = msg.arg1;
                    RubbishFile item = (RubbishFile) msg.obj;
                    result = accumulateSize(type, item);
                    // The listener gets the running total for the category, not this file's size.
                    // Example: 1000 then 500 bytes in category 4 report 1000, then 1500.
                    listener.onSizeCounted(type, result);
                }
                break;

                case 10: {

                    int type = msg.arg1;
                    List<RubbishFile> list = (List<RubbishFile>) msg.obj;
                    listener.onItemsCollected(type, list);
                }
                break;
            }

        }
    };

    /**
     * Types outside 0 to 5 return 0 and change no total.
     */
    private long accumulateSize(int type, RubbishFile item) {
        try {
            switch (type) {
                case 0:
                    wxSize += item.getSize();
                    return wxSize;
                case 1:
                    apkSize += item.getSize();
                    return apkSize;
                case 2:
                    videoSize += item.getSize();
                    return videoSize;
                case 3:
                    bigSize += item.getSize();
                    return bigSize;
                case 4:
                    logSize += item.getSize();
                    return logSize;
                case 5:
                    cacheSize += item.getSize();
                    return cacheSize;
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }

        return 0;

    }

    /**
     * These totals reflect only the file messages handled so far, so they are partial while a scan
     * is still running.
     */
    public long getApkSize() {
        return apkSize;
    }

    public long getBigSize() {
        return bigSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getLogSize() {
        return logSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getWxSize() {
        return wxSize;
    }
}
