/*
 * Supplies the pages of a looping banner pager built from a list of advertisement entries. Each
 * page position is mapped back to an entry by taking it modulo the list size. A page is inflated
 * and its image is loaded with Glide. Tapping the image logs an analytics event and may open a web
 * page for that entry.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.HomeActivityEntity;
import com.zalvetia.taobusticket.ui.activity.WebViewActivity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BannerViewPageAdapter extends PagerAdapter {

    private Context context;
    private View itemView;
    public List<HomeActivityEntity.IdxAdvListEntity> advList;

    public BannerViewPageAdapter(Context context, List<HomeActivityEntity.IdxAdvListEntity> advList) {
        this.context = context;
        this.advList = advList;
    }

    @Override
    public int getCount() {
        // More than one banner: report a huge count so the pager can loop endlessly
        int result=0;
        // An empty list yields no pages. A single entry yields exactly one page, so a lone banner
        // does not wrap around.
        if(advList.size()>0){
            if (advList.size() ==1){
                result = 1;
            }else {
                result = Integer.MAX_VALUE;
            }
        }
        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        itemView = View.inflate(context, R.layout.item_viewpager_content, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        // Positions wrap with modulo. For example, with three entries, position 7 shows entry 7 %
        // 3 = 1. An entry with an empty URL shows the local default banner instead of a remote
        // image.
        if (StringUtil.isNotEmpty(advList.get(position % advList.size()).getUrl())) {
            Glide.with(context)
                    .load(advList.get(position % advList.size()).getAtturl())
                    .placeholder(R.drawable.detail_buspic_def)
                    .centerCrop()
                    .into(imageView);
        }else {
            Glide.with(context)
                    .load(R.drawable.pic_home_banner_gp)
                    .centerCrop()
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "home_banner");
                // The entry is looked up again when the click happens, and the web view only opens
                // if that entry's URL is non-empty. The analytics event above is logged on every
                // tap, even when nothing opens.
                if(StringUtil.isNotEmpty(advList.get(position % advList.size()).getUrl())){
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("URL", advList.get(position % advList.size()).getUrl());
                    intent.putExtra("TITLE", advList.get(position % advList.size()).getAname());
                    context.startActivity(intent);
                }

            }
        });
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page view is returned as its own key object. isViewFromObject matches it by
        // identity, and destroyItem removes it.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
