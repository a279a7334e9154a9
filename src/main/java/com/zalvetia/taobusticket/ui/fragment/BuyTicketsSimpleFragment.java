/*
 * A bus ticket search screen. The user picks a route, a travel date, a departure time window and
 * boarding or alighting stops, and the fragment pages through matching trips returned by a single
 * router endpoint. Every server call posts a JSON string under param_json that names the remote
 * method and the saved session id, and the reply is handled in a callback. The current selection
 * lives in shared fields (city and district codes, stops, time window, date, isSiteQuery,
 * pageIndex). Every picker writes to those fields and then calls onRefresh, which resets to page
 * one and calls loadTripList once both city codes are set. Until a route is chosen a hot-lines
 * list is shown; choosing a route switches to the filter bar and trip list.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.model.MsgEntity;
import com.zalvetia.taobusticket.bean.HomeActivityEntity;
import com.zalvetia.taobusticket.bean.HotLineEntity;
import com.zalvetia.taobusticket.bean.ListDialogEntity;
import com.zalvetia.taobusticket.bean.TripCityEntity;
import com.zalvetia.taobusticket.bean.TripListEntity;
import com.zalvetia.taobusticket.bean.StationRetEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.BusDetailActivity;
import com.zalvetia.taobusticket.ui.adapter.BannerViewPageAdapter;
import com.zalvetia.taobusticket.ui.adapter.BuyTicketsSimpleHotLineAdapter;
import com.zalvetia.taobusticket.ui.adapter.BuyTicketsSimpleLineAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.view.CButtomLinesListDialog;
import com.zalvetia.taobusticket.view.CButtomListDialog;
import com.zalvetia.taobusticket.view.CButtomStationsListDialog;
import com.zalvetia.taobusticket.view.DatePickerDialog2;
import com.zalvetia.taobusticket.view.SwipeViewPager;
import com.zalvetia.taobusticket.view.WrapHeightListView;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the swipe layout's refresh listener, so a pull gesture ends up in onRefresh.
 */
