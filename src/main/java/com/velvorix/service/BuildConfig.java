package com.velvorix.service;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velvorix.service";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "arm";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "1.1.6";
}
