// Stand-in for the ad SDK's native load listener.
package com.anythink.nativead.api;

public interface e {
    void a();

    void a(c.b.c.b.j error);
}
