package com.mironex.supergenius.callback;

import com.mironex.supergenius.model.RubbishFile;

/**
 * Gets a tap on a rubbish file's checkbox, and a tap on a rubbish type's checkbox.
 */
public interface RubbishCallback {
    void onFileClicked(RubbishFile rubbishFile, int position);
    void onTypeClicked(int type, boolean wasChecked);
}
