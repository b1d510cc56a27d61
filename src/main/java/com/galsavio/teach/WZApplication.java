/*
 * Performs app-wide startup when the process creates its Application object. The base class
 * initialises first, then the preferences and device helpers are prepared and the compat patch is
 * applied. The TopOn ad SDK and the download manager start next, followed by Umeng analytics,
 * whose channel comes from stored app parameters when they exist. Debug output is switched off and
 * GoagalInfo is initialised last.
 */
package com.galsavio.teach;

import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.start.entity.AppParamsInfo;
import com.searchrt.shufang.domain.GoagalInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ad.manager.AdTopOnManager;
import app.sdk.core.build.compat.CompatPatcher;
import app.download.ApiConfig;
import app.download.AppChannel;
import app.download.AppInitUtils;
import app.download.DownloadManager;
import app.config.util.DeviceHelper;
import app.config.util.PrefsHelper;

import app.support.lib.debug.DebugConfig;

import java.lang.reflect.InvocationTargetException;

public class WZApplication extends LibApplication {

    @Override
    public void onCreate() {
        // super.onCreate() runs first so LibApplication's setup is in place before the helpers
        // below use this context.
        super.onCreate();
        //初始化配置类
        PrefsHelper.getInstance().init(this);
        // The returned app name is discarded, so this line matters only for whatever the call does
        // on the helper's side.
        DeviceHelper.getInstance().getAppName();

        // Each reflection exception from the patch is caught and only printed, so a failed patch
        // does not stop the ad, download and analytics setup that follows.
        try {
            CompatPatcher.patch(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        //初始化广告
        AdTopOnManager.getInstance().initSdk(getApplicationContext());
        DownloadManager.getInstance().init(this);
        //统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Stored app parameters decide the Umeng channel: when they are present their site_id is
        // used, otherwise AppChannel's channel is used. For example, params with site_id "12" make
        // Umeng report channel "12".
        AppParamsInfo appParams = AppInitUtils.getInstance().getAppParams(getContext());
        if (null!=appParams){
            // The final null is Umeng's push secret, so no push secret is configured on either
            // branch.
            UMConfigure.init(getApplicationContext(), ApiConfig.getInstance().getAppId(), appParams.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }else {
            UMConfigure.init(getApplicationContext(), ApiConfig.getInstance().getAppId(), AppChannel.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        // Debug mode is forced off here on every start, after the SDKs above have been
        // initialised.
        DebugConfig.setDebug(false);

        GoagalInfo.get().init(getApplicationContext());
    }
}
