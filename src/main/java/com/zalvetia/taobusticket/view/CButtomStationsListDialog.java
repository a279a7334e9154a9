/*
 * Bottom dialog for picking a station from two lists: areas, and the stations of the selected
 * area. The constructor chooses which city data to show. onCreate builds both adapters with the
 * first area preselected, and each area tap swaps in a new station adapter. Station taps go to the
 * listener from setStationClickListener, along with the area index, the station index and the
 * isBoarding flag given at construction.
 */
package com.zalvetia.taobusticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;
import com.zalvetia.taobusticket.ui.adapter.DialogStationListViewAdapter;
import com.zalvetia.taobusticket.ui.adapter.StationDistrictAdapter;

import java.util.ArrayList;
import java.util.List;

public class CButtomStationsListDialog extends Dialog {
    private List<StationRetEntity.CityDataEntity> cityData;
    @BindView(R.id.listview_area)
    ListView listviewArea;
    @BindView(R.id.listview_station)
    ListView listviewStation;
    private DialogStationListViewAdapter stationAdapter;
    private StationDistrictAdapter areaAdapter;
    private Context context;
    /**
     * This flag does not affect which data is shown; it is only passed back unchanged with every
     * station click.
     */
    private boolean isBoarding;
    private OnStationClickListener stationClickListener;

    public CButtomStationsListDialog(Context context,StationRetEntity tripStopEntity, boolean isBoarding) {
        super(context,R.style.buttom_dialog_theme);
        this.context = context;
        this.isBoarding = isBoarding;
        // Off-city data is used whenever it has entries; on-city data is used only when off-city
        // data is empty. For example, 0 off entries and 3 on entries shows the 3 on entries. Both
        // lists must be non-null, since size() is called on them.
        if (tripStopEntity.getOff_city_data().size()>0){
            cityData=tripStopEntity.getOff_city_data();
        }else if (tripStopEntity.getOn_city_data().size()>0){
            cityData=tripStopEntity.getOn_city_data();
        }else {
            // An empty list here leaves the station list without an adapter in onCreate.
            cityData=new ArrayList<>();
        }
    }

    /**
     * Must be set before the first station tap, since both click handlers call it directly.
     */
    public void setStationClickListener(OnStationClickListener stationClickListener) {
        this.stationClickListener=stationClickListener;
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
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setContentView(R.layout.layout_station_dialog_window);

        ButterKnife.bind(this);

        areaAdapter = new StationDistrictAdapter(context, cityData);
        listviewArea.setAdapter(areaAdapter);

        // With at least one area, the first area's stops fill the station list, which matches the
        // setSelectedPosition(0) call below.
        if (!cityData.isEmpty()) {
            stationAdapter = new DialogStationListViewAdapter(context,cityData.get(0).getStop_data());
            listviewStation.setAdapter(stationAdapter);
        }

        areaAdapter.setSelectedPosition(0);

        listviewStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until an area is tapped, the first area's stations are shown, so the reported
                // area index is 0.
                stationClickListener.onStationClick(view,0,position,isBoarding);
            }
        });

        listviewArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each area tap builds a new station adapter from that area's stops. It also
                // replaces the station listener so that later station taps report this area's
                // position; for example, tapping area 2 and then station 5 reports (2, 5).
                stationAdapter = new DialogStationListViewAdapter(context, cityData.get(position).getStop_data());
                listviewStation.setAdapter(stationAdapter);
                areaAdapter.setSelectedPosition(position);

                listviewStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        stationClickListener.onStationClick(view,position,itemPosition,isBoarding);
                    }
                });

            }
        });


    }

    public interface OnStationClickListener{
        public void onStationClick(View view,int areaPosition,int stationPosition,boolean isBoarding);
    }
}
