// Stand-in for the ad SDK's banner listener.
package com.anythink.banner.api;

public interface a_2 {
    void a();

    void b(c.b.c.b.j error);

    void a(c.b.c.b.j error);

    void a(c.b.c.b.a_2 info);

    void b(c.b.c.b.a_2 info);

    void c(c.b.c.b.a_2 info);

    void d(c.b.c.b.a_2 info);
}
