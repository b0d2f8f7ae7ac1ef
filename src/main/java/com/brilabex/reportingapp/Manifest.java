package com.brilabex.reportingapp;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the custom permission string that this package declares; the value is kept exactly as
     * it stands.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE="com.brilabex.internetswitch.permission.MAPS_RECEIVE";
    }
}
