// Stand-in for the ad SDK's splash listener.
package c.b.h.b;

public interface b_2 {
    void onAdLoaded();

    void a(c.b.c.b.j error);

    void a(c.b.c.b.a_2 info);

    void b(c.b.c.b.a_2 info);

    void c(c.b.c.b.a_2 info);
}
