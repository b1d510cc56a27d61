package com.galsavio.teach.common.hook;

import com.galsavio.teach.base.LibApplication;

public class GameApplicatoinInfo {

    /**
     * The label of the running application, as its manifest gives it.
     */
    public static String getAppLabel() {
        LibApplication app = LibApplication.getInstance();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
