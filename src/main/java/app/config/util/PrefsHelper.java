package app.config.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galsavio.teach.base.LibApplication;

import java.util.Set;

public class PrefsHelper {
  public static SharedPreferences preferences;
  public static final String TAG = "SharedPreferencesUtil";
  public static volatile PrefsHelper instance;

  public static PrefsHelper getInstance() {
    synchronized (PrefsHelper.class) {
      if (instance == null) {
        instance = new PrefsHelper();
      }
      return instance;
    }
  }

  @SuppressLint("CommitPrefEdits")
  public synchronized void init(Context context) {
    preferences = context.getSharedPreferences(context.getPackageName() + "adsdfedffs_waigua",
        Context.MODE_MULTI_PROCESS);
  }

  public boolean putString(String key, String value) {
    return getEditor().putString(key, TextUtils.isEmpty(value) ? "" : value).commit();
  }

  public boolean putInt(String key, int value) {
    return getEditor().putInt(key, value).commit();
  }

  public boolean putFloat(String key, float value) {
    return getEditor().putFloat(key, value).commit();
  }

  public boolean putBoolean(String key, boolean value) {
    return getEditor().putBoolean(key, value).commit();
  }

  public boolean putLong(String key, long value) {
    return getEditor().putLong(key, value).commit();
  }

  public boolean putStringSet(String key, Set<String> value) {
    if (value != null) {
      return getEditor().putStringSet(key, value).commit();
    }
    return true;
  }

  public String getString(String key) {
    return getString(key, "");
  }

  public String getString(String key, String defValue) {
    return getPreferences().getString(key, defValue);
  }

  public int getInt(String key) {
    return getInt(key, 0);
  }

  public int getInt(String key, int defValue) {
    return getPreferences().getInt(key, defValue);
  }

  public long getLong(String key) {
    return getLong(key, 0);
  }

  public long getLong(String key, long defValue) {
    return getPreferences().getLong(key, defValue);
  }

  public float getFloat(String key) {
    return getFloat(key, 0);
  }

  public float getFloat(String key, float defValue) {
    return getPreferences().getFloat(key, defValue);
  }

  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defValue) {
    return getPreferences().getBoolean(key, defValue);
  }

  public Set<String> getStringSet(String key) {
    return getStringSet(key, null);
  }

  public Set<String> getStringSet(String key, Set<String> defValue) {
    return getPreferences().getStringSet(key, defValue);
  }

  public SharedPreferences getPreferences() {
    if (preferences == null) {
      preferences =
          LibApplication.getInstance().getContext()
              .getSharedPreferences(
                  LibApplication.getInstance().getContext().getPackageName() + "adsdfedffs_waigua",
                  Context.MODE_MULTI_PROCESS);
    }
    return preferences;
  }

  public SharedPreferences.Editor getEditor() {
    if (preferences == null) {
      preferences =
          LibApplication.getInstance().getContext()
              .getSharedPreferences(
                  LibApplication.getInstance().getContext().getPackageName() + "adsdfedffs_waigua",
                  Context.MODE_MULTI_PROCESS);
    }
    return preferences.edit();
  }

  public void clearPreferences() {
    getEditor().clear().commit();
  }
}
