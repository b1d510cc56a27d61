/*
 * Full-screen dialog that lets the user obtain VIP by watching a reward video, then confirms the
 * VIP state with the server. A tap on the image or submit button does one of three things: retries
 * a failed query, opens a pending reward task, or launches a video ad. When the ad yields a
 * PostConfig with an ad code, the dialog reports it through UserManager and then refreshes user
 * info. The submit text doubles as state: the querying text blocks taps, and the failure text
 * turns the next tap into a retry. Appearance comes from the activity config held by AppsManager.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavio.teach.R;
import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.start.entity.AppActivityConfig;
import com.galsavio.teach.user.entity.AppConfig;

import ad.manager.RewardTaskManager;
import ad.manager.VideoAdLauncher;
import ad.view.AdSubmitDialog;
import app.client.core.api.image.ImageLoader;
import app.download.AppsManager;
import app.download.StorageDirs;
import ad.callback.ResultCallback;
import app.user.session.UserManager;
import app.config.util.DeviceHelper;
import rx.functions.Action1;

public class VipDialog extends AdSubmitDialog {

    public VipDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.z_dialog_huiyuan_layout);

        // Stretches the window to full width and height instead of the size the dialog style would
        // give it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    public static VipDialog create(Context context) {
        return new VipDialog(context);
    }

    /**
     * Every method defaults to a no-op so a subclass overrides only what it needs; this class
     * itself calls only onClose.
     */
    public static abstract class DialogCallback {
        public void onShown() {
        }

        public void onClose(View root, VipDialog dialog) {
        }

        public void onDismissed() {
        }
    }

    /**
     * Read through getListener; while it is null, tapping close does nothing.
     */
    public DialogCallback listener;

    /**
     * Expose counters kept by the parent dialog; this class declares neither field.
     */
    public int getMaxCount() {
        return this.maxCount;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public VipDialog cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public VipDialog canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs after the ad report ends either way, and directly on a retry tap. It re-fetches user
     * info and reapplies the activity config. Only if the user is now VIP does it toast success,
     * close the dialog and broadcast observerVipUnlock. A successful fetch that is still not VIP
     * leaves the dialog open.
     */
    @Override
    public void onQueryFinished() {
        super.onQueryFinished();

        UserManager.getInstance().fetchUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                applyActivityConfig(VipDialog.this, AppsManager.getInstance().getConfig().getActivity_config());
                if (UserManager.getInstance().isVip()) {
                    Toast.makeText(LibApplication.getInstance().getContext(), "领取成功", Toast.LENGTH_SHORT)
                            .show();

                    // Dismissed before observers are notified, so they react after the dialog has
                    // closed.
                    dismiss();

                    StorageDirs.getInstance().notifyObservers(Constants.observerVipUnlock);
                }
            }

            @Override
            public void onFailure(int code, String message) {

                // The click handler matches this exact text to detect the retry state, so any
                // wording change must be made in both places.
                setSubmitText("查询失败,点击重试");
            }
        });
    }

    /**
     * Sets the querying text first so further taps are ignored, then reports the ad with codeOne
     * for both type arguments. Success and failure both go on to onQueryFinished, because VIP is
     * decided by the user-info check, not by this report.
     */
    private void queryAd(PostConfig postConfig) {
        setSubmitText("查询中,请稍后...");
        UserManager.getInstance()
                .reportAd(null, Constants.codeOne, Constants.codeOne, postConfig.getAd_type(), postConfig.getAd_code(),
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {

                                onQueryFinished();
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                                onQueryFinished();
                            }
                        });
    }

    public VipDialog setCallback(DialogCallback listener) {
        this.listener = listener;

        return this;
    }

    @Override
    public VipDialog setSubmitText(String text) {

        TextView tvSubmit = findViewById(R.id.tv_submit);

        if (!TextUtils.isEmpty(text)) {
            tvSubmit.setText(Html.fromHtml(text));
        }

        return this;
    }

    public VipDialog setCloseVisible(boolean visible) {
        // GONE also removes the button from the layout, not just from view.
        findViewById(R.id.btn_close).setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public void bindViews() {
        // One listener serves close, submit and the background image, branching on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_close: {
                        if (getListener(VipDialog.this) != null) {
                            getListener(VipDialog.this).onClose(findViewById(R.id.root_view), VipDialog.this);
                        }
                    }
                    break;
                    case R.id.btn_submit:
                    case R.id.ic_dialog_bg:
                        // The displayed label is the only state consulted; a tap during a query
                        // returns without effect.
                        String submitText = ((TextView) findViewById(R.id.tv_submit)).getText().toString();
                        // 不可疯狂点
                        if (submitText.equals("查询中,请稍后...")) {

                            return;
                        }

                        // A retry skips the ad and goes straight to the user-info check.
                        if (submitText.equals("查询失败,点击重试")) {
                            setSubmitText("查询中,请稍后...");

                            onQueryFinished();

                            return;
                        }

                        // A pending reward task takes priority over launching a new video.
                        if (RewardTaskManager.getInstance().hasTask()) {
                            RewardTaskManager.getInstance().openTaskActivity();
                            return;
                        }

                        VideoAdLauncher.getInstance()
                                .launchVideoSimple(Constants.codeFour, Constants.codeOne, null)
                                .subscribe(new Action1<PostConfig>() {
                                    @Override
                                    public void call(PostConfig postConfig) {
                                        // Only a config with a non-empty ad code proceeds;
                                        // otherwise the tap has no further effect.
                                        if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {

                                            // Sets the reward task state to stateZero before the
                                            // query starts.
                                            UserManager.getInstance()
                                                    .updateRewardTask(Constants.codeOne, Constants.stateZero,
                                                            null);

                                            startAdQuery(VipDialog.this, postConfig);
                                        }
                                    }
                                });
                        break;

                }
            }
        };

        findViewById(R.id.btn_close).setOnClickListener(listener);

        ImageView ivDialogBg = (ImageView) findViewById(R.id.ic_dialog_bg);
        ivDialogBg.setOnClickListener(listener);

        findViewById(R.id.btn_submit).setOnClickListener(listener);

        AppConfig mAppConfig = AppsManager.getInstance().getConfig();
        // The config and its activity section are null-checked before any field is read.
        if (null != mAppConfig && null != mAppConfig.getActivity_config()) {
            AppActivityConfig activityConfig = mAppConfig.getActivity_config();
            // The display-close value arrives as a string and is parsed to a number before the
            // parent applies it.
            setDisplayClose(DeviceHelper.getInstance().parseDouble(activityConfig.getDisplay_close()));

            // The bundled vip drawable is used when loading the remote image fails or is pending;
            // without a URL the layout's own image stays.
            if (!TextUtils.isEmpty(activityConfig.getBig_img())) {
                // 加载设置大图片
                ImageLoader.getInstance().loadImage(ivDialogBg, activityConfig.getBig_img(), R.drawable.vip);
            }

            // 设置提交按钮

            ImageView bottomView = (ImageView) findViewById(R.id.sub_icon);
            ImageLoader.getInstance().loadIcon(bottomView, activityConfig.getSubmit_icon(), false);
        }

        // Reapplies the activity config through the parent's showActivityConfig once the views are
        // bound.
        applyActivityConfig(this, AppsManager.getInstance().getConfig().getActivity_config());
    }

    /**
     * Static forwarders to instance members; the anonymous callbacks call them with
     * VipDialog.this.
     */
    public static void applyActivityConfig(VipDialog dialog, AppActivityConfig config) {
        dialog.showActivityConfig(config);
    }

    public static void startAdQuery(VipDialog dlg, PostConfig postConfig) {

        dlg.queryAd(postConfig);
    }

    public static DialogCallback getListener(VipDialog dlg) {

        return dlg.listener;
    }
}
