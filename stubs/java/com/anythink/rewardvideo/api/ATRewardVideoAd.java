// Stand-in for the TopOn (AnyThink) ad SDK's ATRewardVideoAd: loads a reward video for a placement,
// plays it through show(Activity) and reports clicks and ad app downloads; callbacks go to the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSupport;

import java.io.File;

/**
 * The context argument is not kept; this stub needs none to load or show.
 */
public class ATRewardVideoAd {

    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAppDownloadListener downloadListener;
    private int networkFirmId;
    private boolean loaded;
    private String apkFileName;
    private String apkAppName;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Sets the network firm id reported in the ATAdInfo of later callbacks (0 by default).
     */
    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    /**
     * Names the APK this ad downloads when it is clicked; a null file name means none.
     */
    public void setDownloadApk(String fileName, String appName) {
        this.apkFileName = fileName;
        this.apkAppName = appName;
    }

    /**
     * Nothing is requested from a network: success or failure here comes only from
     * AdSupport.checkRequest on the placement id, where the real SDK fetches an ad.
     */
    public void load() {
        final AdError error = AdSupport.checkRequest(placementId);
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onRewardedVideoAdFailed(error);
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        final ATAdInfo info = AdSupport.adInfo(networkFirmId);
        if (!loaded || activity == null || activity.isFinishing()) {
            final AdError error = AdSupport.error(AdSupport.CODE_NOT_READY,
                    loaded ? "no activity to play the ad in" : "ad is not loaded");
            AdSupport.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(error, info);
                    }
                }
            });
            return;
        }
        // A played ad is used up; another show needs a new load.
        loaded = false;
        // No video plays in this stub: play start, reward, play end and close are posted back to
        // back, whereas the SDK reports them as a real video plays and the user closes it.
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(info);
                }
            }
        });
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReward(info);
                }
            }
        });
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(info);
                }
            }
        });
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(info);
                }
            }
        });
    }

    /**
     * The user tapping the playing ad: reports the click and, when an APK was named through
     * setDownloadApk, the download of that APK.
     */
    public void click() {
        final ATAdInfo info = AdSupport.adInfo(networkFirmId);
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(info);
                }
            }
        });
        final String fileName = apkFileName;
        final String appName = apkAppName;
        if (downloadListener == null || fileName == null || fileName.length() == 0) {
            return;
        }
        // No file is downloaded: start, update and finish are posted at once with the named file's
        // size, unlike the SDK, which downloads the APK.
        final long totalBytes = new File(fileName).length();
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(info, totalBytes, 0L, fileName, appName);
                }
            }
        });
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onDownloadUpdate(info, totalBytes, totalBytes, fileName, appName);
                }
            }
        });
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onDownloadFinish(info, totalBytes, fileName, appName);
                }
            }
        });
    }
}
