/*
 * Feeds a grid of recent routes. Each cell shows one LineRecordEntity's arrival address and
 * arrival district, joined by a space. The list given to the constructor is stored by reference,
 * so changes to it appear after notifyDataSetChanged.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.greendao.entity.LineRecordEntity;

import java.util.List;

/**
 * 功能描述 ：最近线路网格Adapter，显示到达城市与区域
 */
public class LineRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<LineRecordEntity> lines;

    public LineRecordAdapter(Context context, List<LineRecordEntity> lines) {
        this.mContext = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing. getLine and
        // getView still need a non-null list.
        return lines == null ? 0 : lines.size();
    }

    public LineRecordEntity getLine(int position) {
        return lines.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getLine(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the grid offers no recycled cell. A reused cell keeps its old
            // text until the line below overwrites it for this position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_gridview, parent, false);
        }
        LineRecordEntity line = lines.get(position);
        ((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(line.getArrivalAddr() + " " + line.getArrivalDisName());
        return convertView;
    }
}
