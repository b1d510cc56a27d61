/*
 * A linear layout that inflates a title, a lock icon, a seek bar and a label for the multiple.
 * bind stores the status code, speed value and listener in public fields and wires the seek bar.
 * While the bar moves, the label shows the progress divided by 100, to one decimal place. On
 * release, a non-VIP user triggers onNeedLogin, and a VIP user with status "1" triggers
 * onUnlockRequested with the stored speed value. The seek bar reacts only after bind has set its
 * listener.
 */
package com.galsavio.teach.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsavio.teach.R;
import com.galsavio.teach.main.adapter.IndexAdapter;

import app.user.session.UserManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 倍数调节布局，显示标题和当前倍数
 */
public class ProgressLayout extends LinearLayout {
    /** 操作变速的监听 */
    public IndexAdapter.OnIndexActionListener speedListener;
    /** 显示被锁还是未被锁 */
    public String statusCode;
    /**
     * Speed value handed back unchanged to onUnlockRequested when a VIP user releases the seek bar
     * while the status is "1".
     */
    public String speedValue;
    /** 对应变速的速度text上 */
    public TextView speedText;

    /**
     * Chains through the two-argument constructor to the three-argument one, so the layout is
     * inflated whichever constructor runs.
     */
    public ProgressLayout(Context context) {
        this(context, null);

    }

    public ProgressLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as root, so the ids that bind looks up are children of this
        // layout.
        inflate(context, R.layout.z_view_progress_layout, this);
    }

    /**
     * Can be called again; each call replaces the stored fields and the seek bar listener. The
     * icon is cleared with resource 0 only for status "0", and any other value, null included,
     * shows the locker drawable.
     */
    public void bind(String title, String statusCode, String speedValue,
                     IndexAdapter.OnIndexActionListener speedListener) {
        this.speedListener = speedListener;
        this.statusCode = statusCode;
        this.speedValue = speedValue;
        ((TextView) findViewById(R.id.view_progress_title)).setText(title);
        ((ImageView) findViewById(R.id.item_progress_status)).setImageResource("0".equals(statusCode)
                                                                               ? 0
                                                                               : R.drawable.z_application_locker);
        SeekBar mSeekBar = (SeekBar) findViewById(R.id.view_progress_seek_bar);
        speedText = (TextView) findViewById(R.id.view_progress_seek_txt);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (speedText != null) {
                    // With progress 150 the label reads 1.5; the format string only wraps that
                    // value.
                    speedText.setText(String.format("当前倍数：%s", formatMultiple(progress)));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The VIP check runs first, so a non-VIP user gets onNeedLogin and never reaches
                // the lock check, even when the status is "1".
                if (!UserManager.getInstance().isVip()) {
                    if (speedListener != null) {
                        // 不是vip用户
                        speedListener.onNeedLogin();
                    }
                    return;
                }
                // 是否被锁
                if ("1".equals(statusCode)) {
                    // Only status "1" asks for an unlock; a VIP user with any other status gets no
                    // callback on release.
                    if (speedListener != null) {
                        speedListener.onUnlockRequested(speedValue);
                    }
                }
            }
        });
    }

    /** 格式化倍数，例如150格式化为1.5 */
    private String formatMultiple(int multipleValue) {
        // Scale 2 reads the integer as hundredths: 150 becomes 1.50 and 125 becomes 1.25.
        BigDecimal multiple = BigDecimal.valueOf(multipleValue, 2);

        // HALF_UP to one place turns 1.25 into 1.3 and 1.50 into 1.5, and progress 0 gives 0.0.
        return multiple.setScale(1, RoundingMode.HALF_UP).toString();
    }

}
