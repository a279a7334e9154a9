/*
 * Shows the bus trips between two places for one date. Trips are fetched page by page from a
 * remote router and listed in an XRecyclerView with swipe refresh and load-more. onCreate copies
 * the route, date and mode from the intent extras into fields. initView then builds the list and
 * sends the first trip request, while loadStopList fetches the boarding and alighting districts
 * for the station filters. Every user action (changing the day, picking a departure window or sort
 * order, or picking a station) edits those shared fields and calls onRefresh, which resets
 * pageIndex to 1 and sends the whole query again.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.PopEntity;
import com.zalvetia.taobusticket.bean.StationRetEntity;
import com.zalvetia.taobusticket.bean.TripListEntity;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.adapter.BusNumberAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.view.PopEntityPopup;
import com.zalvetia.taobusticket.view.StationPopupWindow;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the swipe refresh listener and as the selection listener for both popup
 * kinds, so the pull gesture and every popup choice end in onRefresh.
 */
public class BusNumberListActivity extends BaseSwipeBackCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, PopEntityPopup.OnEntitySelectedListener, StationPopupWindow.OnStationSelectedListener {
    @BindView(R.id.tv_prev_date)
    TextView tvPrevDate;
    /**
     * Shows the selected trip day. initView installs the factory that creates its TextView
     * children, and that has to happen before any setText call on the switcher.
     */
    @BindView(R.id.tv_now_day)
    TextSwitcher tvNowDay;
    @BindView(R.id.tv_next_date)
    TextView tvNextDate;
    @BindView(R.id.bus_recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_start_station)
    TextView tvStartStation;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_end_station)
    TextView mTvEndStation;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_station_sort)
    TextView mTvStationSort;
    @BindView(R.id.ll_trip_list)
    LinearLayout mLlTripList;

    private LinearLayoutManager layoutManager;
    private BusNumberAdapter adapter;
    /**
     * This is the same list object handed to the adapter in initView. It is cleared and appended
     * in place, never replaced, so notifyDataSetChanged sees every change.
     */
    private List<TripListEntity.TripDataEntity> tripList;

    private String startCityName;//始发
    /**
     * Start from the intent extras and are overwritten by onStationSelected. An empty string here
     * is what a choice of the 全部区域 entry produces.
     */
    private String beginDisCode;//始发区域编码
    private String beginStopName;//始发站点
    private String endCityName;//终点
    private String endDisCode;
    private String endStopName;
    private String endCityCode;
    private String startCityCode;
    /**
     * Kept as text in DateUtil.DATE_FORMAT and parsed back into a Date each time the day moves.
     * The date picker writes it as year-MM-dd with the month and day zero-padded.
     */
    private String tripDate;
    private String tripType;

    private String isSiteQuery;
    /**
     * Server-issued key taken from the last successful trip response and sent back with every
     * later request. onRefresh does not reset it. It starts null, and a null value leaves the key
     * out of the JSON, because JSONObject.put removes a mapping when given null.
     */
    private String tripIdCacheKey;
    /**
     * Next page to request. onRefresh sets it to 1, and the response handler increments it only
     * when the page that came back was full.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * An intent carrying the activity key replaces this default with "4" in onCreate.
     */
    private String orderType = "0";//0 出发时间排序   1  价格排序     2 余票最多
    /**
     * Both bounds stay null until a departure window is chosen, so they are left out of the
     * request. The 不限 choice sets both to empty strings instead.
     */
    private String departStartTime;//出发时间起 HHmm
    private String departEndTime;//出发时间 止 HHmm
    private String beginStopLng;
    private String beginStopLat;
    private String endStopLng;
    private String endStopLat;
    /**
     * Filled by loadStopList with a 全部区域 entry at index 0, followed by the server's districts.
     * Both lists stay null until that request succeeds, which is why the station taps check them
     * and onRefresh requests them again.
     */
    private List<StationRetEntity.CityDataEntity> startCityList;
    private List<StationRetEntity.CityDataEntity> endCityList;
    /**
     * popupStopList is one list instance that is refilled each time a station popup opens.
     * popupCityList is pointed at either startCityList or endCityList.
     */
    private List<StationRetEntity.CityDataEntity> popupCityList = new ArrayList<>();
    private List<StationRetEntity.CityDataEntity.StationDataEntity> popupStopList = new ArrayList<>();
    /**
     * "1" marks a rescheduling flow. In that case companyId is read, added to both requests, and
     * the chosen trip is forwarded along with the contact and ticket extras from this screen's
     * intent.
     */
    private String isReschedule;
    private String companyId;
    /**
     * Built by initPopItems. Their item names double as the values that onItemSelected parses.
     */
    private ArrayList<PopEntity> startTimeItems;
    private ArrayList<PopEntity> sortItems;

    /**
     * The order of steps matters. ButterKnife.bind must run before initVaryView and initView touch
     * the bound views. The extras must be read before initView, because it parses tripDate and
     * sends the first trip request using the route fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_number_list);
        ButterKnife.bind(this);
        initVaryView(mLlTripList);
        // If the intent has no extras, every route field stays null and orderType keeps its
        // default of "0".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startCityName = bundle.getString("startCityName");
            startCityCode = bundle.getString("startCityCode");

            beginDisCode = bundle.getString("beginDisCode");
            beginStopName = bundle.getString("beginStopName");

            endDisCode = bundle.getString("endDisCode");
            endStopName = bundle.getString("endStopName");
            endCityName = bundle.getString("endCityName");
            endCityCode = bundle.getString("endCityCode");

            beginStopLat = bundle.getString("beginStopLat");
            beginStopLng = bundle.getString("beginStopLng");
            endStopLat = bundle.getString("endStopLat");
            endStopLng = bundle.getString("endStopLng");

            tripDate = bundle.getString("tripDate");
            tripType = bundle.getString("tripType");

            isSiteQuery = bundle.getString("isSiteQuery");
            isReschedule = bundle.getString("isReschedule");
            if ("1".equals(isReschedule)) companyId = bundle.getString("companyId");

            // Only the presence of the activity key is checked; its value is never read.
            if (bundle.containsKey("activity")) orderType = "4";
        }
        setupCityDateBar(startCityName, endCityName, null, true);
        // The toolbar's more button opens the shared menu anchored on that button, and the
        // navigation button simply closes this screen.
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(BusNumberListActivity.this, moreImageView);
            }
        });
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The loading view covers the list area until the first trip response calls
        // hideVaryMessage, or until an error or offline view replaces it.
        showVaryLoading();
        initView();
        initPopItems();
        // The stop list request is sent right after the trip request started inside initView.
        // Neither waits for the other, and the replies can arrive in either order.
        loadStopList();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //日期切换视图
        tvNowDay.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(BusNumberListActivity.this);
                // Each child TextView is centred in the switcher's frame. The switcher asks this
                // factory for the two views it alternates between.
                tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                tv.setTextColor(getResources().getColor(R.color.main_blue));
                return tv;
            }
        });
        // The trip day is shown as 今天 when it is today and in the Chinese month-day format
        // otherwise. moveToPrevDate repeats the same rule, while moveToNextDate always uses the
        // month-day format.
        Date date = DateUtil.parseDate(tripDate, DateUtil.DATE_FORMAT);
        if (DateUtil.isSameDay(date, new Date())) {
            tvNowDay.setText("今天");
        } else {
            tvNowDay.setText(DateUtil.formatDate(date, DateUtil.CHINESE_MONTH_DAY_FORMAT));
        }
        layoutManager = new LinearLayoutManager(this);
        // The spinner's end offset is 24dp converted to pixels for this screen; at a density of
        // 2.0 that is 48 px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tripList = new ArrayList<>();
        //适配器
        adapter = new BusNumberAdapter(BusNumberListActivity.this, tripList);
        // The row position comes from the clicked view's tag, cast to int, and indexes tripList
        // directly. It must therefore match the current contents of the list.
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                TripListEntity.TripDataEntity mTripInstItems = tripList.get(pos);
                // ticket_count arrives as a string. A count of zero or less blocks booking with a
                // toast; otherwise the trip and the date go to BusDetailActivity.
                if (Integer.parseInt(mTripInstItems.getTicket_count()) <= 0) {
                    showToast("客官,该车次已售完！请选择其他车次购票");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tripDate", tripDate);
                    bundle.putSerializable("tripInstEntity", mTripInstItems);
                    bundle.putString("isReschedule", isReschedule);
                    // In a rescheduling flow, the contact, payment platform and original ticket
                    // are copied from this screen's own intent extras into the new bundle.
                    if ("1".equals(isReschedule)) {
                        bundle.putString("contactPerson", getIntent().getExtras().getString("contactPerson"));
                        bundle.putString("contactPhone", getIntent().getExtras().getString("contactPhone"));
                        bundle.putString("payPlat", getIntent().getExtras().getString("payPlat"));
                        bundle.putSerializable("ticketInfo", (OrderDetailEntity.OrderItemListEntity) getIntent().getExtras().getSerializable("ticketInfo"));
                    }
                    openActivityWithBundle(BusDetailActivity.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        // Only load-more is wired here, and it requests whatever pageIndex the last response left.
        // XRecyclerView's own pull refresh is disabled just below, so refreshing comes only from
        // the SwipeRefreshLayout.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadTripList();
            }
        });
        mRecyclerView.setPullRefreshEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                R.color.colorPrimary);
        // The swipe must travel 400 pixels before onRefresh fires.
        mSwipeLayout.setDistanceToTriggerSync(400);
        // First trip request, sent with pageIndex at its initial 1 and no cache key.
        loadTripList();
    }

    /**
     * 加载班次列表
     * userSessionId	session Id
     * trip_date	乘车日期	YYYY-MM-DD
     * begin_city_code	始发城市代码
     * begin_dis_code	上车城市所在地区
     * begin_stop_name	上车站名称
     * end_city_code	下车城市代码
     * end_dis_code	下车城市所在地区
     * end_stop_name	下车站名称
     * bus_type	客车类型
     * order_type	排列顺序   0 出发时间排序   1  价格排序       2 余票最多
     * depart_start_time	出发时间范围起     格式HHmm
     * depart_end_time	出发时间范围止     格式HHmm
     * trip_id_cache_key	班次列表缓存键	用于获取更多列表时调用，首次调用可为空
     * page_index 页索引
     */
    private void loadTripList() {
        // Rebuilds the whole query from the current fields on every call, so any field changed
        // before the call is picked up. Only pageIndex and tripIdCacheKey carry state from one
        // request to the next.
        JSONObject tripObj = new JSONObject();
        // A JSONException stops filling the remaining keys, but the request below is still sent
        // with whatever was put so far.
        try {
            tripObj.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            tripObj.put("method", "zte.ttrainservices.trip.triplist");
            tripObj.put("trip_date", tripDate);
            tripObj.put("begin_city_code", startCityCode);
            tripObj.put("begin_dis_code", beginDisCode);
            tripObj.put("begin_stop_name", beginStopName);

            tripObj.put("end_city_code", endCityCode);
            tripObj.put("end_dis_code", endDisCode);
            tripObj.put("end_stop_name", endStopName);

            tripObj.put("begin_stop_lng", beginStopLng);
            tripObj.put("begin_stop_lat", beginStopLat);
            tripObj.put("end_stop_lng", endStopLng);
            tripObj.put("end_stop_lat", endStopLat);
            // company_id is added only in a rescheduling flow. Otherwise the key is absent, not
            // empty.
            if ("1".equals(isReschedule)) {//company_id	改签时使用的车票公司id
                tripObj.put("company_id", companyId);
            }
            tripObj.put("trip_type", tripType);
            tripObj.put("bus_type", "");
            tripObj.put("order_type", orderType);//排列顺序   0 出发时间排序   1  价格排序   2 余票最多
            tripObj.put("depart_start_time", departStartTime);
            tripObj.put("depart_end_time", departEndTime);
            tripObj.put("os_flag", "2");
            tripObj.put("is_site_query", isSiteQuery);
            // The cache key and the page index together select the next page of the server's
            // earlier result. On the first call the key is null and therefore left out.
            tripObj.put("trip_id_cache_key", tripIdCacheKey);
            tripObj.put("page_index", pageIndex);
            tripObj.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline, no request is made. The spinner stops and a retry view appears, whose tap
        // shows the loading view again and calls onRefresh.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The JSON query is sent as the single form parameter param_json, and GsonConverter
            // turns the reply into a TripListEntity before onResponse runs.
            OkHttpUtils.post()
                    .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.busticket.example")
                    .addParams("param_json", tripObj.toString())
                    .build()
                    .execute(new ResponseCallback<TripListEntity>(new GsonConverter()) {

                        @Override
                        public void onResponse(TripListEntity response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Both indicators are stopped so that neither keeps spinning. The
                            // message view then offers a retry that restarts from page one.
                            mRecyclerView.loadMoreComplete();
                            mSwipeLayout.setRefreshing(false);
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryLoading();
                                    onRefresh();
                                }
                            });
                        }

                        // Only error_code "0" is treated as success. Any other code keeps the rows
                        // already shown and toasts the server's message.
                        public void handleResponse(TripListEntity response, int id) {
                            hideVaryMessage();
                            String errorCode = response.getError_code();
                            if ("0".equals(errorCode)) {
                                // The cache key is replaced on every successful reply, even one
                                // whose trip_data is null.
                                tripIdCacheKey = response.getTrip_id_cache_key();
                                if (response.getTrip_data() != null) {
                                    // On page one the old rows are dropped and load-more is
                                    // switched back on, because an earlier short page may have
                                    // turned it off.
                                    if (pageIndex == 1) {
                                        mRecyclerView.setLoadingMoreEnabled(true);
                                        tripList.clear();
                                    }
                                    // A full page advances pageIndex; a shorter one ends paging.
                                    // With pageSize 20, a page of 20 rows means the next load-more
                                    // asks for page 2. A page of 7 rows leaves pageIndex where it
                                    // is and disables load-more.
                                    if (response.getTrip_data().size() >= pageSize) {
                                        pageIndex++;
                                    } else {
                                        mRecyclerView.setLoadingMoreEnabled(false);
                                    }
                                    tripList.addAll(response.getTrip_data());
                                    adapter.notifyDataSetChanged();
                                }
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                                // If the list is still empty after a successful reply, the retry
                                // message is shown instead of a blank list, and its tap reloads
                                // from page one.
                                if (tripList == null || tripList.size() == 0) {
                                    showVaryRetryMessage(true, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showVaryLoading();
                                            onRefresh();
                                        }
                                    });
                                }
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                                String errorMsg = response.getError_msg();
                                showToast(errorMsg);
                            }
                        }
                    });
        } else {
            mSwipeLayout.setRefreshing(false);
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryLoading();
                    onRefresh();
                }
            });
        }
    }

    /**
     * Restarts paging at 1 and sends the query again. The stop list is requested again only while
     * either station list is still missing, for example after the first loadStopList failed.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadTripList();
        if (startCityList == null || startCityList.size() <= 0 ||
                endCityList == null || endCityList.size() <= 0) {
            loadStopList();
        }
    }

    /**
     * 移动到前一天
     */
    private void moveToPrevDate() {
        // A tap during a refresh is dropped. Because the spinner is set before onRefresh below,
        // rapid taps move the date one day per finished load.
        if (mSwipeLayout.isRefreshing()) return;
        Date currentDate = DateUtil.parseDate(tripDate, DateUtil.DATE_FORMAT);
        Date prevDate = DateUtil.addDays(currentDate, -1);
        // The move goes ahead only when DateUtil.daysSince reports zero or less for the previous
        // day's text; otherwise the tap changes nothing.
        int daysSince = DateUtil.daysSince(DateUtil.formatDate(prevDate, DateUtil.DATE_FORMAT), DateUtil.DATE_FORMAT);
        if (daysSince <= 0) {
            // These animations are the reverse of moveToNextDate's bottom_in and top_out, so the
            // slide direction matches the direction the day moved.
            Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);
            Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
            tvNowDay.setInAnimation(inAnim);
            tvNowDay.setOutAnimation(outAnim);
            if (DateUtil.isSameDay(prevDate, new Date())) {
                tvNowDay.setText("今天");
            } else {
                tvNowDay.setText(DateUtil.formatDate(prevDate, DateUtil.CHINESE_MONTH_DAY_FORMAT));
            }
            // tripDate must be updated before onRefresh, which reads it when building the query.
            tripDate = DateUtil.formatDate(prevDate, DateUtil.DATE_FORMAT);
            // Setting the spinner here also makes the guard at the top return early until a
            // response or an error clears it.
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 移动到下一天
     */
    private void moveToNextDate() {
        // There is no upper limit on the date here: each accepted tap moves exactly one day
        // forward.
        if (mSwipeLayout.isRefreshing()) return;
        Date currentDate = DateUtil.parseDate(tripDate, DateUtil.DATE_FORMAT);
        Date nextDate = DateUtil.addDays(currentDate, 1);
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);
        tvNowDay.setInAnimation(inAnim);
        tvNowDay.setOutAnimation(outAnim);
        tvNowDay.setText(DateUtil.formatDate(nextDate, DateUtil.CHINESE_MONTH_DAY_FORMAT));
        tripDate = DateUtil.formatDate(nextDate, DateUtil.DATE_FORMAT);
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * A single handler serves all seven views bound by the view binder, and the view id picks the
     * action.
     */
    @OnClick({R.id.tv_prev_date, R.id.tv_next_date, R.id.ll_bus_date,
            R.id.tv_start_time, R.id.tv_station_sort,
            R.id.tv_start_station, R.id.tv_end_station})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_prev_date:
                moveToPrevDate();
                break;
            case R.id.tv_next_date:
                moveToNextDate();
                break;
            case R.id.ll_bus_date:
                // The picker opens on the device's current date, not on tripDate.
                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR);
                int month1 = calendar1.get(Calendar.MONTH);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // tvNowDay is null once the views are unbound, so a date chosen after that
                        // is ignored.
                        if (tvNowDay != null) {
                            // monthOfYear is zero-based and both parts are padded to two digits.
                            // For example, monthOfYear 2 and dayOfMonth 5 show 03月05日 and give a
                            // tripDate ending in -03-05.
                            DecimalFormat decimalFormat = new DecimalFormat("00");
                            String month = decimalFormat.format((monthOfYear + 1));
                            String day = decimalFormat.format(dayOfMonth);
                            tvNowDay.setText(month + "月" + day + "日");
                            tripDate = year + "-" + month + "-" + day;
                            mSwipeLayout.setRefreshing(true);
                            onRefresh();
                        }
                    }
                }, year1, month1, day1).show();
                break;
            case R.id.tv_start_time:
                // The label turns blue while its popup is open, and the dismiss listener sets it
                // back.
                mTvStartTime.setTextColor(getResources().getColor(R.color.main_blue));
                // The last argument comes back as popId in onItemSelected: 0 for the departure
                // window and 1 for the sort order.
                PopEntityPopup pop = new PopEntityPopup(this, startTimeItems, 0);
                pop.setOnEntitySelectedListener(this);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTvStartTime.setTextColor(getResources().getColor(R.color.text_light));
                    }
                });
                // The list's measured height becomes the upward offset in showSortPopup, so the
                // popup's bottom edge meets the top of llSort.
                int offset = StringUtils.getListViewHeight(pop.getListView());
                showSortPopup(llSort, pop, offset);
                break;
            case R.id.tv_station_sort:
                mTvStationSort.setTextColor(getResources().getColor(R.color.main_blue));
                PopEntityPopup pop1 = new PopEntityPopup(this, sortItems, 1);
                pop1.setOnEntitySelectedListener(this);
                pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTvStationSort.setTextColor(getResources().getColor(R.color.text_light));
                    }
                });
                int offset1 = StringUtils.getListViewHeight(pop1.getListView());
                showSortPopup(llSort, pop1, offset1);
                break;
            case R.id.tv_start_station:
                // Before loadStopList has succeeded the list is null or empty, so the tap only
                // asks the user to refresh.
                if (startCityList == null || startCityList.size() <= 0) {
                    showToast("客官请刷新页面后再来~");
                    return;
                }
                tvStartStation.setTextColor(getResources().getColor(R.color.main_blue));
                // popupStopList is refilled with the stops of index 0, the 全部区域 entry that holds
                // every stop, so the popup opens showing all stations.
                popupCityList = startCityList;
                popupStopList.clear();
                popupStopList.addAll(startCityList.get(0).getStop_data());
                // popId 0 here, and 1 for the end station, tells onStationSelected which side of
                // the route to update.
                StationPopupWindow popup = new StationPopupWindow(this, popupCityList, popupStopList, 0);
                popup.setOnStationSelectedListener(this);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvStartStation.setTextColor(getResources().getColor(R.color.text_light));
                    }
                });
                int offset2 = StringUtils.getListViewHeight(popup.getListView());
                showStationPopup(llSort, popup, offset2);
                break;
            case R.id.tv_end_station:
                if (endCityList == null || endCityList.size() <= 0) {
                    showToast("客官请刷新页面后再来~");
                    return;
                }
                mTvEndStation.setTextColor(getResources().getColor(R.color.main_blue));
                popupCityList = endCityList;
                popupStopList.clear();
                popupStopList.addAll(endCityList.get(0).getStop_data());
                StationPopupWindow pop3 = new StationPopupWindow(this, popupCityList, popupStopList, 1);
                pop3.setOnStationSelectedListener(this);
                pop3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTvEndStation.setTextColor(getResources().getColor(R.color.text_light));
                    }
                });
                int offset3 = StringUtils.getListViewHeight(pop3.getListView());
                showStationPopup(llSort, pop3, offset3);
                break;
        }
    }

    /**
     * Places the popup with its left edge at the anchor's screen x and its top offset pixels above
     * the anchor's top. For example, an anchor at y 900 with an offset of 300 puts the popup at y
     * 600. A null anchor or a popup that is already showing is skipped.
     */
    public void showSortPopup(View v, PopEntityPopup pop, int offset) {
        if (v == null) return;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if (pop != null && !pop.isShowing()) {
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - offset);
        }
    }

    /**
     * Uses the same placement rule as showSortPopup, applied to the station popup.
     */
    public void showStationPopup(View v, StationPopupWindow popup, int offset) {
        if (v == null) return;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - offset);
        }
    }

    /**
     * Marks the first entry of each list as selected, matching the starting state of no departure
     * window and time ordering. The window labels must keep the exact HH:MM~HH:MM shape, because
     * onItemSelected cuts them by character position.
     */
    private void initPopItems() {
        startTimeItems = new ArrayList<>();
        PopEntity item = new PopEntity();
        item.setItemName("不限");
        item.setSelected(true);
        startTimeItems.add(item);
        PopEntity item1 = new PopEntity();
        item1.setItemName("05:00~08:00");
        startTimeItems.add(item1);
        PopEntity item2 = new PopEntity();
        item2.setItemName("08:00~10:00");
        startTimeItems.add(item2);
        PopEntity item3 = new PopEntity();
        item3.setItemName("10:00~12:00");
        startTimeItems.add(item3);
        PopEntity item4 = new PopEntity();
        item4.setItemName("12:00~14:00");
        startTimeItems.add(item4);
        PopEntity item5 = new PopEntity();
        item5.setItemName("14:00~16:00");
        startTimeItems.add(item5);
        PopEntity item6 = new PopEntity();
        item6.setItemName("16:00~18:00");
        startTimeItems.add(item6);
        PopEntity item7 = new PopEntity();
        item7.setItemName("18:00~20:00");
        startTimeItems.add(item7);
        PopEntity item8 = new PopEntity();
        item8.setItemName("20:00~22:00");
        startTimeItems.add(item8);
        PopEntity item9 = new PopEntity();
        // The last window gives departEndTime 2400, not 0000.
        item9.setItemName("22:00~24:00");
        startTimeItems.add(item9);

        sortItems = new ArrayList<>();
        PopEntity item10 = new PopEntity();
        item10.setItemName("时间");
        item10.setSelected(true);
        sortItems.add(item10);
        PopEntity item11 = new PopEntity();
        item11.setItemName("价格");
        sortItems.add(item11);
    }

    /**
     * Fetches the districts and stops for both ends of the route in one request. It does not check
     * the network first, and on error it only logs. The station lists then stay null, so the next
     * onRefresh tries again.
     */
    private void loadStopList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            obj.put("begin_city_code", startCityCode);
            obj.put("end_city_code", endCityCode);
            obj.put("trip_date", tripDate);
            obj.put("trip_type", tripType);
            if ("1".equals(isReschedule)) obj.put("company_id", companyId);
            obj.put("query_type", "0");
            obj.put("method", "zte.ttrainservices.trip.stop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.busticket.example")
                .addParams("param_json", obj.toString())
                .build()
                .execute(new ResponseCallback<StationRetEntity>(new GsonConverter()) {

                    @Override
                    public void onResponse(StationRetEntity response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void handleResponse(StationRetEntity response, int id) {
                        String errorCode = response.getError_code();
                        if ("0".equals(errorCode)) {
                            // A 全部区域 district with an empty code and the union of every district's
                            // stops is placed first. Picking it sends an empty district code, and
                            // it is the entry the station popups open on.
                            StationRetEntity.CityDataEntity onCities = new StationRetEntity.CityDataEntity();
                            onCities.setDistrict_code("");
                            onCities.setDistrict_name("全部区域");
                            List<StationRetEntity.CityDataEntity.StationDataEntity> stationDataEntityList1 = new ArrayList<>();
                            for (StationRetEntity.CityDataEntity cityData : response.getOn_city_data()) {
                                stationDataEntityList1.addAll(cityData.getStop_data());
                            }
                            onCities.setStop_data(stationDataEntityList1);
                            // The lists are replaced rather than cleared, so a popup already built
                            // on the old list keeps showing it.
                            startCityList = new ArrayList<>();
                            startCityList.add(onCities);
                            startCityList.addAll(response.getOn_city_data());

                            // The alighting side is built the same way from off_city_data.
                            StationRetEntity.CityDataEntity offCities = new StationRetEntity.CityDataEntity();
                            offCities.setDistrict_code("");
                            offCities.setDistrict_name("全部区域");
                            List<StationRetEntity.CityDataEntity.StationDataEntity> stationDataEntityList2 = new ArrayList<>();
                            for (StationRetEntity.CityDataEntity cityData : response.getOff_city_data()) {
                                stationDataEntityList2.addAll(cityData.getStop_data());
                            }
                            offCities.setStop_data(stationDataEntityList2);
                            endCityList = new ArrayList<>();
                            endCityList.add(offCities);
                            endCityList.addAll(response.getOff_city_data());
                        } else {
                            String errorMsg = response.getError_msg();
                            showToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * Turns a popup choice into query fields and then refreshes from page one. For popId 0,
     * 08:00~10:00 loses its colons and becomes 0800~1000, so substring(0, 4) gives 0800 and
     * substring(5) gives 1000. 不限 clears both bounds.
     */
    @Override
    public void onItemSelected(View view, String itemName, int popId) {
        if (popId == 0) {
            if ("不限".equals(itemName)) {
                departStartTime = "";
                departEndTime = "";
            } else {
                String replace = itemName.replace(":", "");
                departStartTime = replace.substring(0, 4);
                departEndTime = replace.substring(5, replace.length());
            }
        } else if (popId == 1) {
            if ("时间".equals(itemName)) {
                orderType = "0";
            } else if ("价格".equals(itemName)) {
                orderType = "1";
            } else if ("余票最多".equals(itemName)) {
                orderType = "2";
            }
        }
        // Any filter change sets isSiteQuery to "0", replacing the intent's value for all later
        // requests.
        isSiteQuery = "0";
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * popId 0 updates the boarding side and 1 the alighting side. A null district keeps the
     * previous district code. A null station, or one named 全部区域, clears the stop name so that only
     * the district filters.
     */
    @Override
    public void onStationSelected(View view, StationRetEntity.CityDataEntity cityDataEntity, StationRetEntity.CityDataEntity.StationDataEntity stationDataEntity, int popId) {
        if (popId == 0) {
            if (cityDataEntity != null) {
                beginDisCode = cityDataEntity.getDistrict_code();
            }
            if (stationDataEntity != null && !"全部区域".equals(stationDataEntity.getStop_name())) {
                beginStopName = stationDataEntity.getStop_name();
            } else {
                beginStopName = "";
            }
        } else if (popId == 1) {
            if (cityDataEntity != null) {
                endDisCode = cityDataEntity.getDistrict_code();
            }
            if (stationDataEntity != null && !"全部区域".equals(stationDataEntity.getStop_name())) {
                endStopName = stationDataEntity.getStop_name();
            } else {
                endStopName = "";
            }
        }
        // Like onItemSelected, this switches isSiteQuery to "0", shows the spinner so date taps
        // wait, and reloads from page one.
        isSiteQuery = "0";
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }
}
