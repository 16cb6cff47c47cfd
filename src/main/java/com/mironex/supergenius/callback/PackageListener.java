package com.mironex.supergenius.callback;

/**
 * Gets each package name that a package scan reports.
 */
public interface PackageListener {
    void onPackageFound(String packageName);
}
