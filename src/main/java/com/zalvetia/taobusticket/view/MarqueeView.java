/*
 * Scrolls one line of text without end and reports taps; setMarqueeText both sets the text and
 * selects the view, and selecting it starts the marquee.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 单行横向滚动的公告，点击时回调。
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    public void setMarqueeText(String text) {
        setText(text);
        // TextView runs a marquee only while it is selected or focused, so this line starts the
        // scrolling.
        setSelected(true);
    }

    public void setOnItemClickListener(final MarqueeItemListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole view is one item, so the position reported is always 0.
                listener.onItemClick(0, MarqueeView.this);
            }
        });
    }

    public interface MarqueeItemListener {
        void onItemClick(int position, TextView textView);
    }
}
