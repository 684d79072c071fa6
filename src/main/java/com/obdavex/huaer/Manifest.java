/*
 * Holds the custom push-message permission name as a string constant for code that needs it at
 * runtime.
 */
package com.obdavex.huaer;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obdavex.huaer.permission.JPUSH_MESSAGE";
    }
}
