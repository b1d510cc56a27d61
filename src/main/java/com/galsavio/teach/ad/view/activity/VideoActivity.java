/*
 * Shows one TopOn reward video and reports how it ended through VideoAdLauncher. onCreate reads
 * the intent extras, takes the reward config only for type "4", marks the launcher active and
 * starts the load. In the load callbacks, a loaded ad is shown, a verified reward sets rewarded,
 * and both closing and failing end in close(). close() clears the active flag, emits the config
 * only if a reward was earned, completes the subject, notifies the callback and finishes.
 */
package com.galsavio.teach.ad.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.galsavio.teach.R;
import com.galsavio.teach.ad.entity.PostConfig;

import ad.listener.RewardVideoAdListener;
import ad.manager.AdConfigManager;
import ad.manager.AdTopOnManager;
import ad.manager.VideoAdLauncher;
import app.config.util.DeviceHelper;

/**
 * Plays one reward video (extra type "4") and hands its PostConfig to VideoAdLauncher's subject
 * once the reward is earned. A failed load tells the user and closes.
 */
public class VideoActivity extends AppCompatActivity {

    public PostConfig config;
    /**
     * Set only by onRewardVerify. close() reads it to decide whether the config is emitted and
     * which flags the launcher callback gets.
     */
    public boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The scene tag is replaced only when setScene is 1. Otherwise the launcher keeps whatever
        // tag it already had.
        if (getIntent().getIntExtra("setScene", 0) == 1) {
            VideoAdLauncher.getInstance().setSceneTag(getIntent().getStringExtra("scene"));
        }
        config = "4".equals(getIntent().getStringExtra("type")) ? AdConfigManager.getInstance().getRewardConfig() : null;
        // A missing config or empty ad code ends the activity before setActive(true). rewarded is
        // still false here, so subscribers see completion with no item.
        if (config == null || TextUtils.isEmpty(config.getAd_code())) {
            fail(DeviceHelper.getInstance().loadStrings().getAd_unknown_config());
            return;
        }
        // Stays true until close() runs from onClose or onAdFailed.
        VideoAdLauncher.getInstance().setActive(true);
        AdTopOnManager.getInstance().loadRewardVideo(config.getAd_code(), new RewardVideoAdListener() {
            @Override
            public void onTopOnRewardLoaded(ATRewardVideoAd rewardVideoAd) {
                rewardVideoAd.show(VideoActivity.this);
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }

            @Override
            public void onClose() {
                close();
            }

            @Override
            public void onAdFailed(String type, int code, String message) {
                fail(message);
            }
        });
    }

    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        close();
    }

    private void close() {
        VideoAdLauncher launcher = VideoAdLauncher.getInstance();
        launcher.setActive(false);
        // The item must go out before onCompleted, because a subject delivers nothing after
        // completing.
        if (rewarded) {
            launcher.getSubject().onNext(config);
        }
        launcher.getSubject().onCompleted();
        // For example, an earned reward gives notifyCallback(true, false), while a failed load
        // gives (false, true).
        launcher.notifyCallback(rewarded, !rewarded);
        finish();
    }
}
