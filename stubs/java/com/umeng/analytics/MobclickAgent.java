// Stand-in for the Umeng analytics SDK's MobclickAgent: records the page collection mode; nothing
// is collected or sent.
package com.umeng.analytics;

public class MobclickAgent {

    private static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    public static synchronized void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
