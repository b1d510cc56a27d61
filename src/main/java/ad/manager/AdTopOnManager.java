/*
 * Wraps the TopOn (anythink) SDK in one process-wide singleton that initialises the SDK and loads
 * banner, native, interstitial, splash and rewarded-video ads, forwarding SDK events to the app's
 * own listener interfaces. Interstitial, splash and rewarded ads are cached in fields together
 * with a single current listener. A load while an ad is cached returns that ad at once, and later
 * SDK events go to whichever listener was stored last. Banner and native loads instead create a
 * fresh inner loader per call, each keeping its own listener and view. Rewarded-video clicks and
 * download events also update RewardTaskManager state, and a lazily created handler runs a delayed
 * verification step after a click.
 */
package ad.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.start.entity.AppParamsInfo;

import ad.listener.BannerAdListener;
import ad.listener.InterstitialAdListener;
import ad.listener.RewardVideoAdListener;
import ad.listener.SplashAdListener;
import app.config.util.AppLog;
import app.config.util.DeviceHelper;
import app.download.AppChannel;
import app.download.AppInitUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一Topon控制器
 */
public class AdTopOnManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static AdTopOnManager INSTANCE;

    // 是否可用
    private boolean enabled = true;

    public static final String TAG = "AdTopOnManager";

    /**
     * 获取实例
     */
    public static AdTopOnManager getInstance() {
        // The first unsynchronised check avoids taking the class lock once the instance exists;
        // the second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (INSTANCE == null) {
            synchronized (AdTopOnManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdTopOnManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 清除回调消息
     */
    public void cancelCallbacks() {
        // The handler is only created by getHandler, so before the first rewarded-video click
        // there is nothing to cancel; passing null removes every pending runnable, including the
        // 20-second verification posted on a rewarded click.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 是否可用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否可用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 初始化
     */
    public void initSdk(Context context) {
        String appId = "YOUR_TOPON_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        ATSDK.init(context, appId, "YOUR_TOPON_APP_KEY");
        AppParamsInfo params = AppInitUtils.getInstance().getAppParams(context);
        // The channel given to the SDK is the site id from the app parameters, falling back to the
        // AppChannel value only when no parameters are returned.
        ATSDK.setChannel(params != null ? params.getSite_id() : AppChannel.getInstance().getChannel());
        ATSDK.setAdLogoVisible(false);
        ATSDK.setNetworkLogDebug(false);
    }

    // 奖励视频回调
    private RewardVideoAdListener rewardListener;
    // 奖励视频对象
    private ATRewardVideoAd rewardVideoAd;
    // 开屏广告回调
    private SplashAdListener splashListener;
    // 开屏广告对象
    private ATSplashAd splashAd;
    // 插屏广告回调
    private InterstitialAdListener interstitialListener;
    // 插屏广告对象
    private ATInterstitial interstitialAd;
    // 消息处理
    private Handler handler;

    /**
     * Created on first use with the looper of the calling thread, so runnables posted later run on
     * that thread; the rewarded-video click callback is where this is first reached.
     */
    public Handler getHandler() {
        if (handler == null) {
            // 消息处理
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    /**
     * 判断插屏是否有效
     */
    public boolean hasInterstitial() {
        // True as soon as loadInterstitialAd creates an ad object, even while it is still loading;
        // false again after clearInterstitial or after a load failure, video error or close
        // callback.
        return interstitialAd != null;
    }

    /**
     * 显示插屏
     */
    public void showInterstitial(InterstitialAdListener adListener) {
        // Stored before the checks so that the show, click and close callbacks of the shown ad
        // reach this caller.
        interstitialListener = adListener;
        try {
            Activity activity = LibApplication.getInstance().getTempActivity();
            // Showing needs the cached ad plus a current activity that is not finishing; otherwise
            // the caller gets an error with code 0 and the cache is dropped so the next load
            // starts fresh.
            if (interstitialAd != null && activity != null && !activity.isFinishing()) {
                interstitialAd.show(activity);
            } else {
                if (interstitialListener != null) {
                    interstitialListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_ad());
                }
                clearInterstitial();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (interstitialListener != null) {
                interstitialListener.onError(0, e.getMessage());
            }
            clearInterstitial();
        }
    }

    /**
     * 清除插屏回调等
     */
    public void clearInterstitial() {
        // Clearing the listener also silences any callbacks still pending from the discarded ad,
        // because those callbacks read this field.
        interstitialListener = null;
        interstitialAd = null;
    }

    /**
     * 加载banner
     */
    public void loadBanner(Context context, String code, float width, float height, BannerAdListener adListener) {
        String appId = "YOUR_TOPON_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_appid());
            }
            return;
        }
        // 为空
        if (TextUtils.isEmpty(code)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_postid());
            }
            return;
        }
        // Each banner gets its own loader, so its listener and view are not shared with other
        // banners or with this class's cached ad fields.
        new BannerAdLoader().load(context, code, width, height, adListener);
    }

    /**
     * Per-request holder whose fields are read by the anonymous banner listener; the manager keeps
     * no reference to it after load returns.
     */
    class BannerAdLoader {

        private BannerAdListener listener;
        private ATBannerView bannerView;

        void load(Context context, String code, float width, float height, BannerAdListener adListener) {
            listener = adListener;
            bannerView = new ATBannerView(context);
            bannerView.setPlacementId(code);
            // Width is always converted from dip to pixels; a height of zero or less keeps
            // WRAP_CONTENT, so height 0 gives wrap content while height 50 gives the pixel size of
            // 50 dip.
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                    DeviceHelper.getInstance().dipToPixels(width),
                    height > 0 ? DeviceHelper.getInstance().dipToPixels(height) : FrameLayout.LayoutParams.WRAP_CONTENT));
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    if (listener != null) {
                        listener.onTopOnBannerLoaded(bannerView);
                    }
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    if (listener != null) {
                        // The SDK's string error code is turned into an int through mapErrorCode.
                        listener.onError(mapErrorCode(adError), adError.getDesc());
                    }
                    bannerView = null;
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {

                }

                @Override
                public void onBannerShow(ATAdInfo entity) {

                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    if (listener != null) {
                        listener.onClose();
                    }
                    bannerView = null;
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });
            bannerView.loadAd();
        }
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitial(String code, InterstitialAdListener adListener) {
        // The app's current temporary activity may be null; loadInterstitialAd reports that case
        // as a context error.
        loadInterstitialAd(LibApplication.getInstance().getTempActivity(), code, adListener);
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd(Activity activity, String code, InterstitialAdListener adListener) {
        String appId = "YOUR_TOPON_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_appid());
            }
            return;
        }
        // 为空
        if (TextUtils.isEmpty(code)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_postid());
            }
            return;
        }
        // Checks run in the order app id, placement code, activity; each failure reports code 0
        // with its own message and returns before any field changes.
        if (activity == null || activity.isFinishing()) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_context());
            }
            return;
        }
        // The listener is replaced even when an ad is already cached, so events for that earlier
        // ad now go to this caller; a null listener, as InsertManager's preload passes, keeps the
        // load silent until showInterstitial sets one.
        interstitialListener = adListener;
        // A cached ad is handed back at once instead of loading again, even if its own load has
        // not finished yet.
        if (interstitialAd != null) {
            if (adListener != null) {
                adListener.onTopOnAdLoaded(interstitialAd);
            }
            return;
        }
        // Built with the application context; the passed activity only decides whether loading is
        // attempted.
        interstitialAd = new ATInterstitial(LibApplication.getInstance().getContext(),
                // 广告位ID
                code);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // 广告加载成功
                AdLogger.getInstance().reportLoadEvent("8", "9", "2", code);
                if (interstitialListener != null) {
                    interstitialListener.onTopOnAdLoaded(interstitialAd);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // 广告加载失败
                AdLogger.getInstance().reportLoadFailEvent("8", "9", "2", code, adError.getCode() + "", adError.getDesc());
                if (interstitialListener != null) {
                    interstitialListener.onError(mapErrorCode(adError), adError.getDesc());
                }
                // Clearing the cache on failure lets the next call create a new ad rather than
                // return the failed one.
                interstitialAd = null;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                // 广告点击
                if (interstitialListener != null) {
                    interstitialListener.onClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // 广告展示
                AdLogger.getInstance().reportShowEvent("8", "9", "2", code);
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // 广告关闭
                interstitialAd = null;
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                // 广告播放
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                // 广告播放结束
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // 广告播放失败
                if (interstitialListener != null) {
                    interstitialListener.onError(mapErrorCode(adError), adError.getDesc());
                }
                interstitialAd = null;
            }
        });
        interstitialAd.load();
    }

    /**
     * 加载原生广告
     */
    public void loadNative(Activity activity, String code, int width, float padding, BannerAdListener adListener) {
        String appId = "YOUR_TOPON_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_appid());
            }
            return;
        }
        // 为空
        if (TextUtils.isEmpty(code)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_context());
            }
            return;
        }
        // As with banners, each native request has its own loader and the result reaches the
        // caller only through the listener.
        new NativeAdLoader().load(activity, code, width, padding, adListener);
    }

    class NativeAdLoader {

        private BannerAdListener listener;
        private ATNative nativeAd;

        void load(Activity activity, String postId, int width, float padding, BannerAdListener adListener) {
            listener = adListener;
            nativeAd = new ATNative(activity, postId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    if (listener != null) {
                        listener.onTopOnNativeLoaded(nativeAd);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    if (listener != null) {
                        listener.onError(mapErrorCode(adError), adError.getDesc());
                    }
                    nativeAd = null;
                }
            });
            // The extras are set before makeAdRequest. key_width is the width less the padding
            // (dip, converted to pixels) on each side, and key_height is 0.
            Map<String, Object> localParams = new HashMap<>();
            // With width 1080 and a padding that dipToPixels turns into 48, key_width is 1080 - 96
            // = 984; width itself is used as given, with no conversion.
            localParams.put("key_width", width - 2 * DeviceHelper.getInstance().dipToPixels(padding));
            localParams.put("key_height", 0);
            nativeAd.setLocalExtra(localParams);
            nativeAd.makeAdRequest();
        }
    }

    /**
     * 获取开屏广告
     */
    public ATSplashAd getSplashAd() {
        // Null until loadSplash starts a load, and null again after a load error, dismissal or
        // timeout.
        return splashAd;
    }

    /**
     * 清除开屏广告
     */
    public void clearSplash() {
        // The splash callbacks call this after notifying the listener, so the listener gets its
        // final event before it is dropped.
        splashAd = null;
        splashListener = null;
    }

    /**
     * 设置开屏广告监听器
     */
    public void setSplashListener(SplashAdListener adListener) {
        // Lets a screen take over the events of a splash ad already loading or loaded, since every
        // splash callback reads this field.
        splashListener = adListener;
    }

    /**
     * 加载开屏广告
     */
    public void loadSplash(String code, SplashAdListener adListener) {
        String appId = "YOUR_TOPON_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_appid());
            }
            return;
        }
        // 为空
        if (TextUtils.isEmpty(code)) {
            if (adListener != null) {
                adListener.onError(0, DeviceHelper.getInstance().loadStrings().getAd_unknown_postid());
            }
            return;
        }
        splashListener = adListener;
        // A cached splash is reported as success right away without a second load.
        if (splashAd != null) {
            if (splashListener != null) {
                splashListener.onSuccess(splashAd);
            }
            return;
        }
        splashAd = new ATSplashAd(LibApplication.getInstance().getContext(),
                // 广告位id
                code,
                // 回调接口
                new ATSplashAdListener() {
                    // The isTimeout argument is not read, so success is reported the same way
                    // whatever its value.
                    @Override
                    public void onAdLoaded(boolean isTimeout) {
                        // 广告加载成功
                        AdLogger.getInstance().reportLoadEvent("8", "9", "6", code);
                        if (splashListener != null) {
                            splashListener.onSuccess(splashAd);
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        // 广告加载失败
                        AppLog.debug(TAG, "loadSplash-->onError,code:" + adError.getCode() + ",message:" + adError.getDesc() + ",adError:" + adError.getFullErrorInfo());
                        AdLogger.getInstance().reportLoadFailEvent("8", "9", "6", code, adError.getCode() + "", adError.getDesc());
                        if (splashListener != null) {
                            splashListener.onError(mapErrorCode(adError), adError.getDesc());
                        }
                        clearSplash();
                    }

                    @Override
                    public void onAdClick(ATAdInfo entity) {
                        // 广告点击
                        if (splashListener != null) {
                            splashListener.onClick();
                        }
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                        // 广告关闭
                        if (splashListener != null) {
                            splashListener.onClose();
                        }
                        clearSplash();
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        // 广告请求超时
                        if (splashListener != null) {
                            splashListener.onTimeOut();
                        }
                        clearSplash();
                    }

                    @Override
                    public void onAdShow(ATAdInfo entity) {
                        // 广告展示
                        AdLogger.getInstance().reportShowEvent("8", "9", "6", code);
                        if (splashListener != null) {
                            splashListener.onShow();
                        }
                    }
                },
                null);
        splashAd.loadAd();
    }

    /**
     * 清除视频回调等
     */
    public void clearRewardVideo() {
        rewardVideoAd = null;
        rewardListener = null;
    }

    /**
     * 设置激励视频广告监听
     */
    public void setRewardListener(RewardVideoAdListener adListener) {
        rewardListener = adListener;
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideo(String code, RewardVideoAdListener adListener) {
        String appId = "YOUR_TOPON_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            // Rewarded failures go through onAdFailed with the extra "4" argument rather than
            // onError as in the other ad types.
            if (adListener != null) {
                adListener.onAdFailed("4", 0, DeviceHelper.getInstance().loadStrings().getAd_unknown_appid());
            }
            return;
        }
        // 为空
        if (TextUtils.isEmpty(code)) {
            if (adListener != null) {
                adListener.onAdFailed("4", 0, DeviceHelper.getInstance().loadStrings().getAd_unknown_postid());
            }
            return;
        }
        // Drops the pending 20-second verification from an earlier click before a new request
        // starts.
        cancelCallbacks();
        rewardListener = adListener;
        // A cached ad is handed back at once; onAdDismissed below is only sent when a new ad is
        // about to be created.
        if (rewardVideoAd != null) {
            if (adListener != null) {
                adListener.onTopOnRewardLoaded(rewardVideoAd);
            }
            return;
        }
        if (adListener != null) {
            adListener.onAdDismissed();
        }
        rewardVideoAd = new ATRewardVideoAd(LibApplication.getInstance().getContext(), code);
        // 监听广告回调
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 广告加载成功
                AdLogger.getInstance().reportLoadEvent("8", "9", "4", code);
                if (rewardListener != null) {
                    rewardListener.onTopOnRewardLoaded(rewardVideoAd);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // 广告加载失败
                AppLog.verbose(TAG, "loadRewardVideo-->onRewardedVideoAdFailed,code:" + adError.getCode() + ",message:" + adError.getDesc() + ",adError:" + adError.getFullErrorInfo());
                AdLogger.getInstance().reportLoadFailEvent("8", "9", "4", code, adError.getCode() + "", adError.getDesc());
                AdLogger.getInstance().reportSdkError(LibApplication.getInstance().getContext(), code, mapErrorCode(adError), adError.getDesc(), "9");
                if (rewardListener != null) {
                    // The listener receives the full error info, while the logger receives the
                    // short description.
                    rewardListener.onAdFailed("4", mapErrorCode(adError), adError.getFullErrorInfo());
                }
                clearRewardVideo();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 广告播放
                VideoAdLauncher.getInstance().setSceneTag(RewardTaskManager.getInstance().mapTaskType(entity.getNetworkFirmId()));
                AdLogger.getInstance().reportShowEvent("8", "9", "4", code);
                if (rewardListener != null) {
                    rewardListener.onShow();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 广告播放结束
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // 广告播放失败
                if (rewardListener != null) {
                    // A play failure always reports code 0, formats the play-error text with an
                    // empty argument, then clears the cached ad and listener.
                    rewardListener.onAdFailed("4", 0, String.format(DeviceHelper.getInstance().loadStrings().getAd_play_error(), ""));
                }
                clearRewardVideo();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 广告关闭
                rewardVideoAd = null;
                // The ad is dropped before onClose so that a reload from inside the listener
                // creates a new ad; the listener is cleared afterwards, so this caller gets no
                // later events.
                if (rewardListener != null) {
                    rewardListener.onClose();
                }
                rewardListener = null;
            }

            // On click the handling branches on the network firm id: for 8 a sorted listing of
            // qqApkCacheDir is stored as cache files, for 28 a listing of ksadsDownloadDir is
            // stored as download files, and for any other id the task state becomes -1.
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 广告点击
                if (8 == entity.getNetworkFirmId()) {
                    // 腾讯
                    RewardTaskManager.getInstance().setCacheFiles(RewardTaskManager.getInstance().listSortedFiles(RewardTaskManager.qqApkCacheDir, "3"));
                } else if (28 == entity.getNetworkFirmId()) {
                    // 快手
                    RewardTaskManager.getInstance().setDownloadFiles(RewardTaskManager.getInstance().listSortedFiles(RewardTaskManager.ksadsDownloadDir, "5"));
                } else {
                    RewardTaskManager.getInstance().setState(-1);
                }
                VideoAdLauncher.getInstance().setSceneTag(RewardTaskManager.getInstance().mapTaskType(entity.getNetworkFirmId()));
                // Twenty seconds after the click the task is marked verified unless a download
                // callback has set it finished by then; cancelCallbacks removes this runnable when
                // another rewarded video is requested.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!RewardTaskManager.getInstance().isFinished()) {
                            RewardTaskManager.getInstance().setVerified(true);
                        }
                    }
                }, 20000L);
                if (rewardListener != null) {
                    rewardListener.onClick();
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // 触发激励
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }
        });
        // 监听下载类广告回调
        rewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            // Download callbacks record progress in RewardTaskManager: all of them except
            // onInstalled with an empty file name set finished, which blocks the delayed
            // verification, and the state moves to 1 on start, pause or failure and to 2 on
            // completion.
            @Override
            public void onDownloadStart(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                // 开始下载
                RewardTaskManager.getInstance().setFinished(true);
                RewardTaskManager.getInstance().addApkFile(fileName);
                RewardTaskManager.getInstance().setState(1);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                // 更新下载进度
                RewardTaskManager.getInstance().setFinished(true);
            }

            @Override
            public void onDownloadPause(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                // 下载暂停
                RewardTaskManager.getInstance().setFinished(true);
                RewardTaskManager.getInstance().setState(1);
            }

            @Override
            public void onDownloadFinish(ATAdInfo entity, long totalBytes, String fileName, String appName) {
                // 下载完成
                RewardTaskManager.getInstance().addApkFile(fileName);
                RewardTaskManager.getInstance().setFinished(true);
                RewardTaskManager.getInstance().setState(2);
                // After completion the package name is read from the downloaded file path and
                // stored.
                RewardTaskManager.getInstance().setPackageName(RewardTaskManager.getInstance().readPackageNameFromPath(fileName));
            }

            @Override
            public void onDownloadFail(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                // 下载失败
                RewardTaskManager.getInstance().setFinished(true);
                RewardTaskManager.getInstance().setState(1);
            }

            @Override
            public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                // 安装完成
                if (!TextUtils.isEmpty(fileName)) {
                    RewardTaskManager.getInstance().setFinished(true);
                }
                // State 3 needs both a file name and a non-empty source id; any other case,
                // including an install reported without a file name, gives state 4.
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(RewardTaskManager.getInstance().getSourceId())) {
                    RewardTaskManager.getInstance().setState(3);
                } else {
                    RewardTaskManager.getInstance().setState(4);
                }
            }
        });
        rewardVideoAd.load();
    }

    /**
     * 解析错误码
     */
    private int mapErrorCode(AdError adError) {
        // A null error maps to 0; otherwise the SDK's code string is converted by
        // DeviceHelper.parseInt.
        if (adError != null) {
            return DeviceHelper.getInstance().parseInt(adError.getCode());
        }
        return 0;
    }
}
