// Stand-in for the searchrt domain library's GoagalInfo: a singleton that records the app context
// and its package name and version name at init.
package com.searchrt.shufang.domain;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoagalInfo {

    private static final GoagalInfo INSTANCE = new GoagalInfo();

    private Context context;
    private String packageName;
    private String versionName;

    private GoagalInfo() {
    }

    public static GoagalInfo get() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
    }
}
