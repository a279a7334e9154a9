/*
 * Supplies the welcome pager's pages, one per drawable id in imageIds, each an image background
 * plus a start text that only the page at index 2 shows. Tapping that text records the welcome as
 * seen in two preference stores, opens MainActivity and finishes the hosting activity.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.util.AppUtil;
import com.zalvetia.taobusticket.ui.activity.MainActivity;

import java.util.List;

public class WelcomeViewPageAdapter extends PagerAdapter {

    private Activity activity;
    public List<Integer> imageIds;
    /**
     * Holds only the page most recently built by instantiateItem.
     */
    private View itemView;

    public WelcomeViewPageAdapter(Activity activity,
                                  List<Integer> imageIds) {
        this.activity = activity;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        itemView = View.inflate(activity, R.layout.item_welcome_viewpage,
                null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        TextView txt = (TextView) itemView.findViewById(R.id.start);
        // Each entry is a drawable resource id applied as the page background.
        imageView.setBackgroundResource(imageIds.get(position));
        // Only index 2 gets the start text, however many ids the list holds.
        if (position == 2) {
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.GONE);
        }
        txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 访问标记
                markWelcomeShown();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // Besides the welcome file, the app preferences get firstOpen false and the
                // current version code; finish then takes the welcome screen off the back stack.
                TaoApplication.getInstance().getPrefs().putBoolean("firstOpen", false).commit();
                TaoApplication.getInstance().getPrefs().putInt("versionCode", AppUtil.getVersionCode()).commit();
                activity.finish();
            }
        });
        // The page was inflated without a parent, so its size is set here to fill the pager both
        // ways.
        container.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    // 记录已经访问过不显示
    private void markWelcomeShown() {
        // commit writes the isFirst flag synchronously on the calling thread.
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "welcome", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }
}
