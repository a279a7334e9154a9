/*
 * Counts a remaining time down on screen: setLeftTime sets the milliseconds, and start draws them
 * and posts a tick that subtracts one second and reposts itself until the time reaches zero.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvetia.taobusticket.util.TimeUtil;

/**
 * 倒计时文字，每秒刷新一次，显示为 分:秒（超过一小时为 时:分:秒），到 0 停止。
 */
public class CountDownView extends TextView {

    private long leftTime;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftTime -= 1000;
            showLeftTime();
            if (leftTime > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param leftTime 剩余毫秒数
     */
    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * 从 setLeftTime 设定的时间开始倒计时；再次调用时重新开始
     */
    public void start() {
        // Drops any pending tick, so calling start twice does not run two countdowns at double
        // speed.
        removeCallbacks(tick);
        showLeftTime();
        if (leftTime > 0) {
            postDelayed(tick, 1000);
        }
    }

    private void showLeftTime() {
        // A negative remainder shows as zero, and the time is cut to whole seconds, so 1500 ms is
        // passed on as 1 second.
        String[] parts = TimeUtil.toDurationParts(Math.max(leftTime, 0) / 1000);
        // The hour part, at index 1, is left out when it is "00".
        setText(("00".equals(parts[1]) ? "" : parts[1] + ":") + parts[2] + ":" + parts[3]);
    }
}
