package com.mironex.supergenius.callback;

public class EmptyCallback {

    public void onStart() {
    }

    /**
     * onStart does nothing, but onFinish throws NullPointerException unless overridden.
     */
    public void onFinish() {
        // the base class has no implementation
        throw null;
    }
}
