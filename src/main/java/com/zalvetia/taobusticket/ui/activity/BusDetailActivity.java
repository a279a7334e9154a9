/*
 * Shows one bus trip's details and lets the user pick boarding and alighting stops before
 * ordering. onCreate reads the trip from the intent and calls loadTripDetail, whose success
 * handler fills the header, splits the stops into on and off lists, starts loadActivityShare and
 * builds both lists. loadActivityShare sets the prices and shareTicketEnabled. onClick uses that
 * flag either to open OrderPayActivity or to call share, whose success leads through
 * claimShareReward to the same page. The selected stop ids, tripDetail and activityPmt are shared
 * state, written and read in that order.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.ActivityShareEntity;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.ShareSuccessEntity;
import com.zalvetia.taobusticket.bean.TripDetailEntity;
import com.zalvetia.taobusticket.bean.TripListEntity;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.util.DisplayUtil;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.adapter.StationListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BusDetailActivity extends BaseSwipeBackCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these from activity_bus_detail, and the generated
     * binder's unbind sets them back to null. Each id must exist in the layout or binding fails.
     */
    @BindView(R.id.fl_bus_detail)
    FrameLayout mFlBusDetail;
    @BindView(R.id.tv_on_dis_name)
    TextView tvOnDisName;
    @BindView(R.id.tv_on_stop_name)
    TextView tvOnStopName;
    @BindView(R.id.tv_on_stop_time)
    TextView tvOnStopTime;
    @BindView(R.id.tv_off_dis_name)
    TextView tvOffDisName;
    @BindView(R.id.tv_off_stop_name)
    TextView tvOffStopName;
    @BindView(R.id.tv_off_stop_time)
    TextView tvOffStopTime;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_price_state)
    TextView tvPriceState;
    @BindView(R.id.tv_remain_ticket_count)
    TextView tvRemainTicketCount;
    @BindView(R.id.tv_bus_distance_desc)
    TextView tvBusDistanceDesc;
    @BindView(R.id.tv_bus_company)
    TextView tvBusCompany;
    @BindView(R.id.rl_bus_company)
    RelativeLayout rlBusCompany;
    @BindView(R.id.iv_ticket_instruction)
    ImageView ivTicketInstruction;
    @BindView(R.id.rl_ticket_instruction)
    RelativeLayout rlTicketInstruction;
    @BindView(R.id.tv_sale_info)
    TextView tvSaleInfo;
    @BindView(R.id.rl_sale_info)
    RelativeLayout rlSaleInfo;
    @BindView(R.id.tv_bus_pic)
    TextView tvBusPic;
    @BindView(R.id.tv_bus_pic_num)
    TextView tvBusPicNum;
    @BindView(R.id.img_recyclerview)
    RecyclerView imgRecyclerview;
    @BindView(R.id.tv_bus_comment)
    TextView tvBusComment;
    @BindView(R.id.tv_bus_comment_num)
    TextView tvBusCommentNum;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.comment_listview)
    ListView commentListview;
    @BindView(R.id.on_station_listview)
    ListView onStationListview;
    @BindView(R.id.off_station_listview)
    ListView offStationListview;
    @BindView(R.id.tv_buy_ticket)
    TextView tvBuyTicket;
    @BindView(R.id.tv_bus_tel)
    TextView tvBusTel;
    @BindView(R.id.tv_share_buy_ticket)
    TextView tvShareBuyTic;

    /**
     * Stops from the trip detail, split by on_off_flag: flags 0 and 2 go to onStations, and 1 and
     * 3 go to offStations. Both lists are cleared and refilled on every successful detail load,
     * and they are the lists the adapters display.
     */
    private List<TripDetailEntity.TripAreaStopsEntity> onStations = new ArrayList<>();
    private List<TripDetailEntity.TripAreaStopsEntity> offStations = new ArrayList<>();
    /**
     * The full, unsplit stop list from the last successful detail response. Its size is shown in
     * the on-list header, and it is passed whole to StationRouteActivity.
     */
    private List<TripDetailEntity.TripAreaStopsEntity> stationList;
    private StationListAdapter onStationAdapter;
    private StationListAdapter offStationAdapter;
    /**
     * onStopId and offStopId start as the response's defaults and are overwritten by list taps;
     * every path to OrderPayActivity sends them. tripDate comes from the intent and is also
     * compared with today's date to block stops whose time has passed.
     */
    private String onStopId, offStopId, tripDate;
    private String onDistrictName, offDistrictName;//上下车站点所在地区人为未选的默认站点不合适提示
    /**
     * Only the value "1" has an effect. It changes the buy button text and makes every order path
     * copy contact, payment and ticket extras from the incoming intent.
     */
    private String rescheduleFlag;
    /**
     * The trip row from the intent extras. Its ids feed both requests and every order bundle, and
     * nothing in this class reassigns it.
     */
    private TripListEntity.TripDataEntity tripInstEntity;
    /**
     * Set only when the detail response has error_code "0". loadActivityShare's handler reads
     * prices from it, which holds because that request is started only from this success path.
     */
    private TripDetailEntity tripDetail;
    private int screenWidth;
    /**
     * Set only on the share-price branch of the activity-share response. share and
     * claimShareReward both read its fields.
     */
    private ActivityShareEntity.ActivityPmtEntity activityPmt;
    /**
     * Defaults to false. When true, the share-price button opens the order page directly;
     * otherwise it asks the user to share first.
     */
    private boolean shareTicketEnabled;
    private String servicePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        // Binding must come before initVaryView and any other use of the @BindView fields, which
        // are null until this call.
        ButterKnife.bind(this);
        initVaryView(mFlBusDetail);

        Bundle extras = getIntent().getExtras();
        // Without extras the three fields stay null. loadTripDetail reads tripInstEntity right
        // away, so callers must supply it.
        if (extras != null) {
            rescheduleFlag = extras.getString("isReschedule");
            tripDate = extras.getString("tripDate");
            tripInstEntity = (TripListEntity.TripDataEntity) extras.getSerializable("tripInstEntity");
        }
        setupTitleBar("车次详情", true, false);
        // The navigation click just finishes the activity; no result is set.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(BusDetailActivity.this, moreImageView);
            }
        });
        screenWidth = DisplayUtil.getActivityScreenWidth(this);
        // The loading state is shown before the request. Each outcome of loadTripDetail and
        // loadActivityShare then replaces it with content, an empty message or a retry view.
        showVaryLoading();
        loadTripDetail();
    }

    /**
     * Every failure branch (no network, HTTP error, non-zero error_code) offers a retry that shows
     * loading and calls this method again. The method must therefore stay rerunnable: the station
     * lists are cleared before refill, and the list header is added only once.
     */
    private void loadTripDetail() {
        // Set before the request, so the label is in place even if loading fails. The share branch
        // of loadActivityShare may later replace this text.
        if ("1".equals(rescheduleFlag)) {
            tvBuyTicket.setText("立即改签");
        }
        // All parameters travel as one JSON string in the param_json form field, and the method
        // key selects the server operation. A JSONException is only printed, and the request still
        // goes out with whatever keys were put before it.
        JSONObject json = new JSONObject();
        try {
            String userSessionId = TaoApplication.getInstance().getPrefs().getString("userSessionId", "");
            json.put("userSessionId", userSessionId);
            //need 需要的参数
            json.put("trip_date", tripDate);
            json.put("trip_tick_inst_id", tripInstEntity.getTrip_tick_inst_id());
            json.put("begin_stop_id", tripInstEntity.getOn_stop_id());
            json.put("end_stop_id", tripInstEntity.getOff_stop_id());
            json.put("area_id", tripInstEntity.getArea_id());
            json.put("trip_id", tripInstEntity.getTrip_id());
            json.put("os_flag", "2");
            json.put("method", "zte.ttrainservices.trip.tripdetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Offline, no request is made and the retry view is shown instead of the empty message
        // used for request errors.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // All three requests in this class share this router URL and h_domain header; only
            // param_json and its method key differ.
            OkHttpUtils.post().url("http://m.ticketapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.ticketapp.example")
                    .addParams("param_json", json.toString()).build()
                    .execute(new ResponseCallback<TripDetailEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(TripDetailEntity response, int id) {
                            handleTripDetail(response, id);
                        }

                        @Override
                        public void onError(Call request, Exception e, int id) {
                            e.printStackTrace();
                            // hideVaryMessage runs first so that the empty view, with its retry
                            // click, replaces the loading state.
                            hideVaryMessage();
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showVaryLoading();
                                    loadTripDetail();
                                }
                            });
                        }

                        public void handleTripDetail(TripDetailEntity tripDetailEntity, int id) {
                            // error_code "0" is success. Any other code shows the server's
                            // error_msg and the same retry view as a network error.
                            if ("0".equals(tripDetailEntity.getError_code())) {
                                tripDetail = tripDetailEntity;
                                // The defaults from trip_info. The station loop below compares
                                // against these ids to preselect one stop in each list.
                                onStopId = tripDetailEntity.getTrip_info().getOn_stop_id();//初始化上下车站id
                                offStopId = tripDetailEntity.getTrip_info().getOff_stop_id();

                                servicePhone = tripDetailEntity.getTrip_info().getService_phone();//商家服务电话
                                tvBusTel.setText(servicePhone);

                                tvOnStopName.setText(tripDetailEntity.getTrip_info().getOn_stop_name());
                                // On stop type 1 prefixes the time with the origin label and type
                                // 2 with the via label; any other type leaves tvOnStopTime
                                // unchanged. The off stop uses types 2 and 3 the same way.
                                if ("1".equals(tripDetailEntity.getTrip_info().getOn_stop_type())) {//始发站
                                    tvOnStopTime.setText("始发 " + tripDetailEntity.getTrip_info().getOn_stop_time());
                                } else if ("2".equals(tripDetailEntity.getTrip_info().getOn_stop_type())) {
                                    tvOnStopTime.setText("途径 " + tripDetailEntity.getTrip_info().getOn_stop_time());
                                }
                                tvOffStopName.setText(tripDetailEntity.getTrip_info().getOff_stop_name());
                                if ("2".equals(tripDetailEntity.getTrip_info().getOff_stop_type())) {//途经站
                                    tvOffStopTime.setText("途径 " + tripDetailEntity.getTrip_info().getOff_stop_time());
                                } else if ("3".equals(tripDetailEntity.getTrip_info().getOff_stop_type())) {//终点站
                                    tvOffStopTime.setText("终点 " + tripDetailEntity.getTrip_info().getOff_stop_time());
                                }
                                // A count of 20 or more shows a plenty-left label instead of the
                                // number. For example, "25" shows the label while "7" shows the
                                // count. The count must parse as an int.
                                if (Integer.parseInt(tripDetailEntity.getTrip_info().getTicket_count()) >= 20) {
                                    tvRemainTicketCount.setText("余票充足");
                                } else {
                                    tvRemainTicketCount.setText("余票" + tripDetailEntity.getTrip_info().getTicket_count());
                                }
                                tvBusDistanceDesc.setText("约" + tripDetailEntity.getTrip_info().getDistance() + "公里");
                                tvBusCompany.setText(tripDetailEntity.getTrip_info().getCompany_name());

                                stationList = tripDetailEntity.getTrip_area_stops();
                                // Cleared before the refill so that a retry does not duplicate
                                // stops.
                                onStations.clear();
                                offStations.clear();
                                for (TripDetailEntity.TripAreaStopsEntity station : stationList) {
                                    // Flags 0 or 2 mark a boarding stop and 1 or 3 an alighting
                                    // stop. A stop with any other flag appears in neither list,
                                    // but still counts in the header's total. Only the stop whose
                                    // id matches the default gets selected=true, and its district
                                    // name is kept for the dialog below.
                                    if ("0".equals(station.getOn_off_flag()) || "2".equals(station.getOn_off_flag())) {
                                        if (onStopId.equals(station.getStop_id())) { //默认上车站点
                                            tvOnDisName.setText(station.getDistrict_name());
                                            onDistrictName = station.getDistrict_name();//取上车站点所在地区名用来提示信息
                                            station.setSelected(true);
                                        } else {
                                            station.setSelected(false);
                                        }
                                        onStations.add(station);
                                    } else if ("1".equals(station.getOn_off_flag()) || "3".equals(station.getOn_off_flag())) {
                                        if (offStopId.equals(station.getStop_id())) { //默认下车站点
                                            tvOffDisName.setText(station.getDistrict_name());
                                            offDistrictName = station.getDistrict_name();
                                            station.setSelected(true);
                                        } else {
                                            station.setSelected(false);
                                        }
                                        offStations.add(station);
                                    }
                                }

                                // Started here so that its handler can read tripDetail, which was
                                // just assigned. The two list setups run synchronously while that
                                // request is still pending.
                                loadActivityShare();
                                setupOnStationList();
                                setupOffStationList();

                                // The dialog names the districts captured in the loop above,
                                // telling the user which default stops were chosen for them.
                                new MaterialDialog.Builder(BusDetailActivity.this)
                                        .content("系统已为你勾选了" + onDistrictName + "的上车站点以及" + offDistrictName + "的下车站点，如不合适请重新选择!").positiveText(R.string.common_i_know)
                                        .show();
                            } else {
                                showToast(tripDetailEntity.getError_msg());
                                hideVaryMessage();
                                showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showVaryLoading();
                                        loadTripDetail();
                                    }
                                });
                            }
                        }
                    });
        } else {
            hideVaryMessage();
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVaryLoading();
                    loadTripDetail();
                }
            });
        }
    }

    /**
     * Builds the boarding list, with a header showing the total stop count. Tapping the header's
     * map icon opens StationRouteActivity with the whole stationList. Runs again on every
     * successful load.
     */
    private void setupOnStationList() {
        View headView = getLayoutInflater().inflate(R.layout.header_station_listview, null, false);
        TextView tvStationNum = (TextView) headView.findViewById(R.id.tv_station_num);
        ImageView ivStationMap = (ImageView) headView.findViewById(R.id.iv_station_map);
        tvStationNum.setText("(" + stationList.size() + ")");
        ivStationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("stationList", (Serializable) stationList);
                openActivityWithBundle(StationRouteActivity.class, bundle);
            }
        });
        // Prevents stacking a second header when a retry reloads the detail.
        if (onStationListview.getHeaderViewsCount() == 0) {
            onStationListview.addHeaderView(headView);
        }

        onStationAdapter = new StationListAdapter(this, onStations);
        onStationListview.setAdapter(onStationAdapter);
        onStationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Items come from the header-wrapping adapter, where position 0 is the header.
                // Since the header was added without data, getItem returns null for it, and the
                // null check below ignores the tap.
                TripDetailEntity.TripAreaStopsEntity station = (TripDetailEntity.TripAreaStopsEntity) adapterView.getAdapter().getItem(i);
                try {//今天已过上车时间的站点不能选
                    if (station == null) {
                        return;
                    } else if (DateUtil.parseDate(station.getStop_time(), DateUtil.TIME_FORMAT).before(DateUtil.parseDate(DateUtil.formatNow(DateUtil.TIME_FORMAT), DateUtil.TIME_FORMAT))
                            && tripDate.equals(DateUtil.formatNow(DateUtil.DATE_FORMAT))) {
                        showToast("此上车点已经过了上车时间,请重新选择");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("选择出错");
                    return;
                }
                onStopId = station.getStop_id();

                tvOnDisName.setText(station.getDistrict_name());
                tvOnStopName.setText(station.getStop_name());
                // on_off_flag uses its own codes here: 0 gets the via prefix and 2 the origin
                // prefix. Any other flag leaves the time text unchanged.
                if ("0".equals(station.getOn_off_flag())) {
                    tvOnStopTime.setText("途经 " + station.getStop_time());
                } else if ("2".equals(station.getOn_off_flag())) {
                    tvOnStopTime.setText("始发 " + station.getStop_time());
                }

                // l is the wrapped adapter's item id for the tapped row, with the header excluded,
                // while i counts the header. The selected index is taken from l.
                onStationAdapter.setSelectedIndex(((int) l));
            }
        });
        // Marks the default stop preselected during the detail load. If no stop is flagged, no
        // index is set here.
        for (int j = 0; j < onStations.size(); j++) {//显示默认的车站
            if (onStations.get(j).isSelected()) {
                onStationAdapter.setSelectedIndex(j);
            }
        }
        fixListViewHeight(onStationListview);
    }

    /**
     * Builds the alighting list the same way as the boarding list, but with no header and no
     * past-time check. Positions and row ids here refer directly to offStations.
     */
    private void setupOffStationList() {

        offStationAdapter = new StationListAdapter(this, offStations);
        offStationListview.setAdapter(offStationAdapter);
        offStationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TripDetailEntity.TripAreaStopsEntity station = offStations.get((int) l);

                offStopId = station.getStop_id();

                tvOffDisName.setText(station.getDistrict_name());
                tvOffStopName.setText(station.getStop_name());
                // Flag 1 gets the via prefix and 3 the terminal prefix. Other flags leave the time
                // text unchanged.
                if ("1".equals(station.getOn_off_flag())) {
                    tvOffStopTime.setText("途经 " + station.getStop_time());
                } else if ("3".equals(station.getOn_off_flag())) {
                    tvOffStopTime.setText("终点 " + station.getStop_time());
                }

                offStationAdapter.setSelectedIndex(((int) l));
            }
        });
        for (int j = 0; j < offStations.size(); j++) {//显示默认的车站
            if (offStations.get(j).isSelected()) {
                offStationAdapter.setSelectedIndex(j);
            }
        }

        fixListViewHeight(offStationListview);
    }

    /**
     * One handler for several views. Both the annotation and the generated binder route clicks
     * here, and it branches on the view id.
     */
    @OnClick({R.id.rl_ticket_instruction, R.id.rl_sale_info, R.id.rl_comment, R.id.tv_buy_ticket,
            R.id.tv_share_buy_ticket, R.id.iv_company_service_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ticket_instruction:
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://m.ticketapp.example/need_know.html?isapp=y");
                bundle.putString("TITLE", "易行购票须知");
                openActivityWithBundle(WebViewActivity.class, bundle);
                break;
            case R.id.rl_comment:
                openActivity(CommentListActivity.class);
                break;
            // Regular-price booking. Sends the trip ids plus the currently selected stops. When
            // rescheduling, it forwards the incoming contact, payment platform and ticketInfo
            // extras unchanged.
            case R.id.tv_buy_ticket:
                Bundle b = new Bundle();
                b.putString("tripDate", tripDate);
                b.putString("tripId", tripInstEntity.getTrip_id());
                b.putString("areaId", tripInstEntity.getArea_id());
                b.putString("tripTickInstId", tripInstEntity.getTrip_tick_inst_id());
                b.putString("onStopId", onStopId);
                b.putString("offStopId", offStopId);
                b.putString("isReschedule", rescheduleFlag);
                if ("1".equals(rescheduleFlag)) {
                    Bundle extras = getIntent().getExtras();
                    b.putString("contactPerson", extras.getString("contactPerson"));
                    b.putString("contactPhone", extras.getString("contactPhone"));
                    b.putString("payPlat", extras.getString("payPlat"));
                    b.putSerializable("ticketInfo", (OrderDetailEntity.OrderItemListEntity) extras.getSerializable("ticketInfo"));
                }
                openActivityWithBundle(OrderPayActivity.class, b);
                break;
            case R.id.iv_company_service_phone:
                // Dialing goes through a TedPermission check for CALL_PHONE, and
                // permissionListener shows the call confirmation only after the grant. An empty
                // number skips the permission request entirely.
                if (!StringUtils.isEmpty(servicePhone)) {
                    new TedPermission(this)
                            .setPermissionListener(permissionListener)
                            .setDeniedMessage("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]")
                            .setDeniedCloseButtonText("关闭").setGotoSettingButtonText("去设置")
                            .setPermissions("android.permission.CALL_PHONE")
                            .check();
                } else {
                    showToast("商家没有客服电话!");
                }
                break;
            case R.id.tv_share_buy_ticket:
                // A user who is not logged in always goes to LoginActivity, whatever the share
                // state. A logged-in user is sent by shareTicketEnabled either straight to the
                // order page or to a share prompt first. share reads activityPmt, which only the
                // share-price branch sets, and this code makes the button visible only on that
                // branch.
                if (StringUtils.isLogin()) {
                    if (shareTicketEnabled) {
                        Bundle bun = new Bundle();
                        bun.putString("tripDate", tripDate);
                        bun.putString("tripId", tripInstEntity.getTrip_id());
                        bun.putString("areaId", tripInstEntity.getArea_id());
                        bun.putString("tripTickInstId", tripInstEntity.getTrip_tick_inst_id());
                        bun.putString("onStopId", onStopId);
                        bun.putString("offStopId", offStopId);
                        bun.putString("isReschedule", rescheduleFlag);
                        if ("1".equals(rescheduleFlag)) {
                            Bundle extras = getIntent().getExtras();
                            bun.putString("contactPerson", extras.getString("contactPerson"));
                            bun.putString("contactPhone", extras.getString("contactPhone"));
                            bun.putString("payPlat", extras.getString("payPlat"));
                            bun.putSerializable("ticketInfo", (OrderDetailEntity.OrderItemListEntity) extras.getSerializable("ticketInfo"));
                        }
                        openActivityWithBundle(OrderPayActivity.class, bun);
                    } else {
                        new MaterialDialog.Builder(this).content("分享到微信朋友圈，享受分享价坐车！")
                                .positiveText("点击分享").positiveColor(getResources().getColor(R.color.main_blue)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                share();
                            }
                        }).show();
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    //判断分享
    private void loadActivityShare() {
        // Asks whether the share promotion applies to this company and seat instance, then sets
        // the price row and the buy buttons from the answer.
        JSONObject json = new JSONObject();
        try {
            String userSessionId = TaoApplication.getInstance().getPrefs().getString("userSessionId", "");
            json.put("userSessionId", userSessionId);
            json.put("company_id", tripInstEntity.getCompany_id());
            json.put("goods_id", tripInstEntity.getSeat_inst_id());
            json.put("method", "zte.params.promotion.req.activityshareqryreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Offline, this replaces the already-filled page with the retry view, and retrying reloads
        // the whole detail, not just this lookup.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("http://m.ticketapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.ticketapp.example")
                    .addParams("param_json", json.toString()).build()
                    .execute(new ResponseCallback<ActivityShareEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(ActivityShareEntity response, int id) {
                            handleActivityShare(response, id);
                        }

                        @Override
                        public void onError(Call request, Exception e, int id) {
                            e.printStackTrace();

                            // A failed lookup puts an empty view with a retry over the page, and
                            // the retry reruns the full detail load.
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showVaryLoading();
                                    loadTripDetail();
                                }
                            });
                        }

                        public void handleActivityShare(ActivityShareEntity shareEntity, int id) {
                            // Runs first on every response. It removes the loading state that
                            // onCreate showed, which the detail success path leaves up until now.
                            hideVaryMessage();
                            if ("0".equals(shareEntity.getError_code())) {
                                // Both flags "no" means no promotion, giving the same plain
                                // pricing as the error branch. Any other combination, including
                                // missing flags, takes the share branch.
                                if ("no".equals(shareEntity.getCanShare()) && "no".equals(shareEntity.getCanUsed())) {
                                    // The struck-through market price appears only when res_price
                                    // is non-empty and numerically above price. For example,
                                    // res_price "50" with price "45" shows ￥50 struck through
                                    // beside ￥45. "45" with "45" hides both the market price and
                                    // the price-state label.
                                    if (StringUtil.isNotEmpty(tripDetail.getTrip_info().getRes_price())
                                            && (Double.valueOf(tripDetail.getTrip_info().getRes_price()) > Double.valueOf(tripDetail.getTrip_info().getPrice()))) {
                                        tvMarketPrice.setText("￥" + tripDetail.getTrip_info().getRes_price());
                                        tvMarketPrice.setVisibility(View.VISIBLE);
                                        tvMarketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                                        tvPriceState.setVisibility(View.VISIBLE);
                                        tvSalePrice.setText("￥" + tripDetail.getTrip_info().getPrice());
                                    } else {
                                        tvMarketPrice.setVisibility(View.GONE);
                                        tvPriceState.setVisibility(View.GONE);
                                        tvSalePrice.setText("￥" + tripDetail.getTrip_info().getPrice());
                                    }
                                } else {
                                    // On the share branch the sale price becomes the headline, and
                                    // the regular price moves onto the buy button's text.
                                    activityPmt = shareEntity.getActivityPmt();
                                    tvPriceState.setVisibility(View.VISIBLE);
                                    tvPriceState.setText("分享价");
                                    tvSalePrice.setText("￥" + tripDetail.getTrip_info().getSale_price());
                                    tvBuyTicket.setText("正价" + tripDetail.getTrip_info().getPrice() + "元订票");
                                    tvShareBuyTic.setText(tripDetail.getTrip_info().getSale_price() + "元购票(需分享)");
                                    // If canShare is "yes", the button is shown: canUsed "yes"
                                    // allows direct booking, and any other value requires a share
                                    // first. Otherwise, canUsed "yes" shows the button with direct
                                    // booking, and any other value, such as null, hides it.
                                    if ("yes".equals(shareEntity.getCanShare())) {
                                        tvShareBuyTic.setVisibility(View.VISIBLE);
                                        if ("yes".equals(shareEntity.getCanUsed())) {
                                            shareTicketEnabled = true;
                                        } else {
                                            shareTicketEnabled = false;//用来标志点击到底是弹分享框还是直接跳订单填写页
                                        }
                                    } else {
                                        if ("yes".equals(shareEntity.getCanUsed())) {
                                            shareTicketEnabled = true;
                                            tvShareBuyTic.setVisibility(View.VISIBLE);
                                        } else {
                                            tvShareBuyTic.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // A non-zero error_code falls back to the same plain pricing as
                                // the no-promotion case, so the page still shows a price.
                                if (StringUtil.isNotEmpty(tripDetail.getTrip_info().getRes_price())
                                        && (Double.valueOf(tripDetail.getTrip_info().getRes_price()) > Double.valueOf(tripDetail.getTrip_info().getPrice()))) {
                                    tvMarketPrice.setText("￥" + tripDetail.getTrip_info().getRes_price());
                                    tvMarketPrice.setVisibility(View.VISIBLE);
                                    tvMarketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                                    tvPriceState.setVisibility(View.VISIBLE);
                                    tvSalePrice.setText("￥" + tripDetail.getTrip_info().getPrice());
                                } else {
                                    tvMarketPrice.setVisibility(View.GONE);
                                    tvPriceState.setVisibility(View.GONE);
                                    tvSalePrice.setText("￥" + tripDetail.getTrip_info().getPrice());
                                }
                            }
                            //最终显示正价购票
                            tvBuyTicket.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            hideVaryMessage();
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVaryLoading();
                    loadTripDetail();
                }
            });
        }
    }

    // 分享成功后上报，未达到次数上限则进入订单页
    private void claimShareReward() {
        // Called only from the share listener's onResult, and it reads activityPmt, so the
        // share-price branch must have run. Unlike the other requests it makes no network check.
        // Its onError only prints, so a failed report leaves the user on this page with no
        // message.
        JSONObject json = new JSONObject();
        try {
            String userSessionId = TaoApplication.getInstance().getPrefs().getString("userSessionId", "");
            json.put("userSessionId", userSessionId);
            String userName = TaoApplication.getInstance().getPrefs().getString("userName");
            json.put("mobile", userName);
            json.put("pmt_id", activityPmt.getPmt_id());
            json.put("method", "zte.memberServer.member.memberactivitycondaddreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.ticketapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketapp.example")
                .addParams("param_json", json.toString()).build()
                .execute(new ResponseCallback<ShareSuccessEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(ShareSuccessEntity response, int id) {
                        handleShareSuccess(response, id);
                    }

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void handleShareSuccess(ShareSuccessEntity shareSuccess, int id) {
                        if ("0".equals(shareSuccess.getError_code())) {
                            // The two values are compared as strings with equals, not numerically.
                            // For example, app_times "2" with limit_times "3" opens the order
                            // page, while "3" and "3" stays here with no message.
                            if (!shareSuccess.getApp_times().equals(shareSuccess.getLimit_times())) {
                                // Builds the same keys as the regular buy path, so the order page
                                // receives identical extras whichever way the user arrives.
                                Bundle b = new Bundle();
                                b.putString("tripDate", tripDate);
                                b.putString("tripId", tripInstEntity.getTrip_id());
                                b.putString("areaId", tripInstEntity.getArea_id());
                                b.putString("tripTickInstId", tripInstEntity.getTrip_tick_inst_id());
                                b.putString("onStopId", onStopId);
                                b.putString("offStopId", offStopId);
                                b.putString("isReschedule", rescheduleFlag);
                                if ("1".equals(rescheduleFlag)) {
                                    Bundle extras = getIntent().getExtras();
                                    b.putString("contactPerson", extras.getString("contactPerson"));
                                    b.putString("contactPhone", extras.getString("contactPhone"));
                                    b.putString("payPlat", extras.getString("payPlat"));
                                    b.putSerializable("ticketInfo", (OrderDetailEntity.OrderItemListEntity) extras.getSerializable("ticketInfo"));
                                }
                                openActivityWithBundle(OrderPayActivity.class, b);
                            }
                        } else {
                            showToast(shareSuccess.getError_msg());
                        }
                    }
                });
    }

    /**
     * Shares the promotion's text, image, title and link to the WEIXIN_CIRCLE platform. The
     * outcome arrives on umShareListener, and only a successful result leads on to
     * claimShareReward.
     */
    private void share() {
        ShareAction action = new ShareAction(this);
        action.withText(activityPmt.getPmt_share_ctn());
        action.withMedia(new UMImage(this, activityPmt.getPmt_share_img()));
        action.withTitle(activityPmt.getPmt_share_title());
        action.withTargetUrl(activityPmt.getPmt_share_url());
        action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }

    /**
     * Success reports the share and shows a toast. The order page opens later from
     * claimShareReward's response, not here. Error and cancel only show a toast and leave the user
     * on this page.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            claimShareReward();
            Toast.makeText(BusDetailActivity.this, "微信分享成功", Toast.LENGTH_SHORT).show();
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BusDetailActivity.this, "微信分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BusDetailActivity.this, "微信分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives TedPermission's result for CALL_PHONE. A grant shows a confirmation dialog for
     * servicePhone rather than dialing at once, and a denial shows only a toast.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            StringUtils.showCallDialog(BusDetailActivity.this, "您确定拨打商家客服电话吗?", servicePhone);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(BusDetailActivity.this, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };
}
