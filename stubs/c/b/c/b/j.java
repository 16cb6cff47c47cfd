// Stand-in for the ad SDK's load error: every load fails with it.
package c.b.c.b;

public class j {
    /** The error message. */
    public String b() {
        return "no ad: ad SDK not present";
    }
}
