/*
 * Lets the user pick a boarding district and stop and an alighting district and stop for a trip
 * whose cities, date and type come from the intent extras, then passes the choices to
 * BusNumberListActivity. onCreate reads the extras, sets up the title bar, shows the spinner and
 * calls initView. initView wires the two lists and ends by calling requestStopData. The server
 * response fills onCityDataList and offCityDataList. The adapters' own lists, displayedAreaList
 * and stopList, are then refilled in place from one of these, depending on isUpBusSelected, which
 * the two header rows switch.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.StationRetEntity;
import com.zalvetia.taobusticket.ui.adapter.StationBelongAreaAdapter;
import com.zalvetia.taobusticket.ui.adapter.StationInfoAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.CircleProgressView;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择站点
 */
public class ChooseStationActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.recyclerview_area)
    RecyclerView mAreaRecyclerview;//区域列表
    @BindView(R.id.recyclerview_station)
    XRecyclerView mStationRecyclerview;//站点列表
    @BindView(R.id.tv_buy_ticket)
    TextView tvBuyTicket;//搜索车次按钮
    @BindView(R.id.tv_start_area)
    TextView tvStartArea;//上车区域
    @BindView(R.id.tv_start_station)
    TextView tvStartStation;//上车站点
    @BindView(R.id.rl_up_bus)
    RelativeLayout rlUpBus;//选择上车的背景布局
    @BindView(R.id.tv_end_area)
    TextView tvEndArea;//下车区域
    @BindView(R.id.tv_end_station)
    TextView tvEndStation;//下车站点
    @BindView(R.id.rl_down_bus)
    RelativeLayout rlDownBus;//选择下车的背景布局
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;//圆形进度条

    private List<StationRetEntity.CityDataEntity> onCityDataList = new ArrayList<>();// 区域数据集合-上车
    private List<StationRetEntity.CityDataEntity> offCityDataList = new ArrayList<>();// 区域数据集合-下车
    /**
     * This exact instance is given to areaAdapter, and stopList is given to stationAdapter. Both
     * are therefore only cleared and refilled, never reassigned, because a new list would not be
     * seen by the adapter.
     */
    private List<StationRetEntity.CityDataEntity> displayedAreaList = new ArrayList<>();//区域列表展示的集合
    private List<StationRetEntity.CityDataEntity.StationDataEntity> stopList = new ArrayList<>();//站点集合

    private StationBelongAreaAdapter areaAdapter;
    private StationInfoAdapter stationAdapter;

    /**
     * Decides which side area and stop taps write to: true means the begin* fields and tvStart*
     * views, false means the end* fields and tvEnd* views.
     */
    private boolean isUpBusSelected = true;//选择的是上车还是下车-true:上车 false:下车

    private String startCityCode;//搜索的出发地城市code
    private String endCityCode;//搜索的目的地城市code
    private String startCityName;//出发地城市name
    private String endCityName;//目的地城市name
    private String tripDate;//出行日期
    private String tripType;//行程类型
    /**
     * Compared with the literal "1" in onCreate, requestStopData and onClick. Any other value,
     * including null, takes the normal booking path.
     */
    private String isReschedule;//1:改签
    private String companyId;//改签的公司ID
    private LinearLayoutManager stationLayoutManager;

    /**
     * Stop names and coordinates stay null until a stop is tapped, and become empty strings when
     * an area is tapped. onClick passes them on unchanged either way.
     */
    private String beginStopName;//上车站点name
    private String beginDisCode;//上车区域code
    private String endStopName;//下车站点name
    private String endDisCode;//下车区域code

    private String beginStopLng;//上车点经度
    private String beginStopLat;//上车点纬度
    private String endStopLng;//下车点经度
    private String endStopLat;//下车点纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_station);
        ButterKnife.bind(this);

        // Without extras every trip field stays null, and the stop request is still sent with
        // those values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startCityName = extras.getString("startCityName");
            startCityCode = extras.getString("startCityCode");
            endCityName = extras.getString("endCityName");
            endCityCode = extras.getString("endCityCode");
            tripDate = extras.getString("tripDate");
            tripType = extras.getString("tripType");
            isReschedule = extras.getString("isReschedule");
            if ("1".equals(isReschedule)) {
                // companyId is read only in reschedule mode; otherwise it stays null.
                companyId = extras.getString("companyId");
            }
        }

        setupCityDateBar(startCityName, endCityName, tripDate, false);
        moreImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMenu(ChooseStationActivity.this, moreImageView);
            }
        });

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The spinner is shown before initView starts the request, and both network callbacks hide
        // it again.
        showLoading();
        initView();
    }

    private void initView() {

        // On finger lift, the boarding row switches both lists to the boarding districts and
        // clears the area highlight. The stop list is refilled from the district whose code
        // matches beginDisCode; for example, if that is the third district, districtIndex returns
        // 2. Returning false leaves the event unconsumed, so normal touch handling still runs.
        rlUpBus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isUpBusSelected = true;
                    displayedAreaList.clear();
                    stopList.clear();
                    displayedAreaList.addAll(onCityDataList);
                    areaAdapter.setSelectedPosition(-1);
                    areaAdapter.notifyDataSetChanged();
                    // The guard is needed because districtIndex returns 0 even for an empty list,
                    // and get(0) would then throw.
                    if (!onCityDataList.isEmpty()) {
                        stopList.addAll(onCityDataList.get(districtIndex(onCityDataList, beginDisCode)).getStop_data());
                    }
                    stationAdapter.setSelectedPosition(-1);
                    stationAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        // Same as the boarding row, but it uses offCityDataList and endDisCode and sets
        // isUpBusSelected to false.
        rlDownBus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isUpBusSelected = false;
                    displayedAreaList.clear();
                    stopList.clear();
                    displayedAreaList.addAll(offCityDataList);
                    areaAdapter.setSelectedPosition(-1);
                    areaAdapter.notifyDataSetChanged();
                    if (!offCityDataList.isEmpty()) {
                        stopList.addAll(offCityDataList.get(districtIndex(offCityDataList, endDisCode)).getStop_data());
                    }
                    stationAdapter.setSelectedPosition(-1);
                    stationAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        //区域
        stationLayoutManager = new LinearLayoutManager(this);
        // Both adapters must exist before requestStopData runs, because the response handler and
        // the row touch listeners notify them.
        areaAdapter = new StationBelongAreaAdapter(this, displayedAreaList);
        mAreaRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAreaRecyclerview.addItemDecoration(new RecycleViewDivider(
                this, 1,
                4, R.color.text_light));
        // The clicked row's tag is read as its int position in displayedAreaList. Choosing an area
        // selects the whole district: the active side's stop name and coordinates are reset to
        // empty strings, its district code is set, and its stop label goes back to the all-stops
        // text in dark color until a stop is picked.
        areaAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                areaAdapter.setSelectedPosition(pos);
                stopList.clear();
                // The stop highlight is cleared because stopList is about to hold a different
                // district's stops.
                stationAdapter.setSelectedPosition(-1);
                stopList.addAll(displayedAreaList.get(pos).getStop_data());
                stationAdapter.notifyDataSetChanged();

                if (isUpBusSelected) {
                    beginStopName = "";
                    beginStopLat = "";
                    beginStopLng = "";
                    beginDisCode = displayedAreaList.get(pos).getDistrict_code();
                    tvStartArea.setText(displayedAreaList.get(pos).getDistrict_name());
                    tvStartStation.setText("全部站点");
                    tvStartStation.setTextColor(getResources().getColor(R.color.text_dark));
                } else {
                    endStopName = "";
                    endStopLat = "";
                    endStopLng = "";
                    endDisCode = displayedAreaList.get(pos).getDistrict_code();
                    tvEndArea.setText(displayedAreaList.get(pos).getDistrict_name());
                    tvEndStation.setText("全部站点");
                    tvEndStation.setTextColor(getResources().getColor(R.color.text_dark));
                }
            }
        });
        mAreaRecyclerview.setAdapter(areaAdapter);

        //站点
        mStationRecyclerview.setLayoutManager(stationLayoutManager);
        mStationRecyclerview.addItemDecoration(new RecycleViewDivider(
                this, 1,
                4, R.color.text_light));
        stationAdapter = new StationInfoAdapter(this, stopList);
        // The tag is taken as the row index in stopList. The chosen stop's name and coordinates go
        // to the active side, and the label turns orange for boarding or blue for alighting,
        // matching the area label colors set in the response handler.
        stationAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stationAdapter.setSelectedPosition((int) v.getTag());
                StationRetEntity.CityDataEntity.StationDataEntity entity = stopList.get((int) v.getTag());
                if (isUpBusSelected) {
                    beginStopName = entity.getStop_name();
                    beginStopLat = entity.getLat();
                    beginStopLng = entity.getLon();
                    tvStartStation.setText(entity.getStop_name());
                    tvStartStation.setTextColor(getResources().getColor(R.color.btn_orange_nor));
                } else {
                    endStopName = entity.getStop_name();
                    endStopLng = entity.getLon();
                    endStopLat = entity.getLat();
                    tvEndStation.setText(entity.getStop_name());
                    tvEndStation.setTextColor(getResources().getColor(R.color.btn_blue_nor));
                }
            }
        });
        //设置adapter
        mStationRecyclerview.setAdapter(stationAdapter);
        // Pull-to-refresh is turned off; the stop data is loaded only once, from initView.
        mStationRecyclerview.setPullRefreshEnabled(false);

        requestStopData();
    }

    /**
     * 区域列表中与所选区域code相同的位置，没有时为第一个
     */
    private int districtIndex(List<StationRetEntity.CityDataEntity> cityDataList, String disCode) {
        // A null disCode matches nothing and yields 0, which is what happens before the response
        // has set beginDisCode or endDisCode.
        for (int i = 0; i < cityDataList.size(); i++) {
            if (cityDataList.get(i).getDistrict_code().equals(disCode)) {
                return i;
            }
        }
        return 0;
    }

    private void requestStopData() {
        // All fields go into one JSON object that is sent as the form parameter param_json. If put
        // throws, the remaining fields are skipped but the request is still sent.
        JSONObject json = new JSONObject();
        try {
            // An empty session id is sent when none has been stored in preferences.
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("begin_city_code", startCityCode);
            json.put("end_city_code", endCityCode);
            json.put("trip_date", tripDate);
            json.put("trip_type", tripType);
            if ("1".equals(isReschedule)) {
                json.put("company_id", companyId);
            }
            json.put("query_type", "0");
            json.put("method", "zte.ttrainservices.trip.stop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachline.example")
                .addParams("param_json", json.toString())
                .build()
                .execute(new ResponseCallback<StationRetEntity>(new
                        GsonConverter()) {
                    @Override
                    public void onResponse(StationRetEntity response, int id) {
                        handleStationResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the spinner is hidden; the lists stay empty and no
                        // message is shown.
                        e.printStackTrace();
                        hideLoading();
                    }

                    public void handleStationResponse(StationRetEntity response, int id) {
                        hideLoading();
                        // An error code of "0" means success; any other code shows the server's
                        // error message as a toast.
                        if ("0".equals(response.getError_code())) {
                            onCityDataList = response.getOn_city_data();
                            offCityDataList = response.getOff_city_data();
                            // The two source lists are replaced whatever they contain, but the
                            // screen is filled only when both sides have at least one district.
                            if (onCityDataList.size() > 0 && offCityDataList.size() > 0) {
                                // The screen starts on the boarding side, showing the boarding
                                // districts and the stops of the first one, with no area
                                // highlighted.
                                displayedAreaList.addAll(onCityDataList);
                                areaAdapter.notifyDataSetChanged();
                                stopList.addAll(displayedAreaList.get(0).getStop_data());
                                stationAdapter.notifyDataSetChanged();
                                tvStartArea.setText(onCityDataList.get(0).getDistrict_name());
                                tvStartArea.setTextColor(getResources().getColor(R.color.btn_orange_nor));
                                tvEndArea.setText(offCityDataList.get(0).getDistrict_name());
                                tvEndArea.setTextColor(getResources().getColor(R.color.btn_blue_nor));

                                // Preselecting the first district on each side means onClick sends
                                // district codes even if the user taps nothing. It also gives the
                                // row touch listeners a code to look up through districtIndex.
                                beginDisCode = onCityDataList.get(0).getDistrict_code();
                                endDisCode = offCityDataList.get(0).getDistrict_code();
                            }

                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_buy_ticket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_ticket: {
                // Every choice is forwarded with isSiteQuery set to "1". Stop names and
                // coordinates may be null or empty, which covers a whole district or nothing
                // chosen.
                Bundle bundle = new Bundle();
                bundle.putString("beginDisCode", beginDisCode);
                bundle.putString("beginStopName", beginStopName);
                bundle.putString("endDisCode", endDisCode);
                bundle.putString("endStopName", endStopName);
                bundle.putString("startCityName", startCityName);
                bundle.putString("startCityCode", startCityCode);
                bundle.putString("beginStopLat", beginStopLat);
                bundle.putString("beginStopLng", beginStopLng);
                bundle.putString("endStopLat", endStopLat);
                bundle.putString("endStopLng", endStopLng);
                bundle.putString("endCityName", endCityName);
                bundle.putString("endCityCode", endCityCode);
                bundle.putString("tripDate", tripDate);
                bundle.putString("tripType", tripType);
                bundle.putString("isSiteQuery", "1");
                bundle.putString("isReschedule", isReschedule);
                // isReschedule can only be "1" when the extras were present, so getExtras is
                // non-null on this path. The contact, payment and ticket extras are copied over
                // from the incoming intent.
                if ("1".equals(isReschedule)) {
                    bundle.putString("companyId", companyId);
                    bundle.putString("contactPerson", getIntent().getExtras().getString("contactPerson"));
                    bundle.putString("contactPhone", getIntent().getExtras().getString("contactPhone"));
                    bundle.putString("payPlat", getIntent().getExtras().getString("payPlat"));
                    bundle.putSerializable("ticketInfo", (OrderDetailEntity.OrderItemListEntity)
                            getIntent().getExtras().getSerializable("ticketInfo"));
                }
                // These casts need the lists' runtime classes to implement Serializable; otherwise
                // a ClassCastException is thrown here.
                bundle.putSerializable("onCityDataList", (Serializable) onCityDataList);
                bundle.putSerializable("offCityDataList", (Serializable) offCityDataList);
                openActivityWithBundle(BusNumberListActivity.class,bundle);
                break;
            }
        }
    }

    /**
     * mCircleProgress must already be bound, which is why onCreate calls this after
     * ButterKnife.bind.
     */
    public void showLoading() {
        mCircleProgress.setVisibility(View.VISIBLE);
        mCircleProgress.startSpinning();
    }

    /**
     * Called from both network callbacks, so the spinner stops whether the request succeeds or
     * fails.
     */
    public void hideLoading() {
        mCircleProgress.setVisibility(View.GONE);
        mCircleProgress.stopSpinning();
    }

}