public class BuyTicketsSimpleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. The view fields below
     * hold views only between those two calls and are null afterwards.
     */
    Unbinder unbinder;
    @BindView(R.id.swip_viewpage)
    SwipeViewPager swipViewpage;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_start_area)
    TextView tvStartArea;
    @BindView(R.id.iv_exchange)
    ImageView ivExchange;
    @BindView(R.id.tv_end_area)
    TextView tvEndArea;
    @BindView(R.id.lly_area_show)
    LinearLayout llyAreaShow;
    @BindView(R.id.rly_area)
    RelativeLayout rlyArea;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rly_date)
    RelativeLayout rlyDate;
    @BindView(R.id.tv_start_stop)
    TextView tvStartStop;
    @BindView(R.id.tv_end_stop)
    TextView tvEndStop;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.wlv_hot)
    WrapHeightListView wlvHot;
    @BindView(R.id.lly_hot)
    LinearLayout llyHot;
    @BindView(R.id.lly_filter)
    LinearLayout llyFilter;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.xlist)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Travel date in DateUtil.DATE_FORMAT, starting as today. It is sent as trip_date, passed to
     * stop lookups, and forwarded to the detail screen.
     */
    private String tripDate = "";
    private BuyTicketsSimpleLineAdapter lineAdapter;
    private BannerViewPageAdapter bannerAdapter;
    private BuyTicketsSimpleHotLineAdapter hotLineAdapter;
    /**
     * Backing list shared with lineAdapter. It is cleared and refilled in place and the adapter is
     * notified; the list itself is never replaced.
     */
    private List<TripListEntity.TripDataEntity> tripList;
    private LinearLayoutManager layoutManager;
    /**
     * Empty until a route is picked; onRefresh sends no query while either city code is still
     * empty.
     */
    private String beginCityCode = "";
    private String endCityCode = "";
    private String beginCityName = "";
    private String endCityName = "";
    /**
     * Null until a route is picked from the hot list or the lines dialog; sent as begin_dis_code
     * and end_dis_code.
     */
    private String beginDistrictCode;
    private String end_district_code;
    /**
     * Departure window as four-digit HHmm strings, or empty for no limit. Both stay null until the
     * time dialog or a line pick sets them.
     */
    private String departStartTime;
    private String departEndTime;
    /**
     * Start as empty entities so getStop_name can be read for the query before any stop has been
     * chosen.
     */
    private StationRetEntity.CityDataEntity.StationDataEntity beginStop = new StationRetEntity.CityDataEntity.StationDataEntity();
    private StationRetEntity.CityDataEntity.StationDataEntity endStop = new StationRetEntity.CityDataEntity.StationDataEntity();
    /**
     * One-based page number sent with each trip query. onRefresh resets it to 1 and onLoadMore
     * increments it before fetching.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set to "1" after a route is chosen from the hot list or lines dialog, and to "0" after a
     * stop or time window is picked; sent as is_site_query.
     */
    private String isSiteQuery = "1";
    private List<HotLineEntity.ListHotLineBean> hotLines;
    private LoadingDialog loadingDialog;
    private List<TripCityEntity.LineDataBean> lineDataList;
    /**
     * Operating districts keyed by line key, refilled from each district reply. Child positions in
     * the lines dialog index into these lists.
     */
    private Map<String, List<TripCityEntity.OperateDataBean>> operateDataMap;
    /**
     * Banner data shared with bannerAdapter. It is allocated with the fragment so the adapter can
     * be built before any reply arrives.
     */
    private List<HomeActivityEntity.IdxAdvListEntity> advList = new ArrayList<>();


    public static BuyTicketsSimpleFragment newInstance() {
        return new BuyTicketsSimpleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_tickets_simple, container, false);
        unbinder = ButterKnife.bind(this, view);
        // tripDate has to be set before any query can be sent; the label shows it with the today
        // suffix.
        tripDate = DateUtil.formatNow(DateUtil.DATE_FORMAT);
        tvDate.setText(tripDate + "  (今天)");
        hotLines = new ArrayList<>();
        hotLineAdapter = new BuyTicketsSimpleHotLineAdapter(getActivity(), hotLines);
        wlvHot.setAdapter(hotLineAdapter);
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.view_loading));
        lineDataList = new ArrayList<>();
        operateDataMap = new HashMap<>();
        // The recycler and swipe layout are configured before initBannerView sends the advert
        // request. setHotLineMode(true) then starts the hot-lines request and keeps the trip list
        // hidden until a route exists.
        initRecyclerView();
        initBannerView();
        updateExchangeVisibility();
        setHotLineMode(true);
        // Neither list is focusable, so filling them does not move focus onto them.
        wlvHot.setFocusable(false);
        mRecyclerView.setFocusable(false);
        return view;
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter wraps advList directly, so loadAdverts only has to refill that list and notify.
     */
    private void initBannerView() {
        bannerAdapter = new BannerViewPageAdapter(getActivity(), advList);
        swipViewpage.setAdapter(bannerAdapter);
        loadAdverts();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        // 24dp converted to pixels for the current screen; for example, at density 2.0 the spinner
        // sits 48 pixels from the top.
        int distance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mSwipeLayout.setProgressViewOffset(false, 0, distance);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tripList = new ArrayList<>();
        lineAdapter = new BuyTicketsSimpleLineAdapter(getActivity(), tripList);
        mRecyclerView.setAdapter(lineAdapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        // Only the recycler's load-more footer drives paging here; refreshing the first page is
        // left to the swipe layout.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // pull refresh is disabled; the swipe layout handles refreshing
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, so the first scroll to the end
                // asks for page 2.
                pageIndex++;
                loadTripList();
            }
        });
        // With nested scrolling and pull-to-refresh both off on the recycler, the swipe layout's
        // gesture is the only way to refresh.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                R.color.colorPrimary);
        // Raises the drag distance the user must pull before onRefresh fires.
        mSwipeLayout.setDistanceToTriggerSync(400);
        lineAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each row's position as the clicked view's tag, and that
                // position indexes tripList. A ticket count of zero or less shows a toast.
                // Otherwise the trip, the date and a "0" reschedule flag are passed to
                // BusDetailActivity.
                TripListEntity.TripDataEntity entity = tripList.get((Integer) view.getTag());
                if (Integer.parseInt(entity.getTicket_count()) <= 0) {
                    showToast("客官,该车次已售完！请选择其他车次购票");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tripDate", tripDate);
                    bundle.putSerializable("tripInstEntity", entity);
                    bundle.putString("isReschedule", "0");
                    openActivityWithBundle(BusDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * The swap icon appears only when both area labels contain text, since a swap needs two
     * endpoints.
     */
    private void updateExchangeVisibility() {
        if (!tvStartArea.getText().toString().equals("") && !tvEndArea.getText().toString().equals("")) {
            ivExchange.setVisibility(View.VISIBLE);
        } else {
            ivExchange.setVisibility(View.GONE);
        }
    }

    /**
     * Hot mode asks for hot lines and shows only that block. Route mode hides the hot block and
     * shows the filter bar and trip list.
     */
    private void setHotLineMode(boolean hotMode) {
        if (hotMode) {
            loadHotLines();
            llyHot.setVisibility(View.VISIBLE);
            llyFilter.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            llyHot.setVisibility(View.GONE);
            llyFilter.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The item listener is set again on every call. A pick fills both labels as "city
        // district", copies the four codes, leaves hot mode and queries with isSiteQuery "1";
        // stops and the time window keep their earlier values.
        wlvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvStartArea.setText(hotLines.get(position).getBegin_city_name() + " " + hotLines.get(position).getBegin_district_name());
                tvEndArea.setText(hotLines.get(position).getEnd_city_name() + " " + hotLines.get(position).getEnd_district_name());
                beginCityCode = hotLines.get(position).getBegin_city_code();
                endCityCode = hotLines.get(position).getEnd_city_code();
                beginDistrictCode = hotLines.get(position).getBegin_district_code();
                end_district_code = hotLines.get(position).getEnd_district_code();
                updateExchangeVisibility();
                setHotLineMode(false);
                isSiteQuery = "1";
                loadTripList();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only requests sent with tag(this), which are the trip queries, are cancelled here, and
        // this happens before the bindings are cleared.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    @OnClick({R.id.tv_start_stop, R.id.tv_end_stop, R.id.iv_exchange, R.id.tv_start_time, R.id.rly_date, R.id.rly_area})
    public void onViewClicked(View view) {
        // The stop pickers send query type "2" for boarding and "1" for alighting, and the boolean
        // tells the dialog which side is being chosen.
        switch (view.getId()) {
            case R.id.tv_start_stop:
                loadStops(beginCityCode, endCityCode, tripDate, "2", true);
                break;
            case R.id.tv_end_stop:
                loadStops(beginCityCode, endCityCode, tripDate, "1", false);
                break;
            case R.id.iv_exchange:
                // Every begin/end pair is swapped together (labels, city codes, district codes,
                // names and stops) so the next query describes the reversed trip, which is then
                // reloaded from page one.
                String startArea = tvStartArea.getText().toString();
                tvStartArea.setText(tvEndArea.getText().toString());
                tvEndArea.setText(startArea);
                String beginCode = beginCityCode;
                beginCityCode = endCityCode;
                endCityCode = beginCode;
                String begin_district_code = beginDistrictCode;
                beginDistrictCode = end_district_code;
                end_district_code = begin_district_code;
                String begin_name = beginCityName;
                beginCityName = endCityName;
                endCityName = begin_name;
                StationRetEntity.CityDataEntity.StationDataEntity begin_stop = beginStop;
                beginStop = endStop;
                endStop = begin_stop;
                onRefresh();
                break;
            case R.id.tv_start_time:
                showTimeDialog();
                break;
            case R.id.rly_date:
                new DatePickerDialog2(getActivity(), new DatePickerDialog2.DateSelectListener() {
                    @Override
                    public void onDateSelected(DatePicker view, String year, String month, String day) {
                            tripDate = year + "-" + month + "-" + day;
                        // The result is compared with today's formatted date to decide whether the
                        // label gets the today suffix.
                        if (tripDate.equals(DateUtil.formatNow(DateUtil.DATE_FORMAT))) {
                            tvDate.setText(tripDate + "  (今天)");
                        } else {
                            tvDate.setText(tripDate);
                        }
                        onRefresh();
                    }
                }).show();
                break;
            case R.id.rly_area:
                loadDistricts("1", "1");
                break;
        }
    }

    private void showTimeDialog() {
        // Item 0 means no limit. Items 1 to 9 are fixed two-hour ranges written as HH:mm~HH:mm,
        // and the click handler slices the chosen item's text by position.
        final CButtomListDialog listDialog = new CButtomListDialog(getActivity());
        ListDialogEntity entity = new ListDialogEntity();
        entity.setName("不限");
        ListDialogEntity entity1 = new ListDialogEntity();
        listDialog.addItem(entity);
        entity1.setName("05:00~08:00");
        ListDialogEntity entity2 = new ListDialogEntity();
        listDialog.addItem(entity1);
        entity2.setName("08:00~10:00");
        listDialog.addItem(entity2);
        ListDialogEntity entity3 = new ListDialogEntity();
        entity3.setName("10:00~12:00");
        listDialog.addItem(entity3);
        ListDialogEntity entity4 = new ListDialogEntity();
        entity4.setName("12:00~14:00");
        listDialog.addItem(entity4);
        ListDialogEntity entity5 = new ListDialogEntity();
        entity5.setName("14:00~16:00");
        listDialog.addItem(entity5);
        ListDialogEntity entity6 = new ListDialogEntity();
        entity6.setName("16:00~18:00");
        listDialog.addItem(entity6);
        ListDialogEntity entity7 = new ListDialogEntity();
        entity7.setName("18:00~20:00");
        listDialog.addItem(entity7);
        ListDialogEntity entity8 = new ListDialogEntity();
        entity8.setName("20:00~22:00");
        listDialog.addItem(entity8);
        ListDialogEntity entity9 = new ListDialogEntity();
        entity9.setName("22:00~24:00");
        listDialog.addItem(entity9);
        listDialog.setItemClickListener(new CButtomListDialog.OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    departEndTime = "";
                    departStartTime = "";
                } else {
                    // For "05:00~08:00", substring(0, 5) gives 05:00 and substring(6) gives 08:00;
                    // removing the colons yields 0500 and 0800.
                    departStartTime = listDialog.getList().get(position).getName().substring(0, 5).replace(":", "");
                    departEndTime = listDialog.getList().get(position).getName().substring(6, listDialog.getList().get(position).getName().length()).replace(":", "");
                }
                listDialog.dismiss();
                // Picking a time window sets the query mode to "0" before reloading from page one.
                isSiteQuery = "0";
                onRefresh();
            }
        });
        listDialog.show();
    }

    private void loadHotLines() {
        JSONObject object = new JSONObject();
        try {
            // The session id comes from preferences and falls back to an empty string when none is
            // saved.
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("method", "zte.ttrainservices.trip.query.hotline");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zhy.http.okhttp.callback.Callback callback = new ResponseCallback<HotLineEntity>(new GsonConverter()) {
            @Override
            public void onResponse(HotLineEntity response, int id) {
                handleHotLines(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            public void handleHotLines(HotLineEntity entity, int id) {
                // Only error code "0" replaces the list. Any other code, or a network error,
                // leaves the current hot lines on screen.
                if ("0".equals(entity.getError_code())) {
                    hotLines.clear();
                    hotLines.addAll(entity.getListHotLine());
                    hotLineAdapter.notifyDataSetChanged();
                }
            }
        };
        // This request has no tag, so onDestroyView does not cancel it.
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachbooking.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(callback);
    }

    private void loadDistricts(String queryType, String isQryLine) {
        // The loading dialog stays up until LineDataCallback dismisses it, which it does on both
        // success and error.
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("query_type", queryType);
            object.put("is_qry_line", isQryLine);
            object.put("method", "zte.ttrainservices.simple.line.district");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zhy.http.okhttp.callback.Callback callback = new LineDataCallback();
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachbooking.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(callback);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden first because loadTripList shows it again. When no route has been
        // chosen yet, a pull simply stops the spinner.
        mSwipeLayout.setRefreshing(false);
        if (!beginCityCode.equals("") && !endCityCode.equals("")) {
            pageIndex = 1;
            loadTripList();
        }
    }

    /**
     * The codes and date are captured when the call is made. isStartStop tells the stations dialog
     * which side the user is picking.
     */
    private void loadStops(final String beginCode, final String endCode, final String date, String queryType, final boolean isStartStop) {
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("query_type", queryType);
            object.put("begin_city_code", beginCode);
            object.put("end_city_code", endCode);
            object.put("trip_date", date);
            object.put("method", "zte.ttrainservices.trip.stop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zhy.http.okhttp.callback.Callback callback = new ResponseCallback<StationRetEntity>(new GsonConverter()) {
            @Override
            public void onResponse(StationRetEntity response, int id) {
                handleStops(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            public void handleStops(final StationRetEntity tripStopEntity, int id) {
                // A non-zero error code prompts the user to pick a route first. If both stop lists
                // are empty, a no-stations toast is shown and no dialog opens.
                if ("0".equals(tripStopEntity.getError_code())) {
                    if (tripStopEntity.getOn_city_data().size() <= 0 && tripStopEntity.getOff_city_data().size() <= 0) {
                        showToast("没有找到相关站点信息");
                    } else {
                        final CButtomStationsListDialog stationsDialog = new CButtomStationsListDialog(getActivity(), tripStopEntity, isStartStop);
                        stationsDialog.setStationClickListener(new CButtomStationsListDialog.OnStationClickListener() {
                            @Override
                            public void onStationClick(View view, int groupPosition, int childPosition, boolean isOnCity) {
                                // A boarding pick replaces beginStop and an alighting pick
                                // replaces endStop; the other stop keeps its earlier value.
                                if (isOnCity) {
                                    beginStop = tripStopEntity.getOn_city_data().get(groupPosition).getStop_data().get(childPosition);
                                } else {
                                    endStop = tripStopEntity.getOff_city_data().get(groupPosition).getStop_data().get(childPosition);
                                }
                                Log.d("StopSelect","cur_end_stop" + endStop.getStop_name() + "cur_start_stop" + beginStop.getStop_name());
                                isSiteQuery = "0";
                                stationsDialog.dismiss();
                                onRefresh();
                            }
                        });
                        stationsDialog.show();
                    }
                } else {
                    showToast("请先选中线路");
                }
            }
        };
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachbooking.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(callback);
    }

    private Map<String, List<TripCityEntity.OperateDataBean>> parseOperateData(String json) {
        Gson g = new GsonBuilder().enableComplexMapKeySerialization().create();
        // The TypeToken keeps the generic element type, so the values come back as lists of
        // OperateDataBean.
        Type mapType = new TypeToken<Map<String, List<TripCityEntity.OperateDataBean>>>() {
        }.getType();
        return g.fromJson(json, mapType);
    }

    private void loadTripList() {
        // The spinner shows for every page, and each reply path clears it together with the
        // load-more footer.
        mSwipeLayout.setRefreshing(true);
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("method", "zte.ttrainservices.trip.triplist");
            object.put("trip_date", tripDate);
            object.put("begin_city_code", beginCityCode);
            object.put("begin_dis_code", beginDistrictCode);
            object.put("begin_stop_name", beginStop.getStop_name());
            object.put("end_city_code", endCityCode);
            object.put("end_dis_code", end_district_code);
            object.put("end_stop_name", endStop.getStop_name());
            object.put("trip_type", "");
            object.put("bus_type", "0");
            object.put("order_type", "4");
            // While the departure times are still null, JSONObject.put removes those keys, so the
            // early queries leave them out. After a reset they are sent as empty strings.
            object.put("depart_start_time", departStartTime);
            object.put("depart_end_time", departEndTime);
            object.put("os_flag", "2");
            object.put("is_site_query", isSiteQuery);
            object.put("page_index", pageIndex);
            object.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zhy.http.okhttp.callback.Callback callback = new ResponseCallback<TripListEntity>(new GsonConverter()) {
            @Override
            public void onResponse(TripListEntity response, int id) {
                // A reply that arrives after onDestroyView finds the bindings nulled and is
                // ignored.
                if (mRecyclerView == null) return;
                handleTripList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (mRecyclerView == null) return;
                mRecyclerView.loadMoreComplete();
                mSwipeLayout.setRefreshing(false);
            }

            public void handleTripList(TripListEntity entity, int id) {
                if ("0".equals(entity.getError_code())) {
                    if (entity.getTrip_data() != null) {
                        // Page one replaces the list and later pages are appended. For example,
                        // page 1 with 10 trips followed by page 2 with 4 leaves 14 rows.
                        if (pageIndex == 1) {
                            tripList.clear();
                        }
                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                        tripList.addAll(entity.getTrip_data());
                        lineAdapter.notifyDataSetChanged();
                        if (tripList == null || tripList.size() == 0){
                            setEmptyVisible(true);
                        }else{
                            setEmptyVisible(false);
                        }
                    } else {
                        // A null trip_data shows the empty view but leaves any rows already in the
                        // list.
                        setEmptyVisible(true);
                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                    }
                } else {
                    // A non-zero error code shows the server's message as a toast after the empty
                    // view and both loading indicators are updated.
                    setEmptyVisible(true);
                    mRecyclerView.loadMoreComplete();
                    mSwipeLayout.setRefreshing(false);
                    showToast(entity.getError_msg());
                }
            }
        };
        // When there is no network, nothing is sent and only the swipe spinner is cleared.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachbooking.example")
                    .addParams("param_json", object.toString())
                    .tag(this)
                    .build()
                    .execute(callback);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1002 returns a date in the "date" extra. It updates the label the same way
        // the date picker does and then reloads.
        if (requestCode == 1002 && data != null) {
            tripDate = data.getStringExtra("date");
            if (tripDate.equals(DateUtil.formatNow(DateUtil.DATE_FORMAT))) {
                tvDate.setText(tripDate + "  (今天)");
            } else {
                tvDate.setText(tripDate);
            }
            onRefresh();
        }
    }

    private void loadAdverts() {
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("method", "zte.params.promotion.req.activityadvqryreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zhy.http.okhttp.callback.Callback callback = new ResponseCallback<HomeActivityEntity>(new GsonConverter()) {
            @Override
            public void onResponse(HomeActivityEntity response, int id) {
                handleAdverts(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            public void handleAdverts(HomeActivityEntity entity, int id) {
                // An empty advert list gets one placeholder entry with an empty image url, so the
                // pager still has a page to show even though the page count passed to it is 0.
                // Auto-scroll starts only when there are more than two adverts.
                if ("0".equals(entity.getError_code())) {
                    if (entity.getIdxAdvList() != null) {
                        advList.clear();
                        advList.addAll(entity.getIdxAdvList());
                        if (entity.getIdxAdvList().size() == 0) {
                            HomeActivityEntity.IdxAdvListEntity advListEntity = new HomeActivityEntity.IdxAdvListEntity();
                            advListEntity.setAtturl("");
                            advList.add(advListEntity);
                        }
                        bannerAdapter.notifyDataSetChanged();
                        swipViewpage.setPageCount(entity.getIdxAdvList().size());
                        if (entity.getIdxAdvList().size() > 2) {
                            //大于两张广告才开启自动播放
                            swipViewpage.startAutoScroll();
                        }
                    }
                    // The top advert is turned back into JSON and posted on the default EventBus
                    // for any subscriber that handles MsgEntity.
                    if (entity.getTopaAdv() != null) {
                        MsgEntity msgEntity = new MsgEntity();
                        msgEntity.setMsg(new Gson().toJson(entity.getTopaAdv()));
                        org.greenrobot.eventbus.EventBus.getDefault().post(msgEntity);
                    }
                }
            }
        };
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachbooking.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(callback);
    }

    /**
     * Takes the raw string reply so line_data and operate_data_order can be pulled apart by hand
     * before Gson converts them.
     */
    public class LineDataCallback extends com.zhy.http.okhttp.callback.StringCallback {
        @Override
        public void onResponse(String response, int id) {
            handleLineData(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void inProgress(float inProgress, long totalSize, int id) {
            LogUtil.logError("inProgress:" + inProgress);
        }

        @Override
        public void onAfter(int id) {
        }

        public void handleLineData(String json, int id) {
            // The dialog is dismissed before the reply is examined, so it closes whatever the
            // content.
            loadingDialog.dismiss();
            if (json != null) {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonObject jo = parser.parse(json).getAsJsonObject();
                // line_data becomes the dialog's group list, and operate_data_order, keyed by line
                // key, supplies each group's children.
                JsonArray lineDataArray = jo.getAsJsonArray("line_data");
                List<TripCityEntity.LineDataBean> dataList = gson.fromJson(lineDataArray.toString(), new TypeToken<List<TripCityEntity.LineDataBean>>() {
                }.getType());
                // Both shared collections are refilled in place because the dialog and its click
                // handler read them after this method returns.
                lineDataList.clear();
                lineDataList.addAll(dataList);
                JsonObject dataObj = jo.getAsJsonObject("operate_data_order");
                String data = dataObj.toString();
                Map<String, List<TripCityEntity.OperateDataBean>> operateMap = parseOperateData(data);
                operateDataMap.clear();
                operateDataMap.putAll(operateMap);
                final CButtomLinesListDialog linesDialog = CButtomLinesListDialog.getInstance(getActivity(), dataList, operateDataMap,
                        tvStartArea.getText().toString(), tvEndArea.getText().toString());
                linesDialog.setItemClickListener(new CButtomLinesListDialog.OnLineChildClickListener() {
                    @Override
                    public void onLineChildClick(View view, int groupPosition, int childPosition) {
                        // Each child district is found through its group: the line_key of group
                        // groupPosition selects a list in operateDataMap, and childPosition picks
                        // the district from it, giving labels of the form "city district".
                        tvStartArea.setText(lineDataList.get(groupPosition).getBegin_city_name() + " " +
                                operateDataMap.get(lineDataList.get(groupPosition).getLine_key()).get(childPosition).getOn_district_name());
                        tvEndArea.setText(lineDataList.get(groupPosition).getEnd_city_name() + " " +
                                operateDataMap.get(lineDataList.get(groupPosition).getLine_key()).get(childPosition).getOff_district_name());
                        beginCityCode = lineDataList.get(groupPosition).getBegin_city_code();
                        endCityCode = lineDataList.get(groupPosition).getEnd_city_code();
                        beginCityName = lineDataList.get(groupPosition).getBegin_city_name();
                        endCityName = lineDataList.get(groupPosition).getEnd_city_name();
                        beginDistrictCode = operateDataMap.get(lineDataList.get(groupPosition).getLine_key()).get(childPosition).getOn_district_code();
                        end_district_code = operateDataMap.get(lineDataList.get(groupPosition).getLine_key()).get(childPosition).getOff_district_code();
                        updateExchangeVisibility();
                        setHotLineMode(false);
                        isSiteQuery = "1";
                        linesDialog.dismiss();
                        // Unlike a hot-line pick, this clears the time window and both stops, so
                        // the new route is queried without filters left over from the previous
                        // one.
                        departEndTime = "";
                        departStartTime = "";
                        endStop = new StationRetEntity.CityDataEntity.StationDataEntity();
                        beginStop = new StationRetEntity.CityDataEntity.StationDataEntity();
                        onRefresh();
                    }
                });
                linesDialog.show();
            }
        }
    }
}
