/*
 * Bottom dialog that lists bus lines in an expandable list and, under each line, a grid of that
 * line's on and off districts. The caller supplies the lines and a map from each line's key to its
 * operate entries. Every adapter reads these two shared structures by position, so each line's key
 * must be present in the map. onCreate styles the window, binds the views and attaches the group
 * adapter, whose one child row per line hosts a CGridViewAdapter for that line. Tapping a grid
 * cell reports the line index and cell position to the listener.
 */
package com.zalvetia.taobusticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripCityEntity;

import java.util.List;
import java.util.Map;

public class CButtomLinesListDialog extends Dialog {
    @BindView(R.id.tv_start_stop)
    TextView tvStartStop;
    @BindView(R.id.tv_end_stop)
    TextView tvEndStop;
    @BindView(R.id.elv)
    ExpandableListView elv;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    /**
     * Sets the group order; index i here is the groupPosition and lineIndex used by every adapter
     * below.
     */
    private List<TripCityEntity.LineDataBean> lines;
    private String startStop, endStop;
    private MyExpandableAdapter expandableAdapter;
    /**
     * Keyed by a line's getLine_key(); each list supplies one grid cell per entry.
     */
    private Map<String, List<TripCityEntity.OperateDataBean>> operateDataMap;
    private Context context;
    private static CButtomLinesListDialog instance;
    private OnLineChildClickListener itemClickListener;


    /**
     * Nothing in this class assigns instance, so each call builds a new dialog from the given data
     * rather than returning a shared one.
     */
    public static CButtomLinesListDialog getInstance(Context context,List<TripCityEntity.LineDataBean> lines,Map<String, List<TripCityEntity.OperateDataBean>> operateDataMap,String startStop,String endStop){
        return instance == null ? new CButtomLinesListDialog(context,lines,operateDataMap,startStop,endStop) : instance;
    }

    public CButtomLinesListDialog(Context context, List<TripCityEntity.LineDataBean> lines, Map<String, List<TripCityEntity.OperateDataBean>> operateDataMap, String startStop, String endStop) {
        super(context,R.style.buttom_dialog_theme);
        this.lines = lines;
        this.operateDataMap = operateDataMap;
        this.context = context;
        this.endStop = endStop;
        this.startStop = startStop;
    }

    /**
     * Must be set before a grid cell is tapped, because the click handler in getChildView calls it
     * directly.
     */
    public void setItemClickListener(OnLineChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置Diaog样式
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.buttom_dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);

        //设置慢慢撑满屏幕宽
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setContentView(R.layout.dialog_line_list_layout);

        ButterKnife.bind(this);

        // startStop and endStop must be non-null, since equals is called on them. If either is
        // empty, both labels and ivSub are hidden together rather than showing a half-filled
        // route.
        if (!startStop.equals("") && !endStop.equals("")) {
            tvStartStop.setText(startStop);
            tvEndStop.setText(endStop);
        } else {
            ivSub.setVisibility(View.GONE);
            tvEndStop.setVisibility(View.GONE);
            tvStartStop.setVisibility(View.GONE);
        }


        expandableAdapter = new MyExpandableAdapter();
        elv.setAdapter(expandableAdapter);

    }

    public class MyExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return lines.size();
        }

        /**
         * Each line has exactly one child row, the grid of all its operate entries, so
         * childPosition is always 0 here.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return lines.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // With one child per group, this returns the first operate entry of the line. For
            // example, group 2 gives entry 0 of the list mapped from lines.get(2).getLine_key().
            return operateDataMap.get(lines.get(groupPosition).getLine_key()).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupHolder groupHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_line_group_expandlist, null);
                groupHolder = new GroupHolder(convertView);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // Rotation is set on every draw, 270 degrees when expanded and 90 when collapsed, so a
            // recycled row never keeps another line's arrow state.
            if (isExpanded) {
                groupHolder.ivSub.setRotation(270);
            } else {
                groupHolder.ivSub.setRotation(90);
            }
            groupHolder.tvStartStop.setText(lines.get(groupPosition).getBegin_city_name());
            groupHolder.tvEndStop.setText(lines.get(groupPosition).getEnd_city_name());


            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildHolder childHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_line_item_expandlist, null);
                childHolder = new ChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }

            // A fresh grid adapter is attached on every call, because a recycled child row may now
            // belong to a different line and the adapter holds the line index.
            CGridViewAdapter cGridViewAdapter = new CGridViewAdapter(groupPosition);
            childHolder.wgv.setAdapter(cGridViewAdapter);

            // The listener is replaced on each call so that it captures this row's groupPosition.
            // Its position argument is the grid cell, which is the index into that line's operate
            // list.
            childHolder.wgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    itemClickListener.onLineChildClick(view,groupPosition,position);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class GroupHolder {
            @BindView(R.id.tv_start_stop)
            TextView tvStartStop;
            @BindView(R.id.tv_end_stop)
            TextView tvEndStop;
            @BindView(R.id.iv_sub)
            ImageView ivSub;

            GroupHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class ChildHolder {
            @BindView(R.id.wgv)
            WrapHeightGridView wgv;

            ChildHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Grid adapter for one line: each cell shows the on-district and off-district names of one
     * operate entry of that line.
     */
    public class CGridViewAdapter extends BaseAdapter {
        private int lineIndex;

        public CGridViewAdapter(int lineIndex) {
            this.lineIndex = lineIndex;
        }

        @Override
        public int getCount() {
            // The cell count equals the size of the line's mapped list; for example, three entries
            // give three cells.
            return operateDataMap.get(lines.get(lineIndex).getLine_key()).size();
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

            // Uses the same holder-in-tag recycling as the group rows. Both labels are reset on
            // every call, so a reused cell shows the current entry.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_line_child_item_expandlist, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvStartStop.setText(operateDataMap.get(lines.get(lineIndex).getLine_key()).get(position).getOn_district_name());
            viewHolder.tvEndStop.setText(operateDataMap.get(lines.get(lineIndex).getLine_key()).get(position).getOff_district_name());

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_start_stop)
            TextView tvStartStop;
            @BindView(R.id.tv_end_stop)
            TextView tvEndStop;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives the line index and the tapped cell's index within that line's operate list.
     * childPosition here is the grid position, not the expandable-list child index, which is
     * always 0.
     */
    public interface OnLineChildClickListener {
        public void onLineChildClick(View view, int groupPosition, int childPosition);
    }
}
