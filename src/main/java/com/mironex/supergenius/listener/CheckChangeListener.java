package com.mironex.supergenius.listener;

public interface CheckChangeListener {

    void onCheckChanged(boolean isChecked);
}
