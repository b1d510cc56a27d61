/*
 * Starts VideoActivity for a video ad and returns an Observable that emits the PostConfig values
 * pushed into a PublishSubject. launchVideo stores the callback and defers the activity start
 * inside flatMap, so nothing happens until the returned Observable is subscribed. Each
 * subscription replaces subject with a fresh one before starting the activity. getSubject and
 * notifyCallback are the points through which results are delivered to the subscriber and to the
 * callback.
 */
package ad.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.ad.view.activity.VideoActivity;
import com.galsavio.teach.base.LibApplication;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 视频广告启动器
 */
public class VideoAdLauncher {

    public static volatile VideoAdLauncher INSTANCE;
    public interface LaunchCallback {
        void onResult(boolean active, boolean result);
    }
    public String sceneTag;
    public LaunchCallback callback;
    public PublishSubject<PostConfig> subject;
    public boolean active;

    public String getSceneTag() {
        return sceneTag;
    }

    /**
     * Creates a subject only if none exists. Subscribing to launchVideo's result replaces it, so a
     * subject fetched before that subscription is not the one the caller is listening to.
     */
    public PublishSubject<PostConfig> getSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public static VideoAdLauncher getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoAdLauncher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoAdLauncher();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The arguments map by position onto onResult(active, result). Nothing happens once the
     * callback is cleared or was never set.
     */
    public void notifyCallback(boolean completed, boolean error) {
        if (this.callback != null) {
            this.callback.onResult(completed, error);
        }
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void setSceneTag(String scene) {
        sceneTag = scene;
    }

    public void setCallback(LaunchCallback callback) {
        this.callback = callback;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns null rather than an empty Observable when context is null or type is empty, so
     * callers must check. Otherwise it clears sceneTag and replaces any earlier callback.
     */
    public Observable<PostConfig> launchVideo(final Context context, final String type, final String scene, final int setScene, LaunchCallback callback) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        setSceneTag(null);
        this.callback = callback;
        return Observable.just("").flatMap(new Func1<String, Observable<? extends PostConfig>>() {
            @Override
            public Observable<? extends PostConfig> call(String s) {
                // The new subject is created before the activity starts, so values the activity
                // pushes through getSubject reach this subscriber. A second subscription replaces
                // it and detaches the first.
                subject = PublishSubject.create();
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("scene", scene);
                intent.putExtra("setScene", setScene);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return subject;
            }
        });
    }

    public Observable<PostConfig> launchVideoFromApp(String type, String scene, int setScene, LaunchCallback callback) {
        // Uses the application context. This works because launchVideo adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = LibApplication.getInstance().getContext();
        return launchVideo(context, type, scene, setScene, callback);
    }

    /**
     * Passes 0 as the setScene extra.
     */
    public Observable<PostConfig> launchVideoSimple(String type, String scene, LaunchCallback callback) {
        return launchVideoFromApp(type, scene, 0, callback);
    }
}
