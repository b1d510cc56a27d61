/*
 * Holds the state of one reward task as a singleton and locates APK files that ad SDKs have
 * downloaded. The static block resolves each SDK's external download directory plus an internal
 * fallback. collectFiles walks those trees and listSortedFiles orders the result oldest first.
 * getFileByType compares a fresh listing against a snapshot stored earlier through setCacheFiles
 * or setDownloadFiles and picks the first file that is not in the snapshot. getValidFile keeps
 * that file only if a package name can be read from it. reset clears the per-task fields but keeps
 * rewardTask, apkFiles, finished and verified.
 */
package ad.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.galsavio.teach.ad.entity.RewardTask;
import com.galsavio.teach.ad.view.activity.CpaTaskActivity;
import com.galsavio.teach.ad.view.activity.RewardTaskActivity;
import com.galsavio.teach.base.LibApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RewardTaskManager {

    public String packageName;

    // 下载的apk文件目录(存储空间/Android/data/packagename/cache/)
    public static String qqApkCacheDir;
    // 下载的apk文件目录(内部存储/files/cache/)
    public static String qqApkInternalCacheDir;

    public static String ksadsDownloadDir;
    public static String ksadsInternalDownloadDir;

    public static String pangleDownloadDir;

    /**
     * Snapshots of the directory listings: cacheFiles for type 3 and downloadFiles for type 5.
     * findNewFile returns null while the matching snapshot is null or empty, so getFileByType
     * finds nothing for that type until the snapshot is set.
     */
    public List<File> cacheFiles;
    public List<File> downloadFiles;

    /**
     * Paths registered through addApkFile, kept in insertion order without duplicates. Type 1 uses
     * the last one.
     */
    public List<File> apkFiles;
    public int state;
    public boolean finished = false;
    public boolean verified = false;


    public RewardTask rewardTask;

    public static String byteDownloadDir;
    public String sourceId;

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    public static volatile RewardTaskManager INSTANCE;

    static {
        // Runs once, when the class is first used, so LibApplication must already hold its
        // instance by then.
        Context context = LibApplication.getInstance().getApplicationContext();
        File downloadDir = context.getExternalFilesDir("ksadsdk/Download/");
        ksadsDownloadDir = downloadDir.getAbsolutePath();
        // Internal-storage fallback, used by collectFiles only when the external directory does
        // not exist.
        ksadsInternalDownloadDir = context.getFilesDir().getAbsolutePath() + "/files/ksadsdk/Download/";

        File externalCache = context.getExternalCacheDir();
        qqApkCacheDir =  externalCache.getAbsolutePath() + "/com_qq_e_download/apk/";
        qqApkInternalCacheDir =  context.getFilesDir().getAbsolutePath() + "/cache/com_qq_e_download/apk/";

        pangleDownloadDir = context.getExternalFilesDir("Download/pangle_com.byted.pangle/").getAbsolutePath();
        // Used only as the type 1 fallback in collectFiles. getFileByType itself takes type 1
        // files from apkFiles.
        byteDownloadDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ByteDownload/";
    }


    public static RewardTaskManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RewardTaskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RewardTaskManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null for a null or empty list, otherwise the most recently added entry.
     */
    private File getLastFile(List<File> files) {
        if (files == null || files.size() <= 0) {
            return null;
        }
        return files.get(files.size() - 1);
    }

    public void setRewardTask(RewardTask rewardTask) {
        this.rewardTask = rewardTask;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Type "1" opens CpaTaskActivity with the package, path and step extras, and type "2" opens
     * RewardTaskActivity. Any other type does nothing. NEW_TASK is required because the activity
     * is started from the application context.
     */
    public void openTaskActivity() {
        if (rewardTask == null || TextUtils.isEmpty(rewardTask.getType())) {
            return;
        }
        if ("1".equals(rewardTask.getType())) {
            Context context = LibApplication.getInstance().getApplicationContext();
            Intent intent = new Intent(context, CpaTaskActivity.class);
            intent.putExtra("package_name", rewardTask.getPackage_name());
            intent.putExtra("path", rewardTask.getDown_path());
            intent.putExtra("step", rewardTask.getStep());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("2".equals(rewardTask.getType())) {
            Context context = LibApplication.getInstance().getApplicationContext();
            Intent intent = new Intent(context, RewardTaskActivity.class);
            intent.putExtra("close", rewardTask.getBtn_close());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Compares absolute paths one by one, so adding /a.apk, /b.apk and then /a.apk again leaves
     * [/a.apk, /b.apk].
     */
    public void addApkFile(String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) {
            return;
        }
        if (apkFiles == null) {
            apkFiles = new ArrayList<>();
        }
        boolean hasFile = false;
        for (int i = 0; i < apkFiles.size(); i++) {
            if (apkFiles.get(i).getAbsolutePath().equals(absolutePath)) {
                hasFile = true;
            }
        }
        if (!hasFile) {
            apkFiles.add(new File(absolutePath));
        }
    }

    /**
     * Types 1, 3 and 5 are handled; any other type returns null. The type 1 check sits outside the
     * else-if chain, but the values are distinct, so at most one branch assigns.
     */
    public File getFileByType(String type) {
        File apkFile = null;
        if ("1".equals(type)) {
            apkFile = getLastFile(apkFiles);
        }
        if ("3".equals(type)) {
            // For example, if the snapshot is [x] and the sorted listing is [x, y, z], y is
            // returned: the oldest file not in the snapshot.
            List<File> files = listSortedFiles(qqApkCacheDir, type);
            apkFile = findNewFile(cacheFiles,files);
        } else if ("5".equals(type)) {
            List<File> files = listSortedFiles(ksadsDownloadDir, type);
            apkFile = findNewFile(downloadFiles,files);
        }
        return apkFile;
    }

    /**
     * Returns null when no file was found, or when the file is missing or cannot be parsed as an
     * APK.
     */
    public File getValidFile(String type) {
        File apkFile = getInstance().getFileByType(type);
        String packageName = getInstance().readPackageName(apkFile);
        if (TextUtils.isEmpty(packageName)) {
            apkFile = null;
        }
        return apkFile;
    }

    /**
     * contains uses File.equals, which compares path names. For old [a] and new [a, b, c], the
     * result is b. Because listSortedFiles sorts ascending, that is the oldest new file.
     */
    private File findNewFile(List<File> oldFiles,List<File> newFiles) {
        if (newFiles == null || newFiles.size() <=0 || oldFiles == null || oldFiles.size() <= 0) {
            return null;
        }
        for (File newFile : newFiles) {
            if (!oldFiles.contains(newFile)) {
                return newFile;
            }
        }
        return null;
    }


    public String getSourceId() {
        return sourceId;
    }



    /**
     * Recursively appends every regular file under cachePath to files and returns the same list.
     * If cachePath does not exist, the type picks a fallback: the internal directory for 5 or 3,
     * or ByteDownload for 1. Recursive calls pass subdirectories that exist, so they never fall
     * back. If the fallback is not a directory either, the list is returned unchanged.
     */
    public List<File> collectFiles(String cachePath, String type, List<File> files) {
        File destFile = new File(cachePath);
        if (!destFile.exists()) {
            if ("5".equals(type)) {
                destFile = new File(ksadsInternalDownloadDir);
            } else if ("3".equals(type)) {
                destFile = new File(qqApkInternalCacheDir);
            } else if ("1".equals(type)) {
                destFile = new File(byteDownloadDir);
            }
        }
        if (destFile.isDirectory()) {
            File[] listFile = destFile.listFiles();
            for (File file : listFile) {
                if (file.isDirectory()) {
                    collectFiles(file.getAbsolutePath(), type, files);
                } else {
                    files.add(file);
                }
            }
        }
        return files;

    }



    public List<File> getCacheFiles() {
        return cacheFiles;
    }

    public List<File> getDownloadFiles() {
        return downloadFiles;
    }


    /**
     * Returns null for a null, missing or non-regular file. If the archive cannot be parsed, the
     * exception from reading the result is caught and null is returned, which getValidFile treats
     * as no valid file.
     */
    public String readPackageName(File apkFile) {
        String packageName = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            String apkPath = apkFile.getAbsolutePath();
            PackageInfo info;
            try {
                PackageManager pm = LibApplication.getInstance().getPackageManager();
                info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                packageName = info.packageName;
                Log.i("mumu", "packageName : " + packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("mumu", "packageName2 : " + packageName);
        return packageName;
    }


    public String readPackageNameFromPath(String apkPath) {
        return readPackageName(new File(apkPath));
    }

    public RewardTask getRewardTask() {
        return rewardTask;
    }

    public String getPackageName() {
        return packageName;
    }


    public int getState() {
        return state;
    }

    /**
     * Uses the same test as the guard in openTaskActivity, so true means that method will at least
     * evaluate the type.
     */
    public boolean hasTask() {
        return rewardTask != null && !TextUtils.isEmpty(rewardTask.getType());
    }


    public boolean isFinished() {
        return finished;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Sorts ascending by lastModified, oldest first. Collections.sort is stable, so files with
     * equal times keep the order collectFiles found them in.
     */
    public List<File> listSortedFiles(String path, String type) {
        List<File> files = collectFiles(path, type, new ArrayList<>());
        if (files != null && files.size() > 0) {
            Collections.sort(files, new Comparator<File>() {//在原列表基础上排序
                public int compare(File f1, File f2) {
                    if (f1.lastModified() < f2.lastModified()) {
                        return -1;
                    } else if (f1.lastModified() == f2.lastModified()){
                        return 0;
                    }
                    return 1;
                }
            });
        }
        return files;
    }

    /**
     * Maps 15 to "1", 28 to "5" and 8 to "3". Any other value passes through as its own decimal,
     * for example 7 becomes "7", for which getFileByType returns null.
     */
    public String mapTaskType(int adType) {
        if (15 == adType) {
            adType = 1;
        } else if (28 == adType) {
            adType = 5;
        } else if (8 == adType) {
            adType = 3;
        }
        return String.valueOf(adType);
    }

    /**
     * Clears the per-download state only. rewardTask, apkFiles, finished and verified survive, so
     * call the setters to clear those.
     */
    public void reset() {
        state = 0;
        packageName = null;
        cacheFiles = null;
        downloadFiles = null;
        sourceId = null;
    }


    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCacheFiles(List<File> cacheFiles) {
        this.cacheFiles = cacheFiles;
    }

    public void setDownloadFiles(List<File> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

}
