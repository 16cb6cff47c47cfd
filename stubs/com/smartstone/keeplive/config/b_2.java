// Stand-in for the keep-alive SDK's start/stop callback.
package com.smartstone.keeplive.config;

public interface b_2 {
    void a();

    void onStop();
}
