/*
 * Supplies the channel identifier and fixed version values through a lazily created shared
 * instance. The channel is resolved on first use from the agent id embedded in the APK and cached
 * in a field, with "app_group" as the fallback, so every later call returns the stored value
 * without reading the package again.
 */
package app.download;

import android.text.TextUtils;

import com.galsavio.teach.base.LibApplication;

public class AppChannel {
    public static volatile AppChannel instance;

    public String channel;

    public static AppChannel getInstance() {
        synchronized (AppChannel.class) {
            if (instance == null) {
                instance = new AppChannel();
            }
            return instance;
        }
    }

    /**
     * 渠道号
     *
     * @return
     */
    public String getChannel() {
        // An empty field means not resolved yet; after this block the field holds either the
        // embedded agent id or the default.
        if (TextUtils.isEmpty(channel)) {
            channel = AppInitUtils.getInstance().getAgentId(LibApplication.getInstance().getContext());
            if (TextUtils.isEmpty(channel)) {
                channel = "app_group";
            }
        }

        return channel;
    }


    /**
     * 版本号
     *
     * @return
     */
    public int getVersionCode() {
        return 60100;
    }

    /**
     * 版本名
     *
     * @return
     */
    public String getVersionName() {
        return "6.01.00";
    }
}
