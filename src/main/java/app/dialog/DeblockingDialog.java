/*
 * Shows a full-screen, non-cancelable dialog that guides a non-VIP user toward an unlock by
 * watching reward content, and closes itself once the user is VIP. initViews shows either an intro
 * view, when the look count is zero or less, or the unlock panel, then calls refreshDeblocking to
 * fill the tips, close button and button label from the Deblocking config. A button tap is routed
 * by the label's current text: the error string retries, the requesting string is ignored, and
 * anything else opens a reward task or launches a video ad whose report leads to startDeblocking.
 * startDeblocking refetches user info and feeds back into refreshDeblocking, which dismisses the
 * dialog once the user is VIP.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.player.VideoView;
import com.galsavio.teach.R;
import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.common.GifImageView;
import com.galsavio.teach.main.view.SuperUserInit;
import com.galsavio.teach.user.entity.Deblocking;

import java.util.List;

import ad.manager.RewardTaskManager;
import ad.manager.VideoAdLauncher;
import reward.tips.RewardTipsManager;
import app.client.core.base.BaseDialog;
import app.download.AppsManager;
import app.download.StorageDirs;
import app.client.core.api.image.ImageLoader;
import ad.callback.ResultCallback;
import app.user.session.UserManager;
import app.config.util.DeviceHelper;
import rx.functions.Action1;

public class DeblockingDialog extends BaseDialog {
    /**
     * Set only when a video background is shown; dismiss() releases it when it is non-null.
     */
    public VideoView videoView;
    /**
     * Stays null when the user already has looks, so each use checks for null.
     */
    public SuperUserInit initView;

    public DeblockingDialog(Context context) {
        super(context);
        setContentView(R.layout.z_dialog_super);
        // Neither the back key nor an outside tap closes the dialog; only the close button or code
        // can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is forced to fill the screen in both directions.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void initViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves the unlock button, the three numbered buttons and the close
                // button; every id except close takes the same path.
                if (v.getId() != R.id.btn_close) {
                    // The label doubles as state. startDeblocking sets it to the requesting
                    // string, a failed fetch sets the error string, and refreshDeblocking sets the
                    // submit format.
                    String text = ((TextView) findViewById(R.id.tv_deblocking)).getText().toString();
                    if (DeviceHelper.getInstance().loadStrings().getVip_error().equals(text)) {
                        // The error label means the last user-info fetch failed, so this tap
                        // retries it.
                        startDeblocking();
                    } else if (DeviceHelper.getInstance().loadStrings().getVip_requst().equals(text)) {
                        // A fetch is in progress, so the tap is ignored and no second request
                        // starts.
                        return;
                    } else {
                        // A pending reward task is used before falling back to a video ad.
                        if (RewardTaskManager.getInstance().hasTask()) {
                            RewardTaskManager.getInstance().openTaskActivity();
                        } else {
                            VideoAdLauncher.getInstance().launchVideoSimple(Constants.codeFour, Constants.codeOne, null).subscribe(new Action1<PostConfig>() {
                                @Override
                                public void call(PostConfig data) {
                                    // Only a result with an ad code moves the flow on. A null or
                                    // code-less result leaves the dialog unchanged.
                                    if (data != null && !TextUtils.isEmpty(data.getAd_code())) {
                                        UserManager.getInstance().updateRewardTask(Constants.codeOne, Constants.stateZero, null);
                                        ((TextView) findViewById(R.id.tv_deblocking)).setText(DeviceHelper.getInstance().loadStrings().getText_loading());
                                        // Both outcomes of the report continue to startDeblocking,
                                        // so user info is refetched either way; a failure also
                                        // shows its message in a toast.
                                        UserManager.getInstance().reportAd(null, Constants.codeOne, Constants.codeOne, data.getAd_type(), data.getAd_code(), new ResultCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                startDeblocking();
                                            }

                                            @Override
                                            public void onFailure(int errorCode, String errorMessage) {
                                                startDeblocking();
                                                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                } else {
                    dismiss();
                }
            }
        };
        findViewById(R.id.btn_deblocking).setOnClickListener(onClickListener);
        findViewById(R.id.btn_1).setOnClickListener(onClickListener);
        findViewById(R.id.btn_2).setOnClickListener(onClickListener);
        findViewById(R.id.btn_3).setOnClickListener(onClickListener);
        findViewById(R.id.btn_close).setOnClickListener(onClickListener);
        String look_num = UserManager.getInstance().getLookNum();
        // A positive look count skips the intro and shows the unlock panel directly; zero or less
        // shows the intro.
        if (DeviceHelper.getInstance().parseInt(look_num) > 0) {
            findViewById(R.id.el_init).setVisibility(View.GONE);
            findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_deblocking).setVisibility(View.GONE);
            initView = ((SuperUserInit) findViewById(R.id.el_init));
            initView.setVisibility(View.VISIBLE);
            // The intro reports where its target view sits on screen, and showHandle draws a
            // pointer image at that spot.
            initView.setLocationInScreenListener(new SuperUserInit.LocationInScreenListener() {
                @Override
                public void onLocationInScreen(View view, int[] location, int[] size) {
                    showHandle(view, location, size);
                }
            });
            initView.refresh();
            findViewById(R.id.el_init).setVisibility(View.VISIBLE);
        }
        // Passing true makes this first pass also fill the tip texts, app name and title.
        refreshDeblocking(true);
    }

    private void refreshDeblocking(boolean showTip) {
        Deblocking deblocking = AppsManager.getInstance().getConfig().getDeblocking();
        // The close button is hidden once any look is counted. Otherwise it is shown only when the
        // config's show_close is "1".
        if (DeviceHelper.getInstance().parseInt(UserManager.getInstance().getLookNum()) > 0) {
            findViewById(R.id.btn_close).setVisibility(View.GONE);
        } else if (deblocking != null && "1".equals(deblocking.getShow_close())) {
            findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_close).setVisibility(View.GONE);
        }
        if (showTip) {
            ((TextView) findViewById(R.id.tv_tips2)).setText(deblocking != null ? deblocking.getDeblocking_tips2() : "");
            TextView textView = (TextView) findViewById(R.id.tv_tips);
            ImageView iconView = (ImageView) findViewById(R.id.iv_tips);
            if (deblocking != null)
                ((TextView) findViewById(R.id.tv_appname)).setText(TextUtils.isEmpty(deblocking.getName()) ? DeviceHelper.getInstance().getAppName() : deblocking.getName());
            // The text title is used only when there is both a title and a non-empty attribute
            // list; otherwise the icon is shown.
            if (deblocking != null && !TextUtils.isEmpty(deblocking.getTitle()) && deblocking.getTitle_attribute() != null && deblocking.getTitle_attribute().size() > 0) {
                try {
                    SpannableString spannableString = new SpannableString(deblocking.getTitle());
                    List<String> attrs = deblocking.getTitle_attribute();
                    // The attributes are split but not applied to the title
                    for (int i = 0; i < attrs.size(); i++) {
                        String attr = attrs.get(i);
                        String[] items = attr.split(",");
                    }
                    iconView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(spannableString);
                } catch (Throwable e) {
                    e.printStackTrace();
                    textView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
            }
        }
        // Being VIP ends the flow: the intro is released, observers get the unlock notice, a
        // success tip is shown, and the finally block dismisses even if one of those throws.
        if (UserManager.getInstance().isVip()) {
            try {
                if(initView != null) {
                    initView.release();
                }
                StorageDirs.getInstance().notifyObservers(Constants.observerVipUnlock);
                // The config's success text is used when present; otherwise a built-in fallback
                // message is shown.
                RewardTipsManager.showCenterVipTip(null != deblocking && !TextUtils.isEmpty(deblocking.getDeblocking_success()) ? deblocking.getDeblocking_success() : "领取成功");
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                dismiss();
            }
        } else {
            // The submit format string is filled with config num minus look num; for example, "5"
            // and "2" give 3. With no config, the label is left as it is.
            if (deblocking != null) {
                // Remaining views needed to unlock
                int remaining = DeviceHelper.getInstance().parseInt(UserManager.getInstance().getConfigNum())-
                        DeviceHelper.getInstance().parseInt(UserManager.getInstance().getLookNum());
                ((TextView) findViewById(R.id.tv_deblocking)).setText(String.format(deblocking.getDeblocking_submit(), remaining));
            }
        }
    }

    /**
     * Reached after an ad report completes or when a tap retries after the error label.
     */
    private void startDeblocking() {
        // The intro is released and hidden so the unlock panel takes its place.
        if (initView != null) {
            initView.release();
            initView.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_deblocking)).setText(DeviceHelper.getInstance().loadStrings().getVip_requst());
        UserManager.getInstance().fetchUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Passing false refreshes only the close button, the VIP check and the label; the
                // tips keep their current content.
                refreshDeblocking(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On failure the label switches to the error string, which turns the next tap into
                // a retry.
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                ((TextView) findViewById(R.id.tv_deblocking)).setText(DeviceHelper.getInstance().loadStrings().getVip_error());
            }
        });
    }

    private void removeHandle() {
        // The pointer lives in the decor view, outside the content layout, and is found by its
        // fixed id.
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        if (parent.findViewById(R.id.handle) != null) {
            parent.removeView(parent.findViewById(R.id.handle));
        }
    }

    private void showHandle(View view, int[] location, int[] size) {

        final ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        // Any earlier pointer is removed first, so at most one exists at a time.
        if (parent.findViewById(R.id.handle) != null) {
            parent.removeView(parent.findViewById(R.id.handle));
        }
        // A null location or size only clears the pointer.
        if (null != location && null != size) {
            // Pointer image placed next to the located view
            GifImageView gifImageView = new GifImageView(parent.getContext());
            gifImageView.createImageView(DeviceHelper.getInstance().dipToPixels(62), ViewGroup.LayoutParams.WRAP_CONTENT);
            gifImageView.setAdjustViewBounds(true);
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gifImageView.setId(R.id.handle);
            parent.addView(gifImageView, params);
            // x is the target's horizontal center and y its top. For example, location (100, 400)
            // and size (80, 40) give (140, 400), and the image is then moved 7.5 dp right and 20
            // dp up.
            int displayX = location[0] + size[0] / 2;
            int displayY = location[1];
            gifImageView.setX(displayX + DeviceHelper.getInstance().dipToPixels(7.5f));
            gifImageView.setY(displayY - DeviceHelper.getInstance().dipToPixels(20));
            gifImageView.setImageResource(R.drawable.ic_handel_static);
        }
    }

    private void showDefaultVideo() {
        // super.show() is called here, not show(), because this class's show() would choose the
        // background again.
        super.show();
        videoView = ((VideoView) findViewById(R.id.video_player));
        try {
            videoView.setLoop(true);
            videoView.setSoundMute(true);
            videoView.setZoomModel(1);
            // The android.resource URI made of the package name and resource id addresses the
            // bundled raw video.
            videoView.setDataSource("android.resource://" + getContext().getPackageName() + "/" + R.raw.video);
            videoView.prepareAsync();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showCover(String bgImage) {
        // An empty path goes through show(), which picks the background from the config.
        if (TextUtils.isEmpty(bgImage)) {
            show();
            return;
        }
        super.show();
        ImageView imageView = (ImageView) findViewById(R.id.dialog_cover);
        ImageLoader.getInstance().loadImage(imageView, bgImage);
    }

    public void showVideo(String path) {
        // An empty path goes through show(), which picks the background from the config instead.
        if (TextUtils.isEmpty(path)) {
            show();
            return;
        }
        super.show();
        videoView = ((VideoView) findViewById(R.id.video_player));
        try {
            videoView.setLoop(true);
            videoView.setSoundMute(true);
            videoView.setZoomModel(1);
            videoView.setDataSource(path);
            videoView.prepareAsync();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    /**
     * Removes the pointer and releases the intro's timer and the video before closing. A release
     * error is only logged, so the dialog still closes.
     */
    @Override
    public void dismiss() {
        removeHandle();
        try {
            if (initView != null) {
                initView.release();
            }
            if (videoView != null) {
                videoView.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // With no config or an empty bg_image, the bundled video plays. A bg_image ending in .jpg,
        // .png, .jpeg, .gif or .webp is shown as a cover image, and any other value is played as a
        // video path. The suffix match is case-sensitive, so ".PNG" is treated as video.
        Deblocking deblocking = AppsManager.getInstance().getConfig().getDeblocking();
        if (deblocking != null) {
            if (!TextUtils.isEmpty(deblocking.getBg_image())) {
                String bgImage = deblocking.getBg_image();
                if (bgImage.endsWith(".jpg") || bgImage.endsWith(".png") || bgImage.endsWith(".jpeg") || bgImage.endsWith(".gif") || bgImage.endsWith(".webp")) {
                    showCover(bgImage);
                }else {
                    showVideo(bgImage);
                }
            } else {
                showDefaultVideo();
            }
        } else {
            showDefaultVideo();
        }

    }
}
