/*
 * A two-pane station picker in a near-full-height popup: cities on the left and the chosen city's
 * stations on the right. The constructor records the first city as selected, then inflates the
 * layout, sizes the window and binds both lists, in that order, since the later steps use views
 * made in initView. Tapping a city updates selectedCity and refills the shared station list in
 * place. It also reports the city with a null station, while the popup stays open. Tapping a
 * station reports both the city and the station, then dismisses after 300 ms. Tapping the empty
 * image or the content area dismisses at once.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;
import com.zalvetia.taobusticket.ui.adapter.StationAdapter;
import com.zalvetia.taobusticket.ui.adapter.StationDistrictAdapter;
import com.zalvetia.taobusticket.util.DisplayUtil;
import com.zalvetia.taobusticket.util.StringUtils;

import java.util.List;

public class StationPopupWindow extends PopupWindow{


    private Context context;
    private ImageView emptyView;
    private LinearLayout listViewLayout;
    private View contentView;
    private ListView areaListView;
    private ListView stationListView;
    private List<StationRetEntity.CityDataEntity> cityList;
    /**
     * The caller's list object; it is cleared and refilled on each city tap, so the caller's
     * contents change too.
     */
    private List<StationRetEntity.CityDataEntity.StationDataEntity> stationList;

    private StationDistrictAdapter areaAdapter;
    private StationAdapter stationAdapter;
    private int popupWidth;
    private int popupHeight;
    private int listHeight;
    private OnStationSelectedListener listener;
    private int type;
    /**
     * The city most recently tapped, or the first city until then; it is sent with every station
     * callback.
     */
    private StationRetEntity.CityDataEntity selectedCity;

    public StationPopupWindow(Context context, List<StationRetEntity.CityDataEntity> cityList, List<StationRetEntity.CityDataEntity.StationDataEntity> stationList, int type) {
        super(context);
        this.context = context;
        this.cityList = cityList;
        this.stationList =stationList;
        this.type = type;
        // cityList must be non-empty, or get(0) throws IndexOutOfBoundsException before any view
        // exists.
        this.selectedCity = cityList.get(0);

        initView();
        setupWindow();
        setupListViews();

    }



    private void initView() {
        contentView = View.inflate(context, R.layout.layout_station_popup_window, null);
        listViewLayout = (LinearLayout) contentView.findViewById(R.id.listView_layout);
        LinearLayout ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        emptyView = (ImageView) contentView.findViewById(R.id.iv_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        areaListView = (ListView) contentView.findViewById(R.id.listview_area);
        stationListView = (ListView) contentView.findViewById(R.id.listview_station);
        setContentView(contentView);

    }

    private void setupListViews() {
        //初始化左侧listview，选址城市列表
        areaAdapter = new StationDistrictAdapter(context,cityList);
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // As with stations, the row id l is used as the index, so the adapter's ids are
                // expected to match list positions.
                selectedCity = cityList.get((int) l);
                //设置选中item为l的城市展示
                areaAdapter.setSelectedPosition((int) l);
                if (listener != null){
                    // A null station tells the listener that only the city changed.
                    listener.onStationSelected(view,selectedCity,null,type);
                }
                // stationAdapter is assigned later in this method, but clicks can only arrive
                // after setup ends, so it is set here. The list is refilled in place rather than
                // replaced, and notifyDataSetChanged then asks the adapter to redraw. If
                // getStop_data returns null, addAll throws NullPointerException.
                stationList.clear();
                stationList.addAll(cityList.get((int) l).getStop_data());
                stationAdapter.notifyDataSetChanged();

            }
        });
        //初始化右侧listview，站点集合
        stationAdapter = new StationAdapter(context,stationList);
        stationListView.setAdapter(stationAdapter);
        stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, final long l) {
                StationRetEntity.CityDataEntity.StationDataEntity dataEntity = stationList.get((int) l);
                String s = dataEntity.getStop_name();
               //设置选中
                stationAdapter.setSelectedPosition((int) l);
                if (listener != null){
                    listener.onStationSelected(view,selectedCity,dataEntity,type);
                }
                // The 300 ms delay gives the highlight time to show; the Handler runs on the click
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },300);
            }
        });
        // The height is measured from the city list only.
        listHeight = StringUtils.getListViewHeight(areaListView);
    }

    private void setupWindow() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // As in the single-list popup, the window height is the screen height minus the navigation
        // bar and status bar heights.
        this.setHeight(DisplayUtil.getScreenHeight(context) - StringUtils.getNavigationBarHeight(context) - DisplayUtil.getStatusBarHeight(context));
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.pop_animation);
        // MeasureSpec 0 means UNSPECIFIED, so the stored popup size is contentView's wrapped size.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    /**
     * This returns the left-hand city list, not the station list.
     */
    public ListView getListView(){
        return areaListView;
    }

    public void setOnStationSelectedListener(OnStationSelectedListener listener){
        this.listener = listener;
    }

    public interface OnStationSelectedListener{
        void onStationSelected(View view, StationRetEntity.CityDataEntity area, StationRetEntity.CityDataEntity.StationDataEntity station, int type);
    }
}
