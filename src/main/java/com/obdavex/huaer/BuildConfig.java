package com.obdavex.huaer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
