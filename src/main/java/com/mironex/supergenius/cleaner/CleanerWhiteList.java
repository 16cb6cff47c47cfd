package com.mironex.supergenius.cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Packages kept from cleaning. A hidden-string table whose content the code does not hold: empty.
 */
public class CleanerWhiteList {

    public static final List<char[]> whiteList = new ArrayList<>();
}
