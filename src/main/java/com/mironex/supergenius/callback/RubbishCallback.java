package com.mironex.supergenius.callback;

import com.mironex.supergenius.model.RubbishFile;

/**
 * Gets each rubbish file found, and an end signal per type.
 */
public interface RubbishCallback {
    void onRubbishFound(RubbishFile rubbishFile, int type);
    void onStageFinished(int type, boolean hasData);
}
