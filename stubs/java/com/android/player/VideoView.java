// Stand-in for the com.android.player VideoView: a FrameLayout with a SurfaceView that plays one
// source through the platform MediaPlayer (looping, mute and a fit/crop zoom model).
package com.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class VideoView extends FrameLayout {

    /** Zoom model 1 fills the view and crops the video; any other value fits it inside. */
    private static final int ZOOM_CROP = 1;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private boolean loop;
    private boolean mute;
    private int zoomModel;
    private int videoWidth;
    private int videoHeight;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public void setSoundMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            applyVolume(player);
        }
    }

    public void setZoomModel(int zoomModel) {
        this.zoomModel = zoomModel;
        applyZoom();
    }

    /**
     * Accepts a file path or http(s) URL, or an android.resource://, content:// or file:// URI.
     */
    public void setDataSource(String path) {
        release();
        player = new MediaPlayer();
        try {
            if (path.startsWith("android.resource://") || path.startsWith("content://") || path.startsWith("file://")) {
                player.setDataSource(getContext(), Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
        } catch (IOException e) {
            release();
            throw new IllegalArgumentException("cannot open video source " + path, e);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    public void prepareAsync() {
        if (player == null) {
            throw new IllegalStateException("setDataSource was not called");
        }
        player.setLooping(loop);
        applyVolume(player);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyZoom();
            }
        });
        player.prepareAsync();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, since changing the surface's layout params during layout is not allowed.
        post(new Runnable() {
            @Override
            public void run() {
                applyZoom();
            }
        });
    }

    private void applyVolume(MediaPlayer mp) {
        float volume = mute ? 0f : 1f;
        mp.setVolume(volume, volume);
    }

    /**
     * Sizes the surface to the video's aspect ratio, centred: larger than the view for crop (the
     * view clips it), inside the view otherwise.
     */
    private void applyZoom() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scaleX = (float) width / videoWidth;
        float scaleY = (float) height / videoHeight;
        float scale = zoomModel == ZOOM_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        LayoutParams params = new LayoutParams(Math.round(videoWidth * scale), Math.round(videoHeight * scale), Gravity.CENTER);
        surfaceView.setLayoutParams(params);
    }
}
