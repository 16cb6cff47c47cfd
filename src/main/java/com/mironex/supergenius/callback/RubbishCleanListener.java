package com.mironex.supergenius.callback;

import com.mironex.supergenius.model.RubbishFile;

import java.util.List;

/**
 * Gets the collected rubbish files, then their total size per type.
 */
public interface RubbishCleanListener {
    void onItemsCollected(int type, List<RubbishFile> trash);
    void onSizeCounted(int type, long total);
}
