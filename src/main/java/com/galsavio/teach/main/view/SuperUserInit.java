/*
 * A relative layout that shows three counts (day, month and quarter) with texts taken from the
 * Deblocking config. After its first layout it reports the submit view's screen position once.
 * refresh reads the counts from a saved comma-separated string, or from the config when nothing is
 * saved, and then starts a one-day timer. Every second the timer adds random amounts to each
 * count, redraws the counts and saves them back. Because ticks write the same string that refresh
 * reads, the counts carry over between refreshes. release stops the timer; until then it keeps
 * ticking for up to a day.
 */
package com.galsavio.teach.main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavio.teach.R;
import com.galsavio.teach.user.entity.Deblocking;

import app.dialog.Constants;
import app.download.AppsManager;
import app.config.util.DeviceHelper;
import app.config.util.PrefsHelper;

/**
 * 超级用户解锁人数展示
 */
public class SuperUserInit extends RelativeLayout {
    /** 统计类型天数 */
    public TextView dayText;
    /** 统计类型月数 */
    public TextView monthText;
    /** 统计类型季数 */
    public TextView quarterText;
    /** 位置监听 */
    public LocationInScreenListener locationListener;
    /** 按天统计的人数 */
    public long dayCount;
    /** 按月统计的人数 */
    public long monthCount;
    /** 按季统计的人数 */
    public long quarterCount;
    
    /** 倒计时定时器 */
    public CountDownTimer timer;

    /**
     * Chains to the three-argument constructor, which inflates the layout and registers the
     * position listener.
     */
    public SuperUserInit(Context context) {
        this(context, null);
    }

    public SuperUserInit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperUserInit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_super_user_init, this);
        // The screen position is only known after layout, so a global layout listener waits for
        // the first pass.
        findViewById(R.id.view_submit).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View view = findViewById(R.id.view_submit);
                        int[] location = new int[2];
                        int[] widthHeight = new int[2];
                        view.getLocationOnScreen(location);
                        // The listener removes itself inside the callback, so only the first
                        // layout is reported; later moves or resizes are not.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        widthHeight[0] = view.getMeasuredWidth();
                        widthHeight[1] = view.getMeasuredHeight();
                        // If no listener has been set by the first layout, the position is dropped
                        // and never reported again.
                        if (locationListener != null) {
                            locationListener.onLocationInScreen(view, location, widthHeight);
                        }
                    }
                });
    }

    /**
     * 初始化view的数据
     */
    public void refresh() {
        // The views are looked up only on the first refresh; a null dayText means that lookup has
        // not happened yet.
        if (dayText == null) {
            dayText = (TextView) findViewById(R.id.tv_num1);
            monthText = (TextView) findViewById(R.id.tv_num2);
            quarterText = (TextView) findViewById(R.id.tv_num3);
        }
        // Without a Deblocking no text is set, but the timer still starts, and its ticks do
        // nothing until a Deblocking is available.
        Deblocking deblocking = AppsManager.getInstance().getConfig().getDeblocking();
        if (deblocking != null) {
            // 如果本地存了人数 那么就是用本地的人数 没有则使用后台默认配置人数
            String cacheNum = PrefsHelper.getInstance().getString(Constants.spNull);
            // An empty saved string falls back to the config's default counts.
            if (TextUtils.isEmpty(cacheNum)) {
                cacheNum = deblocking.getDeblocking_number_people();
            }
            if (!TextUtils.isEmpty(cacheNum)) {
                // The string needs at least three comma-separated parts in day, month, quarter
                // order, such as "120,40,15"; fewer parts throw ArrayIndexOutOfBoundsException.
                String[] split = cacheNum.split(",");
                dayCount = DeviceHelper.getInstance().parseLong(split[0]);
                monthCount = DeviceHelper.getInstance().parseLong(split[1]);
                quarterCount = DeviceHelper.getInstance().parseLong(split[2]);
                // Each config format string receives the count as its only argument, so it needs a
                // placeholder that accepts a long, such as %d.
                dayText.setText(String.format(deblocking.getDay_format(), dayCount));
                monthText.setText(String.format(deblocking.getMoon_format(), monthCount));
                quarterText.setText(String.format(deblocking.getQuarter_format(), quarterCount));
            }
            // 提示文案
            ((TextView) findViewById(R.id.tv_tips)).setText(deblocking.getDeblocking_tips());
            ((TextView) findViewById(R.id.day_submit)).setText(deblocking.getDay_submit());
            ((TextView) findViewById(R.id.moon_submit)).setText(deblocking.getMoon_submit());
            ((TextView) findViewById(R.id.quarter_submit)).setText(deblocking.getQuarter_submit());
            ((TextView) findViewById(R.id.day_desc)).setText(deblocking.getDay_desc());
        }
        // Runs whether or not counts were loaded, so every refresh restarts the one-day countdown.
        startTimer();
    }

    /**
     * 启动定时器 变更占位的数字
     */
    private void startTimer() {
        // A timer from an earlier refresh is stopped first, so only one ticks.
        cancelTimer();
        // 倒计时一天，每秒变更一次
        long countDown = 1000 * 60 * 60 * 24;
        // 86,400,000 ms with a 1000 ms interval gives about 86,400 ticks, one per second.
        timer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Deblocking deblocking = AppsManager.getInstance().getConfig().getDeblocking();
                if (deblocking != null) {
                    // Each tick adds roughly 5 to 10 to the day count and 2 to 4 to the month and
                    // quarter counts; whether the upper bounds are included depends on randomInt.
                    dayCount += DeviceHelper.getInstance().randomInt(5, 10);
                    monthCount += DeviceHelper.getInstance().randomInt(2, 4);
                    quarterCount += DeviceHelper.getInstance().randomInt(2, 4);
                    // Checking dayText alone is enough because refresh sets all three views
                    // together before starting the timer.
                    if (dayText != null) {
                        dayText.setText(String.format(deblocking.getDay_format(), dayCount));
                        monthText.setText(String.format(deblocking.getMoon_format(), monthCount));
                        quarterText.setText(String.format(deblocking.getQuarter_format(), quarterCount));
                    }
                    // Saved in the same day, month, quarter order that refresh splits, so the next
                    // refresh resumes from the latest counts.
                    String cacheText = dayCount + "," + monthCount + "," + quarterCount;
                    //缓存到本地
                    PrefsHelper.getInstance().putString(Constants.spNull, cacheText);
                }
            }
            // Nothing happens when the day ends; the counts stay fixed until refresh starts a new
            // timer.
            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * 取消定时器
     */
    private synchronized void cancelTimer() {
        // Setting the field to null after cancelling makes a second call do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the timer; the saved counts stay in preferences for the next refresh.
     */
    public void release() {
        cancelTimer();
    }

    public void setLocationInScreenListener(LocationInScreenListener listener) {
        this.locationListener = listener;
    }

    /**
     * location holds x then y on screen, and widthHeight holds the measured width then height of
     * the submit view.
     */
    public interface LocationInScreenListener {
        /**
         * 提交按钮在屏幕上的位置回调
         *
         * @param view the view
         * @param location view的坐标
         * @param widthHeight view的宽高
         */
        void onLocationInScreen(View view, int[] location, int[] widthHeight);

    }
}
