// Stand-in for the ad SDK's shown-ad info; the stand-in never shows an ad, so none is made.
package c.b.c.b;

public class a_2 {
    public String a() { return ""; }
    public String b() { return ""; }
    public String c() { return ""; }
    public String d() { return ""; }
    public String e() { return ""; }
    public String f() { return ""; }
    public String g() { return ""; }
    public String h() { return ""; }
    public String i() { return ""; }
    public String j() { return ""; }
    public String k() { return ""; }
    public String l() { return ""; }
}
