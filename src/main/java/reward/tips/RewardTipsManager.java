/*
 * Shows reward tips as plain or styled toasts and as a view attached to an activity's decor view.
 * showTipForType reads the video_ad_popup config and shows the text for the tip type when its
 * switch is "1". It then schedules repeatTask on the main-thread handler, so the tip keeps
 * repeating with the same type until cancelPendingRepeat removes it or no text is shown.
 * showStyledToast inflates a custom layout and styles it by tip type. showTaskToastWindow replaces
 * any view with the reward_tips id by a countdown view.
 */
package reward.tips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavio.teach.R;
import com.galsavio.teach.ad.view.widget.ToastTaskView;
import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.start.entity.VideoTips;

import app.config.util.DeviceHelper;
import app.download.AppsManager;

/**
 * 奖励提示与自定义样式Toast
 */

public class RewardTipsManager {
    public static final String TAG = "RewardTipsUtils";
    /**
     * The last type passed to showTipForType. repeatTask reads it, so each repeat uses the same
     * type.
     */
    public String currentTipType;
    public static volatile RewardTipsManager INSTANCE;

    // 按当前类型再次显示提示
    public Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            RewardTipsManager.this.showTipForType(currentTipType);
        }
    };
    /**
     * Bound to the main looper, so repeatTask always runs on the UI thread whichever thread
     * scheduled it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Locks on every call, not just on first creation.
     */
    public static RewardTipsManager getInstance() {
        synchronized (RewardTipsManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new RewardTipsManager();
            }
            return INSTANCE;
        }
    }

    private void showShortToast(Context context, CharSequence text) {
        Toast sToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        sToast.setText(text);
        sToast.show();

    }

    private void showLongToast(Context context, CharSequence text) {
        Toast sToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        sToast.setText(text);
        sToast.show();

    }
    /**
     * 底部提示
     */
    public static void showBottomTip(String content) {
        int textSize = DeviceHelper.getInstance().dipToPixels(16.0F);
        showStyledToast(content, Gravity.BOTTOM, 0, textSize);

    }
    /**
     * 中间提示
     */
    public static void showCenterTip(String content) {
        int textSize = DeviceHelper.getInstance().dipToPixels(16.0F);
        showStyledToast(content, Gravity.CENTER, 0, textSize);
    }

    /**
     * 底部默认提示
     */
    public static void showBottomDefaultTip(String content) {
        // Takes the same arguments as showBottomTip: bottom gravity, type 0, 16dp text.
        int textSize = DeviceHelper.getInstance().dipToPixels(16.0F);
        showStyledToast(content, Gravity.BOTTOM, 0, textSize);
    }

    /**
     * Returns without showing anything for empty content. Type 0 gives white text on the default
     * background with 20dp/12dp margins, type 1 white on vip1 with 24dp/12dp, and type 2 colour
     * #876525 on vip2 with 24dp/16dp. Other values keep the layout's own styling. The toast sits
     * 90dp from the gravity edge.
     */
    public static void showStyledToast(String content, int gravity, int tipType, int textSize) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Toast mToast = new Toast(LibApplication.getInstance().getContext());
        View view = View.inflate(LibApplication.getInstance().getContext(), R.layout.toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.toast_text);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(gravity, 0, DeviceHelper.getInstance().dipToPixels(90.0F));
        if (mToast != null && mToast.getView() != null) {
            // The cast requires toast_text's parent in toast_layout to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
            int twelve = DeviceHelper.getInstance().dipToPixels(12.0F);
            int sixteen = DeviceHelper.getInstance().dipToPixels(16.0F);
            int twenty = DeviceHelper.getInstance().dipToPixels(20.0F);
            int twentyFour = DeviceHelper.getInstance().dipToPixels(24.0F);
            if (tipType == 0) {
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                mToast.getView().setBackgroundResource(R.drawable.bg_toast_shape_default);
                params.setMargins(twenty, twelve, twenty, twelve);
            } else if (1 == tipType) {
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                mToast.getView().setBackgroundResource(R.drawable.bg_toast_shape_vip1);
                params.setMargins(twentyFour, twelve, twentyFour, twelve);
            } else if (2 == tipType) {
                tv.setTextColor(Color.parseColor("#876525"));
                mToast.getView().setBackgroundResource(R.drawable.bg_toast_shape_vip2);
                params.setMargins(twentyFour, sixteen, twentyFour, sixteen);
            }
        }
        // The size is in pixels, which is why every caller converts 16dp with dipToPixels first.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Content is parsed as HTML, so markup in the text is rendered rather than shown
        // literally.
        tv.setText(DeviceHelper.getInstance().fromHtml(content));
        mToast.show();
    }
    /**
     * 顶部提示
     */
    public static void showTopTip(String content) {
        int textSize = DeviceHelper.getInstance().dipToPixels(16.0F);
        showStyledToast(content, Gravity.TOP, 0, textSize);

    }

    /**
     * 中间vip提示
     */
    public static void showCenterVipTip(String content) {
        int textSize = DeviceHelper.getInstance().dipToPixels(16.0F);
        showStyledToast(content, Gravity.CENTER, 1, textSize);
    }

    /**
     * 底部vip提示
     */
    public static void showBottomVipTip(String content) {
        int textSize = DeviceHelper.getInstance().dipToPixels(16.0F);
        showStyledToast(content, Gravity.BOTTOM, 2, textSize);
    }

    /**
     * 取消挂起的重复提示任务。
     */
    public void cancelPendingRepeat() {
        // Does nothing if no repeat is pending.
        if (handler != null && repeatTask != null) {
            handler.removeCallbacks(repeatTask);
        }
    }

    /**
     * 移除奖励提示视图。
     */
    public void removeTipView(Activity activity) {

        // Skips activities that are finishing, whose window is being torn down.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup mDecorView = (ViewGroup) activity.getWindow()
                .getDecorView();
        View tipView = mDecorView
                .findViewById(R.id.reward_tips);
        if (tipView != null) {
            mDecorView.removeView(tipView);
        }
    }

    public void showTip() {
        showTipForType(null);
    }

    /**
     * 显示提示。
     *
     * @param type 提示类型
     */
    public void showTipForType(String type) {
        // Null or empty becomes "0". That matches no branch, so nothing shows and no repeat is
        // scheduled, but currentTipType still becomes "0".
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        currentTipType = type;
        VideoTips config = AppsManager.getInstance().getConfig()
                .getVideo_ad_popup();
        // Every tip is off unless offon is exactly "1".
        if (config != null && !TextUtils.isEmpty(config.getOffon())
                && "1".equals(config.getOffon())) {
            boolean isShow = false;
            if ("1".equals(type)) {
                if (!TextUtils.isEmpty(config.getVip_tips())) {
                    showLongToast(LibApplication.getInstance().getContext(),
                            config.getVip_tips());
                    isShow = true;
                }
            } else if ("2".equals(type)) {
                if (!TextUtils.isEmpty(config.getApp_tips())) {
                    showLongToast(LibApplication.getInstance().getContext(),
                            config.getApp_tips());
                    isShow = true;
                }
            } else if ("3".equals(type)) {
                if (!TextUtils.isEmpty(config.getTask_tips())) {
                    showLongToast(LibApplication.getInstance().getContext(),
                            config.getTask_tips());
                    isShow = true;
                }
            }
            // The repeat is rescheduled only after a toast was actually shown. An empty text for
            // the current type ends the repeating chain.
            if (isShow) {
                if (handler != null && repeatTask != null) {
                    // For example, a show_second of 2 gives (3 + 2) * 1000 = 5000 ms before the
                    // tip repeats. A repeat already pending is replaced, so only one runs.
                    handler.removeCallbacks(repeatTask);
                    handler.postDelayed(repeatTask, (3 + DeviceHelper.getInstance()
                            .parseIntOrDefault(
                                    config.getShow_second(),
                                    0)) * 1000);
                }
            }
        }
    }

    /**
     * 显示提示window悬浮窗。
     */
    public void showTaskToastWindow(Activity activity, int index) {
        // Only index 2 with a non-empty toast_window_task adds a view. Every other case ends with
        // no tip view.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        removeTipView(activity);
        ViewGroup mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        // removeView drops only a direct child of the decor view, while findViewById searches all
        // descendants. A reward_tips view nested deeper survives, and this check then returns so
        // no second one is added.
        if (mDecorView.findViewById(R.id.reward_tips) != null) {
            return;
        }
        VideoTips config = AppsManager.getInstance().getConfig()
                .getVideo_ad_popup();
        if (config != null) {
            View view = null;
            int showTime = 0;
            try {
                FrameLayout.LayoutParams tipLayout = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                if (index == 1) {
                    TextUtils.isEmpty(config.getToast_window_permission());
                } else if (index == 2) {

                    if (!TextUtils.isEmpty(config.getToast_window_task())) {
                        view = new ToastTaskView(activity);
                        ((ToastTaskView)view).setText(config.getToast_window_task());
                        // The parsed delay is handed to startCountdown on the new view.
                        showTime = DeviceHelper.getInstance().parseInt(
                                config.getToast_window_task_delayed());
                    }

                }
                if (view != null) {
                    // The id lets removeTipView and the next call of this method find and replace
                    // this view.
                    view.setId(R.id.reward_tips);
                    mDecorView.addView(view, tipLayout);
                    ((ToastTaskView)view).startCountdown(showTime);
                }
            } catch (Throwable e) {
                // Any failure, including parsing the delay, is printed and swallowed. If it
                // happens after addView, the view stays attached.
                e.printStackTrace();
            }
        }
    }
}
