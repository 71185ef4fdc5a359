package com.velvorix.service;

public final class Manifest {
    /**
     * Holds the permission name as a constant, prefixed with the application id
     * com.velvorix.service.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.velvorix.service.permission.JPUSH_MESSAGE";
    }
}
