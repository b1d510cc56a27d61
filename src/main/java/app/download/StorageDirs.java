/*
 * Builds and creates the app's storage directories. External storage under the package name is
 * used when both storage permissions are granted and the medium is mounted; otherwise the internal
 * files directory is used. Every getter rebuilds its path on each call, so the choice can change
 * between calls as permissions or mount state change. Instances are handed out through a weak
 * reference, so a new one may be made after the previous one is collected. The observer registry,
 * however, is a static ChangeNotifier shared by all instances.
 */
package app.download;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import ad.observable.ChangeNotifier;
import app.config.util.DeviceHelper;
import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.main.bean.PermissionModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observer;

public class StorageDirs {

    /**
     * 缓存目录名
     */
    private static final String CACHE_ROOT = "Cache";

    /**
     * Static, so observers added through one instance stay registered after that instance is
     * collected and are reached through any later instance. It is created lazily by addObserver
     * and dropped by release.
     */
    public static ChangeNotifier observable;

    /**
     * Runs whenever getInstance has to build a new object, which can happen repeatedly once the
     * weak reference is cleared. On Android 7.0 and later it replaces whatever VM policy is set
     * process-wide, not just the file URI check.
     */
    public StorageDirs() {

        //重置为空的VM策略，允许直接使用file://形式的uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

    }

    /**
     * 添加观察者
     *
     * @param observer
     */
    public void addObserver(Observer observer) {
        // Created on first registration, so observers can be added before anything has been
        // published.
        if (observable == null) {
            observable = new ChangeNotifier();
        }
        observable.addObserver(observer);
    }

    /**
     * 清除观察者
     */
    public void clearObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    /**
     * 移除观察者
     */
    public void removeObserver(Observer observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    /**
     * 通知观察者
     */
    public void notifyObservers(Object event) {
        // Without a notifier, that is before any addObserver or after release, the event is
        // dropped.
        if (observable != null) {
            observable.publish(event);
        }
    }

    /**
     * Removes all observers, forgets the cached instance and discards the notifier. The next
     * getInstance builds a new object, rerunning the policy reset, and the next addObserver
     * creates a new notifier.
     */
    public void release() {
        clearObservers();
        if (null != instanceRef) {
            instanceRef.clear();
            instanceRef = null;
        }
        observable = null;
    }

    /**
     * 以弱引用的方式存放
     */
    public static WeakReference<StorageDirs> instanceRef;

    public static StorageDirs getInstance() {
        synchronized (StorageDirs.class) {
            // The cached object is reused only while something else still holds it strongly;
            // otherwise the collector may have cleared it and a new one is made.
            if (null != instanceRef && null != instanceRef.get()) return instanceRef.get();
            StorageDirs instance = new StorageDirs();
            //将instance对象使用弱引用保存起来
            instanceRef = new WeakReference<>(instance);
            // The local variable still refers to the new object at this point, so get() returns it
            // rather than null.
            return instanceRef.get();
        }

    }

    /**
     * 获取根目录
     *
     * @return
     */
    public String getRootDir() {
        String rootDir;
        // The external branch requires both write and read storage permissions; hasPermissions
        // checks these names.
        PermissionModel[] perms = new PermissionModel[]{
                new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        100),
                new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "",
                        102)
        };
        Context context = LibApplication.getInstance().getContext();
        boolean checkStorePerm = DeviceHelper.getInstance().hasPermissions(context, perms);
        // Example: with external storage at /storage/emulated/0, the path is
        // /storage/emulated/0/<package>/. mkdirs creates any missing parents.
        if (checkStorePerm && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory().getAbsoluteFile()
                    + File.separator + context.getPackageName() + File.separator;
            File rootDirFile = new File(rootDir);
            if (!rootDirFile.exists()) {
                rootDirFile.mkdirs();
            }
            // Converting through File drops the trailing separator, so the path is returned as
            // /storage/emulated/0/<package>, and callers must add File.separator before a file
            // name.
            rootDir = rootDirFile.getAbsolutePath();
        } else {
            // The internal fallback is the files directory itself, with no package subfolder.
            rootDir = context.getFilesDir().getAbsolutePath() + File.separator;
            File rootDirFile = new File(rootDir);
            if (!rootDirFile.exists()) {
                rootDirFile.mkdirs();
            }
            rootDir = rootDirFile.getAbsolutePath();
        }

