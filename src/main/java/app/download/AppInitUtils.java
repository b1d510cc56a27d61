/*
 * Reads small JSON descriptors stored under META-INF inside the installed APK, which is opened as
 * a zip archive from the application's sourceDir. getAgentId and getApkType each reopen the
 * archive and read META-INF/gamechannel.json to pull out a single field. getAppParams reads
 * META-INF/channelconfig.json, parses it with Gson into AppParamsInfo and keeps the result in the
 * shared params field, so later calls skip the archive. A shared instance is handed out lazily
 * under a class lock.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import app.config.util.AssetReader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsavio.teach.start.entity.AppParamsInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitUtils {
    public static final String TAG = "AppInitUtils";

    public static volatile AppInitUtils instance;

    /**
     * Cached result of getAppParams. It stays null until the first successful parse; if parsing
     * yields null, the next call reads the archive again.
     */
    public AppParamsInfo params;

    public static AppInitUtils getInstance() {
        synchronized (AppInitUtils.class) {
            if (instance == null) {
                instance = new AppInitUtils();
            }
            return instance;
        }
    }

    /**
     * Any Gson failure is printed and reported as null; for a null input, Gson's fromJson itself
     * returns null, so a missing config file also ends as null.
     */
    private AppParamsInfo parseParams(String json) {
        try {
            AppParamsInfo map;
            Gson gson = new Gson();

            map = gson.fromJson(json, new TypeToken<AppParamsInfo>() {
            }.getType());
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
    public String getAgentId(Context context) {
        String agenInfo = null;

        ZipFile zipfile = null;
        InputStream inputStream = null;
        String apkPath = context.getApplicationInfo().sourceDir;
        try {
            zipfile = new ZipFile(apkPath);
            // When the entry is absent, getEntry returns null and getInputStream throws; the catch
            // below swallows it, leaving agenInfo null so the default is used.
            inputStream = zipfile.getInputStream(zipfile.getEntry("META-INF/gamechannel.json"));
            agenInfo = AssetReader.getInstance().readStream(inputStream);

        } catch (Throwable e) {
            // 读取失败时使用默认渠道
        } finally {
            // Only the archive is closed: closing a ZipFile also closes the entry streams it
            // handed out.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(agenInfo)) {
            try {
                JSONObject obj = new JSONObject(agenInfo);
                // agent_id is returned only when present and non-empty; an absent key, an empty
                // value or malformed JSON all fall through to "app_group", so the result is never
                // null.
                if (!TextUtils.isEmpty(obj.optString("agent_id")))
                    return obj.getString("agent_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return "app_group";
    }

    /**
     * 获取安装包类型
     *
     * @param context
     * @return
     */
    public String getApkType(Context context) {
        // Same read as getAgentId but with no default: a missing entry, read error, malformed JSON
        // or empty apk_type all leave apkType null.
        String apkType = null;
        String apkInfo = null;
        ZipFile zipfile = null;
        InputStream inputStream = null;
        String apkPath = context.getApplicationInfo().sourceDir;
        try {
            zipfile = new ZipFile(apkPath);
            inputStream = zipfile.getInputStream(zipfile.getEntry("META-INF/gamechannel.json"));
            apkInfo = AssetReader.getInstance().readStream(inputStream);

        } catch (Throwable e) {
            // 读取失败时返回null
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(apkInfo)) {
            try {
                JSONObject obj = new JSONObject(apkInfo);
                if (!TextUtils.isEmpty(obj.optString("apk_type")))
                    apkType = obj.getString("apk_type");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return apkType;
    }

    /**
     * 获取烧制的App参数配置
     *
     * @param context
     * @return
     */
    public AppParamsInfo getAppParams(Context context) {
        if (params == null) {
            ZipFile zipfile = null;
            String apkPath = context.getApplicationInfo().sourceDir;
            String agenInfo = null;
            InputStream inputStream = null;
            try {
                zipfile = new ZipFile(apkPath);
                // Only Exception is caught here, unlike the Throwable in the other readers. On
                // failure agenInfo stays null, parseParams(null) gives null, and params remains
                // unset for a retry on the next call.
                inputStream = zipfile.getInputStream(zipfile.getEntry("META-INF/channelconfig.json"));
                agenInfo = AssetReader.getInstance().readStream(inputStream);

            } catch (Exception e) {
                // 读取失败时按空配置解析
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            //解析参数
            params = parseParams(agenInfo);
        }
        return params;
    }

}
