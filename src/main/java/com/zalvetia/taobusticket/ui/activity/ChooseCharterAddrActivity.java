/*
 * Lets the user pick a charter address on a map and returns it to the caller. onCreate reads the
 * title extra and the stored city name, shows a loading dialog, and then initView starts periodic
 * location updates. The first fix animates the map. Every finished map move reverse-geocodes the
 * centre, and the nearby places replace the shared addressList and close the dialog. Typed text
 * requests suggestions in the stored city, and these also replace the list. Tapping a row
 * recentres the map, and a row's confirm button puts its name, coordinates and city in the result
 * intent and finishes.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.AddressEntity;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.ChooseLocAddrAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChooseCharterAddrActivity extends BaseSwipeBackCompatActivity implements
        OnGetGeoCoderResultListener,OnGetSuggestionResultListener{

    /**
     * These four fields are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.et_search)
    AutoCompleteTextView searchText;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String title;
    private BaiduMap baiduMap;
    private GeoCoder geoCoder;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    private ChooseLocAddrAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * The adapter holds this same instance, so every result handler clears and refills it in place
     * and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<AddressEntity> addressList;
    /**
     * Scopes suggestion queries. It stays an empty string when the preferences have no cityName
     * entry.
     */
    private String cityName = "";

    /** 是否首次定位 */
    boolean isFirstLocation = true;
    //sug检索
    private SuggestionSearch suggestionSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_charter_addr);
        // Must run before setHint and initView, which both use the bound views.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, title stays null and is passed on unchanged to the title bar and the
        // search hint.
        if(bundle!=null){
            title = bundle.getString("title");
        }
        setupTitleBar(title,false,false);
        searchText.setHint(title);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.cityName = TaoApplication.getInstance().getPrefs().getString(
                "cityName", "");

        loadingDialog = new LoadingDialog(this, getString(R.string.view_loading));
        // Only onGetReverseGeoCodeResult dismisses it, on success or failure, so it stays up until
        // the first reverse-geocode answer arrives.
        loadingDialog.show();
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        addressList = new ArrayList<AddressEntity>();
        adapter = new ChooseLocAddrAdapter(this,addressList);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag first so that at most one row is marked after the tap.
                for (AddressEntity select : addressList) {
                    select.setSelect(false);
                }
                // The clicked view's tag is cast to int and used as an index into addressList, so
                // it must match the row's position in the current list.
                AddressEntity entity = addressList.get((int) view.getTag());
                entity.setSelect(true);
                adapter.notifyDataSetChanged();
                // Moving the map also ends in onMapStatusChangeFinish, which reverse-geocodes
                // again and rebuilds addressList; the place at the new centre is selected there.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(entity.getLocation()));
            }
        });
        adapter.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends back the name, latitude, longitude and city of the row at the tagged index
                // with RESULT_OK, then closes the screen.
                AddressEntity entity = addressList.get((int) view.getTag());
                Intent data = new Intent();
                data.putExtra("address", entity.getName());
                data.putExtra("latitude", entity.getLocation().latitude);
                data.putExtra("longitude", entity.getLocation().longitude);
                data.putExtra("city",entity.getCity());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);

        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(false);
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        // 设置定位参数
        initLocationOption();
        // 注册定位监听
        locationClient.registerLocationListener(locationListener);
        // 开启定位
        locationClient.start();

        // 地址解析
        geoCoder = GeoCoder.newInstance();
        // This activity receives both geocoder callbacks and the suggestion callback, and all of
        // them write into the same addressList.
        geoCoder.setOnGetGeoCodeResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Every pan or zoom that finishes, including the ones made in code,
                // reverse-geocodes the new centre. The answer comes back in
                // onGetReverseGeoCodeResult.
                LatLng latLng = baiduMap.getMapStatus().target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latLng));
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query =  editable.toString();
                // Empty text only hides the clear icon, and the list keeps whatever rows it last
                // showed.
                if(TextUtils.isEmpty(query)) {
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    // A request goes out on every non-empty edit, limited to cityName. When
                    // cityName is empty, that empty string is passed as the city.
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(query).city(cityName));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic location updates and frees the geocoder and suggestion clients
        // created in initView before the map view is destroyed.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        geoCoder.destroy();
        suggestionSearch.destroy();
        mMapView.onDestroy();
        baiduMap.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is given the activity's resume, pause and destroy calls so it tracks the
        // activity lifecycle.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @OnClick({R.id.iv_search_clear})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_clear:
                // Setting empty text also runs afterTextChanged, which hides the icon as well. The
                // line below repeats that step directly.
                searchText.setText("");
                ivSearchClear.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 定位参数设置
     */
    private void initLocationOption() {
        // Asks for a fix every 1000 ms in bd09ll coordinates with GPS and address details enabled.
        // Because the scan span is non-zero, updates keep arriving until onDestroy stops the
        // client.
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationOption);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Panning to the found location ends in onMapStatusChangeFinish, which then
        // reverse-geocodes that spot and refreshes the list.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(result.getLocation());
        baiduMap.animateMapStatus(update);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed answer closes the dialog and shows a toast, and the current list stays
        // as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            Toast.makeText(ChooseCharterAddrActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Each new result replaces the whole list. The rows from a typed search are discarded when
        // the map is moved; only the place at the new centre stays selected.
        baiduMap.clear();
        List<PoiInfo> list = result.getPoiList();
        addressList.clear();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PoiInfo info = list.get(i);
                // Places without coordinates are skipped because a row must be able to recentre
                // the map and return a latitude and longitude.
                if (info.location == null)
                    continue;
                AddressEntity addressEntity = new AddressEntity();
                addressEntity.setName(info.name);
                addressEntity.setAddress(info.address);
                // Takes the place's own city when it is non-empty and otherwise the city from the
                // result's address detail.
                if(StringUtil.isNotEmpty(info.city)){
                    addressEntity.setCity(info.city);
                }else{
                    addressEntity.setCity(result.getAddressDetail().city);
                }
                addressEntity.setLocation(info.location);
                // A row is selected only when its coordinates exactly equal the geocoded centre.
                // For example, a place at 39.915, 116.404 matches a centre of 39.915, 116.404 but
                // not one of 39.9151, 116.404.
                addressEntity.setSelect(result.getLocation() != null && info.location.latitude == result.getLocation().latitude
                        && info.location.longitude == result.getLocation().longitude);
                addressList.add(addressEntity);
            }
        }
        adapter.notifyDataSetChanged();

        // Recentres the map on the geocoded point when the result has one.
        if(result.getLocation()!=null){
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A null result or a missing suggestion list leaves the current rows untouched.
        if (result == null || result.getAllSuggestions() == null) {
            return;
        }
        baiduMap.clear();
        addressList.clear();
        for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
            // Keeps only suggestions that have both a point and a non-empty city. Others cannot be
            // placed on the map or reported with a city.
            if (info.pt != null && StringUtil.isNotEmpty(info.city)) {
                AddressEntity addressEntity = new AddressEntity();
                addressEntity.setName(info.key);
                // The city and the district are joined with no separator, so city "A" and district
                // "B" give the address "AB".
                addressEntity.setAddress(info.city + info.district);
                if (StringUtil.isNotEmpty(info.city)) {
                    addressEntity.setCity(info.city);
                } else {
                    addressEntity.setCity(info.district);
                }
                addressEntity.setLocation(info.pt);
                addressList.add(addressEntity);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on each location update. It sets the map's location data every time but moves the
     * camera only on the first fix, to zoom 18. Later updates therefore don't pull the map away
     * from where the user has panned.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null){
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Clearing the flag before the animation lets only the first usable fix centre the
            // map. That move then triggers the first reverse geocode, which closes the loading
            // dialog.
            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
}
