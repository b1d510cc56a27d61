package com.galsavio.teach.common.hook;

public class GameApplicatoinInfo {

    /**
     * A label that a hosting program gives the app; null when none is given, and
     * DeviceHelper.getAppName then reads the manifest's.
     */
    public static String appLabel;

    /**
     * Returns null until a label is assigned.
     */
    public static String getAppLabel() {
        return appLabel;
    }
}
