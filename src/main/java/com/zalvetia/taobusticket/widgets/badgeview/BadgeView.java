/*
 * Shows a count in a red rounded label. The badge is attached to a target by wrapping the target
 * in a FrameLayout that takes the target's place in its parent, and is then shown or hidden in
 * place.
 */
package com.zalvetia.taobusticket.widgets.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.util.DisplayUtil;

/**
 * 显示在目标视图右上角的数字角标（超过99显示 99+）。
 */
public class BadgeView extends TextView {

    /**
     * The target already wrapped; binding the same view again only makes the badge visible.
     */
    private View target;

    public BadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.text_red));
        // An 8 dp radius on a 16 dp minimum height makes badges with one digit round.
        background.setCornerRadius(DisplayUtil.dpToPx(context, 8));
        setBackgroundDrawable(background);
        setTextColor(context.getResources().getColor(R.color.white));
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth(DisplayUtil.dpToPx(context, 16));
        setMinHeight(DisplayUtil.dpToPx(context, 16));
        setPadding(DisplayUtil.dpToPx(context, 4), 0, DisplayUtil.dpToPx(context, 4), 0);
    }

    public BadgeView setBadgeNumber(int number) {
        // 100 and above show "99+"; zero and negative numbers are shown as they are.
        setText(number > 99 ? "99+" : String.valueOf(number));
        return this;
    }

    /**
     * 第一次绑定时把目标视图放进一个 FrameLayout（占据目标原来的位置），角标叠在其右上角；
     * 每次绑定都显示角标。
     */
    public BadgeView bindTarget(View target) {
        if (this.target != target) {
            // The target must already sit in a ViewGroup; its index and layout params are reused,
            // so the wrapper fills exactly the target's old slot.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A view can have only one parent, so the badge leaves any earlier container first.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT));
            parent.addView(container, index, params);
            this.target = target;
        }
        setVisibility(View.VISIBLE);
        return this;
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
