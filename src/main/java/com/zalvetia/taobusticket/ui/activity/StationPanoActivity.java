/*
 * Shows street-level panorama imagery for a station, with a small Baidu map of the same point
 * layered over it. onCreate first ensures the application's shared map manager exists, then reads
 * the coordinates, centres the map and points the panorama at them. Panorama events arrive through
 * the view listener and are forwarded as messages to PanoEventHandler on the main thread. A
 * heading change redraws the station marker rotated to match, and a click on the panorama toggles
 * the map surface between shown and hidden.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.util.LogUtil;

/**
 * @类 描 述：站点全景
 */
public class StationPanoActivity extends BaseSwipeBackCompatActivity {

    private static final String TAG = StationPanoActivity.class.getSimpleName();

    // 全景、地图
    private PanoramaView mPanoView;
    private MapView mMapView = null;
    private BaiduMap baiduMap = null;
    // 站点经纬度
    private String latitude;
    private String longitude;
    private LatLng stationLatLng;

    // Marker Icon
    private BitmapDescriptor markerIcon;
    // Marker Option
    private OverlayOptions markerOptions;
    // 全景罗盘事件ACTION
    private final int ACTION_HEADING = 0;
    private final int ACTION_CLICK = 1;
    // 全景罗盘Handler
    private PanoEventHandler eventHandler;
    // 地图显示切换
    private GLSurfaceView glSurfaceView;
    /**
     * Starts true because the map surface is visible after inflation; ACTION_CLICK flips it to
     * decide the next visibility.
     */
    private boolean glVisible = true;
    private Animation showAnimation;
    private Animation hideAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        initMapManager();

        // Runs after initMapManager, so the shared manager already exists when this layout is
        // inflated.
        setContentView(R.layout.activity_station_pano);
        ButterKnife.bind(this);
        setupTitleBar("站点全景", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initView and initPanorama parse these with Double.valueOf, which throws on null or
        // non-numeric text, so both extras are required.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            latitude = bundle.getString("latitude");
            longitude = bundle.getString("longitude");
        }

        // 初始化
        initView();
        // 全景图初始化
        initPanorama();
    }

    /**
     * 初始化地图管理器
     */
    private void initMapManager() {
        // The manager is stored on the application object and created only when absent, so later
        // visits to this screen reuse it and init runs once per process.
        TaoApplication app = (TaoApplication) this.getApplication();
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(app);
            // init reports its authorization result to PermissionListener.
            app.mapManager.init(new PermissionListener());
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mPanoView = (PanoramaView) findViewById(R.id.panorama);
        mMapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mMapView.getMap();
        // glSurfaceView
        glSurfaceView = (GLSurfaceView) mMapView.getChildAt(0);
        // Puts the map's surface above ordinary media surfaces in the window so the small map
        // stays visible over the panorama.
        glSurfaceView.setZOrderMediaOverlay(true);
        // 隐藏比例尺及缩放按钮
        mMapView.showScaleControl(false);
        // Scale and zoom controls are hidden because the map only marks the station's position.
        mMapView.showZoomControls(false);

        // 位置
        stationLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // The icon is loaded here, but no marker is added until the first heading message, so the
        // map starts without a marker.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        // 地图初始化
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(stationLatLng) // 中心位置
                .zoom(18) // 设置地图缩放级别
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // Centres the map on the station at zoom level 18, the same level the station map screen
        // uses.
        baiduMap.setMapStatus(u);

        showAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_show_animation);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_hidden_animation);
    }

    /**
     * 全景图初始化
     */
    private void initPanorama() {
        // 接收全景罗盘的Handler
        eventHandler = new PanoEventHandler();
        // 显示方向箭头
        mPanoView.setShowTopoLink(true);
        // 设置图片清晰度为高
        mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
        // 通过传入经纬度坐标设置全景内容
        mPanoView.setPanorama(Double.valueOf(longitude), Double.valueOf(latitude));
        // Only onMessage does real work, posting to eventHandler; that handler is created at the
        // top of this method so it exists before any event can arrive.
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {
                Log.i(TAG, "onLoadPanoramaStart...");
            }

            @Override
            public void onLoadPanoramaEnd(String s) {
            }

            @Override
            public void onDescriptionLoadEnd(String s) {
                Log.e(TAG, "onDescriptionLoadEnd : " + s);
            }

            @Override
            public void onLoadPanoramaError(String s) {
            }

            @Override
            public void onMessage(String s, int i) {
                Log.e(TAG, "msgName--->" + s + ", msgType--->" + i);
                switch (i) {
                    // 全景朝向变化
                    case 8213:
                        Log.e(StationPanoActivity.class.getSimpleName(), "now,the heading is " + mPanoView.getPanoramaHeading());
                        Message mESG = new Message();
                        mESG.what = ACTION_HEADING;
                        // arg1 holds only whole numbers, so a heading of 123.7 reaches the handler
                        // as 123.
                        mESG.arg1 = (int)mPanoView.getPanoramaHeading();
                        eventHandler.sendMessage(mESG);
                        break;
                    // 全景被点击
                    case 12302:
                        Log.e(StationPanoActivity.class.getSimpleName(), "clicked");
                        Message mESG1 = new Message();
                        mESG1.what = ACTION_CLICK;
                        eventHandler.sendMessage(mESG1);
                        break;
                }
            }

            @Override
            public void onCustomMarkerClick(String s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The panorama is destroyed first and the map view last, after the superclass call.
        mPanoView.destroy();
        super.onDestroy();
        mMapView.onDestroy();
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

    /**
     * 权限认证
     */
    public class PermissionListener implements MKGeneralListener {
        @Override
        public void onGetPermissionState(int iError) {
            // Zero means the key was accepted; any other code shows a long toast including that
            // code.
            if (iError != 0) {// 授权Key错误：
                // The application context keeps the toast independent of whether this activity
                // still exists.
                Toast.makeText(TaoApplication.getInstance().getApplicationContext(), "检查您的网络连接是否正常！error: " + iError, Toast.LENGTH_LONG).show();
            } else {
                LogUtil.log("百度地图key认证成功");
            }
        }
    }

    /**
     * 处理全景罗盘事件
     */
    private class PanoEventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACTION_HEADING:
                    float heading = (float) msg.arg1;
                    // clear removes every overlay, so exactly one rotated marker is on the map
                    // after each heading change.
                    baiduMap.clear();
                    // Rotation is 360 minus the heading: a heading of 90 gives 270, and a heading
                    // of 0 gives 360, a full turn.
                    markerOptions = new MarkerOptions()
                            .position(stationLatLng)
                            .rotate(360.0f - heading)
                            .icon(markerIcon);
                    baiduMap.addOverlay(markerOptions);
                    break;
                case ACTION_CLICK:
                    // Each panorama click alternates the map surface between GONE and VISIBLE,
                    // starting from visible.
                    if (glVisible) {
                        glVisible = false;
                        glSurfaceView.setVisibility(View.GONE);
                    } else {
                        glVisible = true;
                        glSurfaceView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
