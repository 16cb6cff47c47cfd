package com.mironex.supergenius.callback;

public class ScanListenerAdapter {

    /**
     * On this class the call throws NullPointerException, so subclasses must override it.
     */
    public void setEnabled(boolean isEnable) {
        // the base class has no implementation
        throw null;
    }
}
