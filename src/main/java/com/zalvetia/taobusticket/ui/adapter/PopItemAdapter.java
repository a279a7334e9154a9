/*
 * Lists the options of a filter popup. Each row shows a PopEntity's name, in blue when its
 * isSelected flag is set and dark otherwise. Selection lives in the entities, so callers change
 * the flags and call notifyDataSetChanged to recolor.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.PopEntity;

import java.util.List;

/**
 * 功能描述 ：筛选弹窗选项Adapter，选中项蓝字
 */
public class PopItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<PopEntity> items;

    public PopItemAdapter(Context context, List<PopEntity> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_listview, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_pop_item_name);
        PopEntity item = items.get(position);
        tvName.setText(item.getItemName());
        // The color is set on every bind, not only for selected rows. Otherwise a recycled row
        // would keep the blue of an earlier selected item.
        tvName.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.main_blue : R.color.text_dark));
        return convertView;
    }
}
