/*
 * Shows a calendar in an expandable list, one group per month. Each group header shows that
 * month's title, and each group has exactly one child: a grid of that month's days. months and
 * monthDays are parallel lists read with the same group index, so they must be the same length and
 * in the same order. Tapping a day passes that day's full date string to the listener set through
 * setOnDateClickListener. The listener is read at click time, so it can be set or replaced at any
 * point.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.MonthDateEntity;
import com.zalvetia.taobusticket.view.WrapHeightGridView;

import java.util.List;

/**
 * 功能描述 ：按月展示的日历，每月一组：组头为月份标题，唯一的子项为当月日期网格
 */
public class MonthCalendarAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<MonthDateEntity.TripDataEntity> months;
    /**
     * 与 months 一一对应的当月日期
     */
    private List<List<MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity>> monthDays;
    private OnDateClickListener listener;

    public MonthCalendarAdapter(Context context, List<MonthDateEntity.TripDataEntity> months,
                                List<List<MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity>> monthDays) {
        this.mContext = context;
        this.months = months;
        this.monthDays = monthDays;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return months == null ? 0 : months.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: the whole month's day grid, not one row per day.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return months.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the only child is the month's full day list.
        return monthDays.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change if months change order. Returning false tells
        // the list not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_month_calendar_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_month_title)).setText(months.get(groupPosition).getMonth_title());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_month_calendar_child, parent, false);
        }
        final List<MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity> days = monthDays.get(groupPosition);
        WrapHeightGridView gridView = (WrapHeightGridView) convertView.findViewById(R.id.grid_month_days);
        // A new CalendarDateAdapter is set on every bind, because a recycled child view may still
        // hold another month's grid.
        gridView.setAdapter(new CalendarDateAdapter(mContext, days));
        // The click listener is replaced for the same reason. It captures this group's days, so a
        // grid position maps to the right month's date.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks made before any listener is set do nothing.
                if (listener != null) {
                    listener.onDateClick(view, days.get(position).getDate_full());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself treats the child as unselectable; day taps are handled by the grid's own
        // item listener above.
        return false;
    }

    public interface OnDateClickListener {
        void onDateClick(View v, String date);
    }
}
