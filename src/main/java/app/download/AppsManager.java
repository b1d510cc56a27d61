/*
 * Holds the app configuration in a static field shared by all callers. The configuration is loaded
 * lazily from AppConfigStore, and when it is set through setConfig, its ad code section is
 * forwarded to AdConfigManager.
 */
package app.download;

import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.user.entity.AppConfig;

import ad.manager.AdConfigManager;
import app.config.util.AppConfigStore;

/**
 * 应用管理器
 */
public class AppsManager {

    public static final String TAG = "AppsManager";

    public static volatile AppsManager instance;
    public static AppConfig config;

    public static AppsManager getInstance() {
        synchronized (AppsManager.class) {
            if (instance == null) {
                instance = new AppsManager();
            }
            return instance;
        }
    }

    /**
     * 获取配置
     *
     * @return
     */
    public AppConfig getConfig() {
        if (config == null) {
            config = AppConfigStore.getInstance().loadConfig(LibApplication.getInstance().getContext());
        }
        // If loading yields null, a fresh empty AppConfig is returned but not stored, so the next
        // call tries the store again.
        return config != null ? config : new AppConfig();
    }

    /**
     * 设置配置
     *
     * @param config
     */
    public void setConfig(AppConfig config) {
        AppsManager.config = config;
        // Only this setter forwards ad codes; a config obtained by lazy loading in getConfig does
        // not reach AdConfigManager. Passing null clears the field, so the next getConfig reloads.
        if (config != null) {
            AdConfigManager.getInstance().setAdCodeConfig(config.getAd_code_config());
        }
    }
}
