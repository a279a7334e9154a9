/*
 * Shows a route's stops in the order they arrive, binding the list passed as a Serializable extra
 * to a ListView through StationListAdapter, with the usual back button.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripDetailEntity;
import com.zalvetia.taobusticket.ui.adapter.StationListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import java.util.List;

/**
 * 线路途经站点：按顺序列出 extras 中 "stationList" 的站点，每站可查看地图与全景
 */
public class StationRouteActivity extends BaseSwipeBackCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_route);
        setupTitleBar("途经站点", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put a List of TripAreaStopsEntity under "stationList".
        // getSerializableExtra returns null when the extra is absent, and that null goes to
        // StationListAdapter as is.
        List<TripDetailEntity.TripAreaStopsEntity> stationList =
                (List<TripDetailEntity.TripAreaStopsEntity>) getIntent().getSerializableExtra("stationList");
        ListView lvStation = (ListView) findViewById(R.id.lv_station_route);
        lvStation.setAdapter(new StationListAdapter(this, stationList));
    }
}