        return rootDir;
    }

    /**
     * 获取图片缓存目录
     *
     * @return
     */
    public String getImageDir() {
        String imgDir;
        PermissionModel[] perms = new PermissionModel[]{
                new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        100),
                new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "",
                        102)
        };
        Context context = LibApplication.getInstance().getContext();
        boolean checkStorePerm = DeviceHelper.getInstance().hasPermissions(context, perms);
        if (checkStorePerm && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External layout: <external root>/<package>/Cache/Image.
            imgDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                    + context.getPackageName() + File.separator + CACHE_ROOT
                    + File.separator + "Image" + File.separator;
            File imgFile = new File(imgDir);
            if (!imgFile.exists()) {
                imgFile.mkdirs();
            }
            imgDir = imgFile.getAbsolutePath();
        } else {
            // The internal layout skips the Cache level, so images go to <files dir>/Image. The
            // two branches therefore differ in depth.
            imgDir = context.getFilesDir().getAbsolutePath() + File.separator + "Image" + File.separator;
            File imgFile = new File(imgDir);
            if (!imgFile.exists()) {
                imgFile.mkdirs();
            }
            imgDir = imgFile.getAbsolutePath();
        }
        return imgDir;
    }

    /**
     * 获取录制音频缓存目录
     *
     * @return
     */
    public String getRecordDir() {
        String recordDir;
        PermissionModel[] perms = new PermissionModel[]{
                new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        100),
                new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "",
                        102)
        };
        Context context = LibApplication.getInstance().getContext();
        boolean checkStorePerm = DeviceHelper.getInstance().hasPermissions(context, perms);
        if (checkStorePerm && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External record audio path: <external root>/<package>/Cache/Record.
            recordDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                    + context.getPackageName() + File.separator + CACHE_ROOT
                    + File.separator + "Record" + File.separator;
            File recordFile = new File(recordDir);
            if (!recordFile.exists()) {
                recordFile.mkdirs();
            }
            recordDir = recordFile.getAbsolutePath();
        } else {
            // Internal fallback: <files dir>/Record. As with the others, the returned path has no
            // trailing separator.
            recordDir = context.getFilesDir().getAbsolutePath() + File.separator + "Record" + File.separator;
            File recordFile = new File(recordDir);
            if (!recordFile.exists()) {
                recordFile.mkdirs();
            }
            recordDir = recordFile.getAbsolutePath();
        }
        return recordDir;
    }

    /**
     * 获取临时图片目录
     *
     * @return
     */
    public String getTempImageDir() {
        String tempImageDir;
        PermissionModel[] perms = new PermissionModel[]{
                new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        100),
                new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "",
                        102)
        };
        Context context = LibApplication.getInstance().getContext();
        boolean checkStorePerm = DeviceHelper.getInstance().hasPermissions(context, perms);
        if (checkStorePerm && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External temporary images go to <package>/Cache/TempImage, which is separate from
            // the Image folder.
            tempImageDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                    + context.getPackageName() + File.separator + CACHE_ROOT + File.separator
                    + "TempImage" + File.separator;
            File tempImageFile = new File(tempImageDir);
            if (!tempImageFile.exists()) {
                tempImageFile.mkdirs();
            }
            tempImageDir = tempImageFile.getAbsolutePath();
        } else {
            // Internal fallback <files dir>/TempImage; files here sit beside Image, not inside it.
            tempImageDir = context.getFilesDir().getAbsolutePath() + File.separator + "TempImage" + File.separator;
            File tempImageFile = new File(tempImageDir);
            if (!tempImageFile.exists()) {
                tempImageFile.mkdirs();
            }
            tempImageDir = tempImageFile.getAbsolutePath();
        }
        return tempImageDir;
    }

    /**
     * 获取下载目录
     *
     * @return
     */
    public String getDownloadDir() {
        String downDir;
        PermissionModel[] perms = new PermissionModel[]{
                new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        100),
                new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "",
                        102)
        };
        Context context = LibApplication.getInstance().getContext();
        boolean checkStorePerm = DeviceHelper.getInstance().hasPermissions(context, perms);
        if (checkStorePerm && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External download path: <external root>/<package>/Cache/Download.
            downDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                    + context.getPackageName() + File.separator + CACHE_ROOT
                    + File.separator + "Download" + File.separator;

            File downFile = new File(downDir);
            if (!downFile.exists()) {
                downFile.mkdirs();
            }

            downDir = downFile.getAbsolutePath();
        } else {
            // Internal fallback <files dir>/Download, used when a permission is missing or storage
            // is not mounted at the time of this call.
            downDir = context.getFilesDir().getAbsolutePath() + File.separator + "Download" + File.separator;
            File downFile = new File(downDir);
            if (!downFile.exists()) {
                downFile.mkdirs();
            }
            downDir = downFile.getAbsolutePath();
        }
        return downDir;
    }

    /**
     * 创建存储目录
     */
    public void createDirs() {
        // Each getter creates its folder as a side effect, so calling them in turn makes the whole
        // tree. Each call checks permissions again, so the folders may be split between external
        // and internal storage if permissions change midway.
        getRootDir();
        getImageDir();
        getTempImageDir();
        getDownloadDir();
        getRecordDir();
    }
}
