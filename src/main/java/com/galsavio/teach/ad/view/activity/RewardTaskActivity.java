/*
 * Offers a reward-video task: the screen shows tip text from the app config, and its submit button
 * asks VideoAdLauncher to play a video. When the Observable emits a config with an ad code, the
 * task is updated through updateRewardTask and the view is reported through reportAd. The activity
 * finishes once the report answers, showing the message first if it failed.
 */
package com.galsavio.teach.ad.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavio.teach.R;
import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.start.entity.VideoTips;

import ad.callback.ResultCallback;
import ad.manager.VideoAdLauncher;
import app.dialog.Constants;
import app.download.AppsManager;
import app.user.session.UserManager;
import rx.functions.Action1;

/**
 * Reward task: its button plays a reward video (whose app download RewardTaskManager tracks), and
 * the view is counted as the unlock dialogs count it. The close button shows only for close "1".
 */
public class RewardTaskActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_task);
        // A missing video popup config shows an empty tip.
        VideoTips tips = AppsManager.getInstance().getConfig().getVideo_ad_popup();
        ((TextView) findViewById(R.id.tv_tips)).setText(tips != null ? tips.getTask_tips() : "");
        // Any other value of close, including a missing extra, hides the button.
        findViewById(R.id.btn_close).setVisibility("1".equals(getIntent().getStringExtra("close")) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new launch and a new subscription.
                VideoAdLauncher.getInstance().launchVideoSimple(Constants.codeFour, Constants.codeOne, null).subscribe(new Action1<PostConfig>() {
                    @Override
                    public void call(PostConfig data) {
                        // A null config or one without an ad code records nothing, and the
                        // activity stays open.
                        if (data != null && !TextUtils.isEmpty(data.getAd_code())) {
                            // The task update is sent without a callback, and its outcome is not
                            // awaited before the report.
                            UserManager.getInstance().updateRewardTask(Constants.codeOne, Constants.stateZero, null);
                            // The report's answer decides when the screen closes: on success it
                            // finishes at once, and on failure it shows the server's message and
                            // then finishes, so the user leaves either way.
                            UserManager.getInstance().reportAd(null, Constants.codeOne, Constants.codeOne, data.getAd_type(), data.getAd_code(), new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    finish();
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    Toast.makeText(RewardTaskActivity.this, message, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
