/*
 * Describes one installed app as a LitePal table row: its name, package, path, sizes, version,
 * launch and time counters, lock and whitelist flags, and a set of permission flags, plus an
 * in-memory icon. Every field is read and written through a plain getter and setter with no
 * checks, so the values are exactly what callers last assigned or what LitePal loaded from the
 * row.
 */
package com.mironex.supergenius.model;

import android.graphics.Bitmap;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class AppModel extends LitePalSupport {

    /**
     * Marked ignore, so LitePal creates no column for the icon. It is never saved, and a model
     * read back from the database has a null icon until a caller sets one.
     */
    @Column(ignore = true)
    private Bitmap icon;
    private String name;
    /**
     * The package name carries a unique constraint, so the table can hold at most one row per
     * package. The database refuses to save a second model with the same pname rather than adding
     * it.
     */
    @Column(unique = true)
    private String pname;
    private String path;
    private boolean isSystemApp; //是否是系统app
    private long cacheSize;//缓存大小
    private long appSize;//程序大小
    private int time;       //访问时间
    private boolean isLocked;
    private int launchCount;
    private int versionCode;
    private String versionName;
    /**
     * Each permission flag is its own boolean column. This class never derives them from a
     * package, so they hold only what a caller set.
     */
    private boolean permissionLocation;
    private boolean permissionContact;
    private boolean permissionStorage;
    private boolean permissionTelphone;
    private boolean permissionSms;
    private boolean permissionRecord;

    /**
     * Unlike the icon, the check flag has no ignore mark, so it is stored in the table along with
     * the rest.
     */
    private boolean isCheck;
    // 是否在清理白名单中
    private boolean isWhite;

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Boolean setters drop the is prefix: the field isCheck is written through setCheck, isLocked
     * through setLocked, and so on.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isPermissionContact() {
        return permissionContact;
    }

    public void setPermissionContact(boolean permissionContact) {
        this.permissionContact = permissionContact;
    }

    public boolean isPermissionLocation() {
        return permissionLocation;
    }

    public void setPermissionLocation(boolean permissionLocation) {
        this.permissionLocation = permissionLocation;
    }

    public boolean isPermissionRecord() {
        return permissionRecord;
    }

    public void setPermissionRecord(boolean permissionRecord) {
        this.permissionRecord = permissionRecord;
    }

    public boolean isPermissionSms() {
        return permissionSms;
    }

    public void setPermissionSms(boolean permissionSms) {
        this.permissionSms = permissionSms;
    }

    public boolean isPermissionStorage() {
        return permissionStorage;
    }

    public void setPermissionStorage(boolean permissionStorage) {
        this.permissionStorage = permissionStorage;
    }

    public boolean isPermissionTelphone() {
        return permissionTelphone;
    }

    public void setPermissionTelphone(boolean permissionTelphone) {
        this.permissionTelphone = permissionTelphone;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }

    public boolean isWhite() {
        return isWhite;
    }

    public void setWhite(boolean white) {
        isWhite = white;
    }

}
