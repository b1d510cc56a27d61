package app.config.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsavio.teach.ad.entity.Strings;
import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.common.hook.GameApplicatoinInfo;
import com.galsavio.teach.main.bean.PermissionModel;

import app.download.AppsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceHelper {

  public static volatile DeviceHelper instance;

  /** 设备id */
  public String deviceId;

  /** app 名称 */
  public String appName;

  public static DeviceHelper getInstance() {
    synchronized (DeviceHelper.class) {
      if (instance == null) {
        instance = new DeviceHelper();
      }
      return instance;
    }
  }

  public boolean hasPermissions(Context context, PermissionModel[] permissionList) {
    if (context != null) {
      for (PermissionModel permission : permissionList) {
        if (ContextCompat.checkSelfPermission(context,
            permission.permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * 网络是否可用
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) LibApplication.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null) {
        if (networkInfo.isAvailable()) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
  }

  public double parseDouble(String str) {
    try {
      return Double.parseDouble(str);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public double parseDoubleOrDefault(String str, double defaultValue) {
    try {
      return Double.parseDouble(str);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return defaultValue;
    }
  }

  public float parseFloat(String str) {
    try {
      return Float.parseFloat(str);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public float parseFloatOrFallback(String str, String fallback) {
    try {
      return Float.parseFloat(str);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return Float.parseFloat(fallback);
    }
  }

  public int parseInt(String str) {
    return parseIntOrDefault(str, 0);
  }

  public int parseIntOrDefault(String str, int defaultValue) {
    try {
      return Integer.valueOf(str);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return defaultValue;
    }
  }

  public long parseLong(String str) {
    try {
      return Long.parseLong(str);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public String doubleToString(double data) {
    try {
      return String.valueOf(data);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return data + "";
    }
  }

  public String floatToString(float data) {
    try {
      return String.valueOf(data);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return data + "";
    }
  }

  public String intToString(int data) {
    try {
      return String.valueOf(data);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return data + "";
    }
  }

  public String longToString(long data) {
    try {
      return String.valueOf(data);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return data + "";
    }
  }

  public int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    if (scale <= 0) {
      scale = 1.0f;
    }
    return (int) (dp / scale + 0.5f);
  }

  public int dpToPxApp(float dp) {
    float scale = LibApplication.getInstance().getContext().getResources().getDisplayMetrics().density;
    if (scale <= 0) {
      scale = 1.0f;
    }
    return (int) (dp / scale + 0.5f);
  }

  public int spToPx(Context context, float sp) {
    float scale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (sp / scale + 0.5f);
  }

  public int pxToSp(Context context, float px) {
    float scale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (px * scale + 0.5f);
  }

  public List<String> getInstalledAppPackages() {
    PackageManager pm = LibApplication.getInstance().getContext().getPackageManager();
    List<ApplicationInfo> apps = pm.getInstalledApplications(0);
    List<String> appPackageList = new ArrayList<>();
    for (ApplicationInfo info : apps) {
      if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) { // 表示第三方应用程序
        appPackageList.add(info.packageName);
      }
    }
    return appPackageList;
  }

  private boolean containsString(List<String> strings, String src) {
    for (String item : strings) {
      if (item.equals(src)) {
        return true;
      }
    }
    return false;
  }


  public void removeFromParent(View view) {
    try {
      if (view != null && view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public int setDialogWidth(Dialog dialog) {
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    WindowManager m = (WindowManager) dialog.getContext().getSystemService(
        Context.WINDOW_SERVICE); // 获取屏幕宽、高用
    DisplayMetrics d = new DisplayMetrics();
    m.getDefaultDisplay().getMetrics(d);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setBackgroundDrawable(new ColorDrawable(0));
    /* 宽度 */
    int width = m.getDefaultDisplay().getWidth();
    if (width <= 720) {
      params.width = width - 80;
    }
    else if(width > 720 && width < 1100){
      params.width = width -180;
    }else if(width > 1100 && width < 1500){
      params.width = width -220;
    }else{
      params.width = width -240;
    }
    params.gravity = Gravity.CENTER;

    return params.width;
  }

  public int setDialogSize(Dialog dialog, int width, int height){
    Window window = dialog.getWindow();
    WindowManager.LayoutParams l = window.getAttributes();
    WindowManager m = (WindowManager) dialog.getContext().getSystemService(
        Context.WINDOW_SERVICE); // 获取屏幕宽、高用
    DisplayMetrics d = new DisplayMetrics();
    m.getDefaultDisplay().getMetrics(d);
    l.width = width;
    l.height = height;
    l.gravity = Gravity.CENTER;
    return l.width;
  }

  public void simulateTouch(final Activity activity){
    simulateActivityTouch(activity,0,0);
  }

  public void simulateActivityTouch(final Activity activity, int x, int y){
    if (activity != null && !activity.isFinishing() && activity.getWindow() != null) {
      try{
        ViewGroup v = (ViewGroup) activity.getWindow().getDecorView();
        if (v != null) {
          if (x <= 0) {
            x = DeviceHelper.getInstance().dipToPixels(100f);
          } else if (x >= DeviceHelper.getInstance().getAppScreenWidthPx()) {
            x = DeviceHelper.getInstance().dipToPixels(100f);
          }
          if (y <= 0) {
            y = DeviceHelper.getInstance().dipToPixels(100f);
          } else if (y >= DeviceHelper.getInstance().getAppScreenHeightPx()) {
            y = DeviceHelper.getInstance().dipToPixels(100f);
          }
          long downTime = SystemClock.uptimeMillis();
          long eventTime = SystemClock.uptimeMillis() + 100;
          MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
          v.dispatchTouchEvent(motionEvent);
          MotionEvent cancel = MotionEvent.obtain(downTime + 1000, eventTime + 1000, MotionEvent.ACTION_UP, x, y, 0);
          v.dispatchTouchEvent(cancel);
          motionEvent.recycle();
          cancel.recycle();
        }
      }catch (RuntimeException e){
        e.printStackTrace();
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  public void simulateViewTouch(View view, int x, int y){
    try{
      ViewGroup v = (ViewGroup) view;
      if (v != null) {
        if (x <= 0) {
          x = DeviceHelper.getInstance().dipToPixels(100f);
        }
        if (y <= 0) {
          y = DeviceHelper.getInstance().dipToPixels(100f);
        }
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100;
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(motionEvent);
        MotionEvent cancel = MotionEvent.obtain(downTime + 1000, eventTime + 1000, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(cancel);
        motionEvent.recycle();
        cancel.recycle();
      }
    }catch (RuntimeException e){
      e.printStackTrace();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * 根据手机的分辨率将dip的单位转成px(像素)
   */
  public int dipToPixels(float dip) {
    DisplayMetrics outMetrics = LibApplication.getInstance().getContext().getResources().getDisplayMetrics();
    return (int) (dip * outMetrics.density + 0.5f);
  }

  public Spanned fromHtml(String html){
    if (TextUtils.isEmpty(html)){
      return new SpannableString("");
    }
    return Html.fromHtml(html);
  }

  /**
   * Gets the {@link Activity} attached to a {@link Context}, if any.
   *
   * @param context to check
   * @return the attached {@link Activity}, or {@code null} if none
   */
  public Activity getActivity(Context context) {
    if (context == null) {
      return null;
    }

    if (context instanceof Activity) {
      return (Activity) context;
    }

    if (context instanceof ContextThemeWrapper) {
      Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
      return getActivity(baseContext);
    }

    return null;
  }

  public AppCompatActivity getAppCompatActivity(Context context) {
    if (context == null) {
      return null;
    }

    if (context instanceof AppCompatActivity) {
      return (AppCompatActivity) context;
    }

    if (context instanceof android.support.v7.view.ContextThemeWrapper) {
      Context baseContext = ((android.support.v7.view.ContextThemeWrapper) context).getBaseContext();
      return getAppCompatActivity(baseContext);
    }

    return null;
  }

  public String getAppName() {
    try {
      if (TextUtils.isEmpty(appName)) {
        appName = GameApplicatoinInfo.getAppLabel();
        if (TextUtils.isEmpty(appName)) {
          Context context = LibApplication.getInstance().getApplicationContext();
          PackageManager packageManager = context.getPackageManager();
          ApplicationInfo applicationInfo = null;
          try {
            applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(),
                    67108864);
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }
          if (applicationInfo != null) {
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
          }
        }
      }
      return appName;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return appName;
  }

  @SuppressLint("HardwareIds")
  public String getDeviceId(Context context) {
    if (TextUtils.isEmpty(deviceId)) {
      try {
        TelephonyManager tm =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context,
            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
          return null;
        }
        deviceId = tm.getDeviceId();
      } catch (RuntimeException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return deviceId;
  }

  public String getFileName(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return "";
    }
    int separatorIndex = filePath.lastIndexOf("/");
    return separatorIndex < 0 ? filePath : filePath.substring(separatorIndex + 1);
  }

  public String readAssetText(String assetFileName) {
    InputStreamReader inputReader = null;
    BufferedReader bufReader = null;
    try {
      InputStream inputStream =
          LibApplication.getInstance().getContext().getAssets().open(assetFileName);
      inputReader = new InputStreamReader(inputStream);
      bufReader = new BufferedReader(inputReader);
      String line = "";
      String result = "";
      while ((line = bufReader.readLine()) != null)
        result += line;
      bufReader.close();
      inputReader.close();
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (bufReader != null) {
        try {
          bufReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (inputReader != null) {
        try {
          inputReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }


  public float getScreenHeightDp() {
    int heightInPixel = getScreenHeightPx(LibApplication.getInstance().getContext());
    float heightInDp = dpToPx(LibApplication.getInstance().getContext(), heightInPixel);
    return heightInDp;
  }

  public String emptyIfNull(String value) {
    return TextUtils.isEmpty(value) ? "" : value;
  }

  public int randomInt(int from, int to) {
    Random r = new Random();
    return r.nextInt(to - from + 1) + from;
  }

  public int getScreenHeightPx(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
      display.getRealMetrics(outMetrics);
    }else{
      display.getMetrics(outMetrics);
    }
    return outMetrics.heightPixels;
  }

  public int getAppScreenHeightPx(){
    return LibApplication.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
  }

  public float getAppScreenHeightDp(){
    return dpToPxApp(getAppScreenHeightPx());
  }

  public int getAppScreenWidthPx(){
    return LibApplication.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
  }

  public float getAppScreenWidthDp(){
    return dpToPxApp(getAppScreenWidthPx());
  }

  public int getStatusBarHeight(Context context) {
    int result = 0;
    try{
      int resourceId =
          context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

      if (resourceId > 0) {
        result =
            context.getApplicationContext().getResources()
                .getDimensionPixelSize(resourceId);
      }
    }catch (Exception e){
      e.printStackTrace();
      result = dipToPixels(25f);
    }
    return result;
  }

  public Strings loadStrings() {
    String str = readAssetText("string.json");
    Gson gson = new Gson();
    // 反序列化
    Strings strings = gson.fromJson(str, new TypeToken<Strings>() {}.getType());
    return strings;
  }

  public int getVersionCode(){
    try{
      return LibApplication.getInstance().getContext().getPackageManager()
          .getPackageInfo(LibApplication.getInstance().getContext().getPackageName(),0).versionCode;
    }catch (PackageManager.NameNotFoundException e){
      e.printStackTrace();
    }
    return 0;
  }

  public boolean isBlacklistedAppInstalled() {
    List<String> blackList = AppsManager.getInstance().getConfig().getBlack_package();
    if (blackList != null && blackList.size() > 0) {
      List<String> packages = getInstalledAppPackages();
      for (int i = 0; i < blackList.size(); i++) {
        if (containsString(packages, blackList.get(i))) {
          return true;
        }
      }
    }
    return false;
  }

  public void hideSystemUi(AppCompatActivity activity) {
    // 隐藏 system ui
    activity.getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    // 隐藏支持工具栏 (如果有)
    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().hide();
    }

  }

  public String getTargetPackageName(){
    return "com.resilient.hardware.effectiveness";
  }
}
