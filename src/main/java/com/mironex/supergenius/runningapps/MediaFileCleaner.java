/*
 * Finds files on external storage whose names contain a given substring, and either totals their
 * sizes or deletes them. Both public operations share one lookup. The lookup lists only the
 * immediate children of the storage root and of its DOWNLOAD folder, and wraps each match in an
 * SdcardMediaModel holding its path and the length read at lookup time. Sizing runs on the calling
 * thread and returns the sum, while deletion is handed to BackgroundExecutor and returns at once.
 * Failures are logged and swallowed, so callers see a zero or partial total rather than an
 * exception.
 */
package com.mironex.supergenius.runningapps;

import android.content.Context;
import android.text.TextUtils;

import com.mironex.supergenius.model.SdcardMediaModel;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.FileUtils;
import com.mironex.supergenius.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFileCleaner {

    /**
     * Single shared instance, created lazily under the lock below.
     */
    private static MediaFileCleaner instance;
    private static final byte[] lock = new byte[0];
    private Context context;

    private MediaFileCleaner(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is stored; later calls return the same instance and ignore
     * their argument.
     */
    public static MediaFileCleaner getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new MediaFileCleaner(context);
            }
        }
        return instance;
    }

    /**
     * A null or empty name returns 0 before any file access, since String.contains with an empty
     * string would match every entry. The total is built from the lengths recorded by
     * findMatchingMedia. Example: matches of 1200 and 300 bytes give 1500. If an exception escapes
     * partway through, the amount summed so far is returned.
     */
    public long sumMediaSize(String mediaName) {
        if (TextUtils.isEmpty(mediaName)) {
            return 0;
        }
        long mediaSize = 0;
        try {
            List<SdcardMediaModel> list = findMatchingMedia(mediaName);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SdcardMediaModel info = list.get(i);
                    mediaSize += info.getMediaSize();

                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return mediaSize;
    }

    /**
     * Returns immediately and the deletion happens later on a background thread, so a size taken
     * right after this call may still include the files.
     */
    public void deleteInBackground(final String mediaName) {
        if (TextUtils.isEmpty(mediaName)) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deleteMatching(mediaName);
            }
        });
    }

    /**
     * Runs a fresh lookup at deletion time rather than reusing an earlier result, so any file
     * matching at that moment is removed.
     */
    private void deleteMatching(String mediaName) {

        try {
            List<SdcardMediaModel> list = findMatchingMedia(mediaName);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SdcardMediaModel info = list.get(i);
                    deleteFile(info);

                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * The root is searched first, then root/DOWNLOAD, and matches from both go into one list in
     * that order. Neither search descends into subfolders.
     */
    private List<SdcardMediaModel> findMatchingMedia(String mediaName) {
        List<SdcardMediaModel> list = new ArrayList<>();
        collectMatches(mediaName, list, FileUtils.getExternalStoragePath());

        collectMatches(mediaName, list, new StringBuffer(FileUtils.getExternalStoragePath()).append(File.separator).append("DOWNLOAD").toString());
        return list;
    }

    /**
     * Matching is a case-sensitive substring test on the entry name, and directories match as well
     * as files. A missing or unreadable folder gives null from listFiles and adds nothing.
     */
    private void collectMatches(String mediaName, List<SdcardMediaModel> list, String path) {
        try {
            File directory = new File(path);
            File[] children = directory.listFiles();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    File child = children[i];
                    if (!TextUtils.isEmpty(child.getName()) && child.getName().contains(mediaName)) {
                        addMedia(child, list);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * The length is captured now, so a file that changes later keeps the old size in its model.
     * Each match is also written to the log.
     */
    private void addMedia(File file, List<SdcardMediaModel> list) {
        if (file == null) {
            return;
        }
        if (list == null) {
            return;
        }
        try {
            SdcardMediaModel info = new SdcardMediaModel();
            info.setPath(file.getPath());
            info.setMediaSize(file.length());
            list.add(info);
            Logger.logErrorText("File " + file.getPath() + " " + file.length());
        } catch (Exception ex) {
            Logger.logException(ex);

        }
    }

    /**
     * Only paths that still exist are deleted, and the boolean result of delete is ignored.
     */
    private void deleteFile(SdcardMediaModel item) {

        try {
            String path = item.getPath();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }


    }

}
