/*
 * Hosts a ViewPager and a row of dot indicators inflated from a layout, and advances the pager on
 * a Handler timer. setPageCount builds one dot per page plus a page listener that lights the dot
 * for the position modulo the count, and setAdapter hands the adapter to the pager.
 * startAutoScroll sets the flag and posts the first delayed message, and each handled message
 * turns one page and posts the next. Detaching removes pending messages and attaching posts a
 * fresh one if auto scroll was started, so the chain pauses while the view is off screen.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.util.DisplayUtil;

/**
 * 轮播图控件
 */

public class SwipeViewPager extends RelativeLayout {

    /**
     * The only message acted on. While isScrollAD is true, each one schedules the next one 5000 ms
     * later.
     */
    private final int autoScrollMessage = 0x01;
    private Handler mHandler;
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * Set only by startAutoScroll and never cleared here, so once started the chain resumes on
     * every attach.
     */
    private boolean isScrollAD;

    public SwipeViewPager(Context context) {
        super(context);
        initViews();
    }


    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public SwipeViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        // Inflates into this view, so the pager and the indicator row become its children.
        View view = View.inflate(getContext(),R.layout.auto_viewpager_layout,this);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ad);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.ll_index_container);
        // Created with no Looper argument, so it runs messages on the thread that built this view.
        mHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case autoScrollMessage:
                        if(isScrollAD){
                            // Advances only when the pager holds more than one child view; the
                            // chain keeps running either way.
                            if(viewPager.getChildCount() > 1){
                                // The index only grows, so lighting the right dot depends on the
                                // modulo in onPageSelected.
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,true);
                            }
                            mHandler.sendEmptyMessageDelayed(autoScrollMessage,5000);
                        }
                }

            }
        };
    }

    /**
     * Indicators and listener share one count, because onPageSelected reads indicator children by
     * index.
     */
    public void setPageCount(int count) {
        createIndicators(count);
        setViewPagerChangeListener(count);
    }

    public void setAdapter(PagerAdapter adapter) {
        if(viewPager != null){
            viewPager.setAdapter(adapter);
        }
    }

    public void startAutoScroll() {
        isScrollAD = true;
        // The first page turn comes 5000 ms after this call.
        mHandler.sendEmptyMessageDelayed(autoScrollMessage,5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(isScrollAD){
            // Removing first keeps a single chain; two chains would turn pages twice as often.
            mHandler.removeMessages(autoScrollMessage);
            mHandler.sendEmptyMessageDelayed(autoScrollMessage,5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so no pending tick fires while the view is detached.
        mHandler.removeMessages(autoScrollMessage);
        super.onDetachedFromWindow();
    }

    private void setViewPagerChangeListener(final int count){
        // Clears every listener on the pager, including ones added elsewhere, so repeated
        // setPageCount calls leave only the newest.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A count of 0 would make the modulo throw ArithmeticException, so it is skipped.
                if(count > 0){
                    // The modulo maps pager positions back to indicators: count 3 and position 7
                    // light indicator 1.
                    int realPos = position % count;
                    for(int i = 0; i < count;i++){
                        // Needs at least count children in the container; createIndicators with
                        // the same count gives exactly that.
                        indicatorContainer.getChildAt(i).setEnabled(false);
                        if(i == realPos){
                            indicatorContainer.getChildAt(i).setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createIndicators(int count){
        // Clearing first stops repeated calls from stacking extra dots.
        indicatorContainer.removeAllViews();
        for(int i = 0; i < count; i++){
            ImageView indicator = new ImageView(getContext());
            // 6dp dots spaced 7dp apart. The first dot starts enabled to mark page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(getContext(),6),
                    DisplayUtil.dpToPx(getContext(),6));
            if(i != 0){
                params.leftMargin = DisplayUtil.dpToPx(getContext(),7);
            }
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.abc_background_indicator);
            indicator.setEnabled(false);
            if(i == 0){
                indicator.setEnabled(true);
            }
            indicatorContainer.addView(indicator);
        }
    }
}
