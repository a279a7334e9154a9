/*
 * Shows one bus station on a Baidu map, centred and marked at coordinates passed in the intent
 * extras, with address, time and contact rows filled or hidden according to which extras are
 * present. A background thread asks the panorama service whether street imagery exists at that
 * point. If it does, the thread posts the image URL to PanoImageHandler, which runs on the main
 * thread, loads a thumbnail into an overlay view and shows that view as an info window on the
 * marker. Tapping the overlay opens StationPanoActivity with the same coordinates, and tapping the
 * phone number offers to call the contact.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * @类 描 述：站点地图
 */
public class StationMapActivity extends BaseSwipeBackCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these, and it must run before initView, which writes to
     * them.
     */
    @BindView(R.id.tv_station_name)
    TextView mTvStationName;
    @BindView(R.id.tv_station_distance)
    TextView mTvStationDistance;
    @BindView(R.id.tv_begin_time)
    TextView mTvBeginTime;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.tv_contact_person)
    TextView mTvContactPerson;
    @BindView(R.id.ll_depart_time)
    LinearLayout mLlDepartTime;
    @BindView(R.id.ll_contact_info)
    LinearLayout mLlContactInfo;
    // 站点经纬度
    private String latitude;
    /**
     * Coordinates stay as the extras' strings and are parsed with Double.valueOf wherever a LatLng
     * or panorama query needs them; they are forwarded unparsed to StationPanoActivity.
     */
    private String longitude;
    private String stationName;
    private String stationAddress;
    private String stationTime;
    private String stationContactTel;
    private String stationContactPerson;
    // 地图控件
    private MapView mMapView;
    // 地图管理器
    private BaiduMap baiduMap;
    // Marker Icon
    private BitmapDescriptor markerIcon;
    // Marker Option
    private OverlayOptions markerOptions;
    // 站点位置的经纬度
    private LatLng stationLatLng;
    // 全景覆盖物布局
    private View view;
    private Context mContext;
    // 加载全景图片的url
    private final String panoUrlPrefix = "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=0_0&z=0&sid=";
    // 接收子线程查询到的全景图片地址
    private PanoImageHandler panoHandler;
    // 加载全景图片的控件
    private ImageView panoImageView;
    boolean panoLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_map);
        ButterKnife.bind(this);

        // initView parses latitude and longitude with Double.valueOf, which throws on null or
        // non-numeric text, so callers must supply both as decimal strings.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            latitude = bundle.getString("latitude");
            longitude = bundle.getString("longitude");
            stationName = bundle.getString("stationName");
            stationAddress = bundle.getString("stationAddress");
            stationTime = bundle.getString("stationTime");
            stationContactPerson= bundle.getString("stationContactPerson");
            stationContactTel = bundle.getString("stationContactTel");
        }
        setupTitleBar("站点地图", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set before initView because the inflater, the overlay click handler and the background
        // query all use mContext.
        mContext = this;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // 接收全景图片地址
        panoHandler = new PanoImageHandler(StationMapActivity.this);
        mMapView = (MapView) findViewById(R.id.bmapView);

        // 设置信息
        mTvStationName.setText(stationName);
        // The distance view shows the address; with no address the row is removed from the layout
        // rather than left blank.
        if (StringUtil.isNotEmpty(stationAddress)) {
            mTvStationDistance.setText(stationAddress);
        } else {
            mTvStationDistance.setVisibility(View.GONE);
        }
        // stationTime gates both the time row and the contact row: with no time, both are hidden
        // even when contact details were passed. With a time but no person, the person reads
        // "(暂无)".
        if (StringUtil.isNotEmpty(stationTime)) {
            mTvBeginTime.setText(stationTime);
            if (StringUtil.isNotEmpty(stationContactPerson)) {
                mTvContactPerson.setText("(" + stationContactPerson + ")");
            } else{
                mTvContactPerson.setText("(暂无)");
            }
            mTvContactPhone.setText(stationContactTel);
        } else {
            mLlDepartTime.setVisibility(View.GONE);
            mLlContactInfo.setVisibility(View.GONE);
        }

        baiduMap = mMapView.getMap();
        // LatLng takes latitude first, so an extra of "30.5" latitude and "114.3" longitude
        // centres the map at 30.5, 114.3.
        stationLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)); // 位置

        // 地图缩放等级
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(stationLatLng) // 中心位置
                .zoom(18) // 设置地图缩放级别
                .build();
        // 地图缩放状态修改
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
        markerOptions = new MarkerOptions()
                .position(stationLatLng)
                .icon(markerIcon);
        // This marker is the only overlay added; the panorama thumbnail is shown later as an info
        // window, not as an overlay.
        baiduMap.addOverlay(markerOptions);

        // 全景覆盖物及其点击事件
        view = LayoutInflater.from(mContext).inflate(R.layout.pano_overlay, null);
        // The overlay is inflated without a parent and stays off screen until the handler wraps it
        // in an InfoWindow.
        panoImageView = (ImageView) view.findViewById(R.id.panoImageView);
        // Coordinates are passed on as the original strings, which StationPanoActivity parses
        // itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StationPanoActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });
        // The query runs off the main thread and posts a message only when street imagery exists;
        // if none is found, no info window ever appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取该坐标下的全景数据
                PanoramaRequest request = PanoramaRequest.getInstance(mContext);
                // Arguments go longitude first, then latitude, the same order StationPanoActivity
                // uses for setPanorama.
                BaiduPanoData data = request.getPanoramaInfoByLatLon(Double.valueOf(longitude), Double.valueOf(latitude));
                // 是否查找到全景
                if (data.hasStreetPano()) {
                    // 解析结果获取pid并去加载全景
                    String pid = data.getPid();
                    // The URL is the fixed prefix followed by the panorama id, so an id of abc
                    // ends the URL with "sid=abc".
                    String imageUrl = panoUrlPrefix + pid;
                    Message msg = new Message();
                    // The handler acts only on what == 1.
                    msg.what = 1;
                    msg.obj = imageUrl;
                    panoHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Drops a panorama message still queued at destroy time; one posted afterwards is caught
        // by the handler's isFinishing check.
        panoHandler.removeCallbacksAndMessages(null);
        // MapView must receive the activity's lifecycle calls, hence the forwarding here and in
        // onResume and onPause.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @OnClick(R.id.tv_contact_phone)
    public void onClick() {
        // With no phone number, tapping the field does nothing.
        if (StringUtil.isNotEmpty(stationContactTel)) {
            StringUtils.showCallDialog(this, "您确定拨打站点联系人电话吗?", stationContactTel);
        }
    }

    /**
     * 加载全景图到地图覆盖物中
     */
    private class PanoImageHandler extends Handler {

        /**
         * handleMessage checks this reference first so a result arriving after the activity is
         * finishing is ignored.
         */
        private final WeakReference<StationMapActivity> activityRef;

        public PanoImageHandler(StationMapActivity activity) {
            activityRef = new WeakReference<StationMapActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            if (msg.what == 1) {
                String imageUrl = (String) msg.obj;
                // Glide binds the load to mContext and shows the placeholder in panoImageView
                // until the image arrives.
                Glide.with(mContext).load(imageUrl).placeholder(R.drawable.detail_buspic_def).into(panoImageView);

                // The info window is anchored at the station's LatLng and reuses the overlay view,
                // so its click listener opens the panorama screen.
                InfoWindow mInfoWindow = new InfoWindow(view, stationLatLng, -57);
                baiduMap.showInfoWindow(mInfoWindow);
            }
        }
    }
}
