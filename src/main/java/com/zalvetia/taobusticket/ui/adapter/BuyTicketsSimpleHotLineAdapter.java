/*
 * Lists hot bus lines in a BaseAdapter, one row per entry in list. getView reuses a recycled row
 * through the ViewHolder stored in its tag. It writes the start and end as city plus district. It
 * then builds the via-districts text as a styled string in which an arrow image sits between
 * consecutive district names.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.HotLineEntity;
import com.zalvetia.taobusticket.view.CenteredImageSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyTicketsSimpleHotLineAdapter extends BaseAdapter {

    private List<HotLineEntity.ListHotLineBean> list;

    private Context context;

    public BuyTicketsSimpleHotLineAdapter(Context context, List<HotLineEntity.ListHotLineBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder ;
        if (convertView == null) {
            // New rows are inflated with no parent, and the holder is stored as the view tag; the
            // else branch reads that tag back when a row is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotline_listview, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvStartStop.setText( list.get(position).getBegin_city_name()+" "+list.get(position).getBegin_district_name());
        mViewHolder.tvEndStop.setText( list.get(position).getEnd_city_name()+" "+list.get(position).getEnd_district_name());
        
        // District names are joined with the marker text icon between neighbours. For districts A,
        // B and C the string becomes the label followed by AiconBiconC; an empty list leaves just
        // the label.
        String viaDistrict = "途径区域:  "; 
        for (int i = 0; i < list.get(position).getVia_districts().size(); i++) {
            viaDistrict+=list.get(position).getVia_districts().get(i).getDistrict_name();
            if(i!=list.get(position).getVia_districts().size()-1){
                viaDistrict+="icon";
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(viaDistrict);
        final String flag = "icon";
        Pattern pattern = Pattern.compile(flag);
        final Matcher m = pattern.matcher(viaDistrict);
        // Every match of the marker is covered by a CenteredImageSpan of the arrow drawable, so
        // the marker is drawn as the image; three districts give two spans.
        while (m.find()){
            builder.setSpan(new CenteredImageSpan(context, R.drawable.arrows_nor1), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mViewHolder.tvArea.setText(builder);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_start_stop)
        TextView tvStartStop;
        @BindView(R.id.tv_end_stop)
        TextView tvEndStop;
        @BindView(R.id.tv_area)
        TextView tvArea;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
