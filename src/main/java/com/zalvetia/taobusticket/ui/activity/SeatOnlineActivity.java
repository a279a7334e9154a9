/*
 * Shows the seat map for one trip and lets the user pick exactly as many seats as they bought,
 * then submits them against an order. onCreate reads the trip and order values from the intent,
 * prepares the selected-seat strip and posts a seat query. SeatDataCallback parses the reply,
 * builds the grid with the returned column count, flattens the rows into seatCols and marks the
 * seats listed in select_flag as taken. Grid taps toggle a seat and rebuild selectedSeats, a list
 * shared with the selected-seat adapter. The confirm button calls submitSeats, which posts the
 * comma-joined seat numbers and finishes with RESULT_OK on success.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.SeatDataEntity;
import com.zalvetia.taobusticket.bean.SelectSeatNoRetEntity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.OnlineSelectedSeatAdapter;
import com.zalvetia.taobusticket.ui.adapter.SeatInfoViewAdapter;
import com.zalvetia.taobusticket.ui.adapter.SeatSortAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @ClassName: SeatOnlineActivity
 * @Description: Activity 在线选座
 *
 */
public class SeatOnlineActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.tv_bus_no)
    TextView tvBusNo;
    @BindView(R.id.tv_bus_seat_num)
    TextView tvBusSeatNum;
    @BindView(R.id.tv_optional_seat_num)
    TextView tvOptionalSeatNum;
    @BindView(R.id.sort_recyclerview)
    RecyclerView mSortRecyclerview;
    @BindView(R.id.seat_info_recyclerview)
    RecyclerView mSeatInfoRecyclerview;
    @BindView(R.id.select_seat_recyclerview)
    RecyclerView mSelectedRecyclerview;
    @BindView(R.id.tv_selected_seat_num)
    TextView tvSelectedSeatNum;
    @BindView(R.id.tv_confirm_seat)
    TextView tvConfirmSeat;
    @BindView(R.id.ll_selected_seat)
    LinearLayout mLlSelectedSeat;
    /**
     * Trip and order values copied from the intent extras in onCreate; they stay null when the
     * intent carries no extras.
     */
    private String tripDate;
    private String tripInstId;//班次
    private String areaId;
    private String orderId;
    /**
     * Kept as a string and parsed at every check; it caps how many seats can be selected and must
     * equal the selected count on submit.
     */
    private String ticketNum;//购票数量
    private SeatSortAdapter sortAdapter;
    private SeatInfoViewAdapter seatInfoAdapter;
    private OnlineSelectedSeatAdapter selectedSeatAdapter;
    private LinearLayoutManager sortLayoutManager;
    private GridLayoutManager seatLayoutManager;
    /**
     * One entry per seat row, holding the row index 0..n-1, shown beside the grid by the sort
     * adapter.
     */
    private List<Integer> sortIndexes;//序号
    /**
     * Holds every seat of every row in row order, so when each row has colCount entries, grid
     * position p is row p / colCount and column p % colCount.
     */
    private ArrayList<SeatDataEntity.SeatColBean> seatCols = new ArrayList<>();//初始化数据源
    /**
     * Shared with selectedSeatAdapter, so it is cleared and refilled in place rather than
     * replaced; a new list would leave that adapter showing stale data.
     */
    private ArrayList<SeatDataEntity.SeatColBean> selectedSeats = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Only a default; parseSeatResponse overwrites it from col_num before initView builds the
     * grid.
     */
    private int colCount = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_online);
        ButterKnife.bind(this);
        setupTitleBar("在线选座", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle b = getIntent().getExtras();
        if (b != null) {
            tripDate = b.getString("tripDate");//发车日期
            tripInstId = b.getString("tripInstId");
            areaId = b.getString("areaId");
            orderId = b.getString("orderId");
            ticketNum = b.getString("ticketNum");
        }
        // The dialog stays up until the seat reply or an error arrives, and both of those paths
        // dismiss it.
        loadingDialog = new LoadingDialog(this, getString(R.string.view_loading));
        loadingDialog.show();
        // The selected strip can be set up before the request because it depends only on
        // selectedSeats, while the seat grid must wait for the column count in the reply.
        initSelectedRecycler();
        loadSeats();
    }

    /**
     * Builds the row-index list and the seat grid. It is called from the response handler because
     * GridLayoutManager takes colCount when it is constructed.
     */
    private void initView() {
        sortLayoutManager = new LinearLayoutManager(this);
        sortLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSortRecyclerview.setHasFixedSize(true);
        mSortRecyclerview.setNestedScrollingEnabled(false);
        mSortRecyclerview.setLayoutManager(sortLayoutManager);
        sortIndexes = new ArrayList<>();
        sortAdapter = new SeatSortAdapter(this, sortIndexes);
        mSortRecyclerview.setAdapter(sortAdapter);

        seatLayoutManager = new GridLayoutManager(this, colCount);
        seatLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSeatInfoRecyclerview.setLayoutManager(seatLayoutManager);
        mSeatInfoRecyclerview.setNestedScrollingEnabled(false);
        mSeatInfoRecyclerview.setHasFixedSize(true);
        // A new list replaces the field, so the adapter and the tap listener below share the same
        // instance, which the response then fills.
        seatCols = new ArrayList<>();
        seatInfoAdapter = new SeatInfoViewAdapter(this, seatCols);
        seatInfoAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seat adapter is expected to tag each seat view with its position in
                // seatCols.
                int position = (int) view.getTag();
                SeatDataEntity.SeatColBean seatBean = seatCols.get(position);
                // Status "1" means taken (the select_flag pass sets it), and an empty number marks
                // a gap with no seat; taps on either do nothing.
                if ("1".equals(seatBean.getSeatStatus()) || StringUtil.isEmpty(seatBean.getNo())) {
                    return;//已占用或无座
                } else {
                    if (seatBean.isSelected()) {
                        seatBean.setSelected(false);
                    } else {
                        // Example: with ticketNum "2" and two seats already chosen, a third tap
                        // shows the limit toast and leaves the selection unchanged. Deselecting is
                        // never blocked.
                        if (selectedSeats.size() >= Integer.parseInt(ticketNum)) {
                            showToast("您此张订单最多可选择" + ticketNum + "个座位");
                            return;
                        } else {
                            seatBean.setSelected(true);
                        }
                    }
                    // Rebuilding from seatCols keeps selectedSeats in grid order whatever order
                    // the seats were tapped in.
                    selectedSeats.clear();
                    for (SeatDataEntity.SeatColBean colBean : seatCols) {
                        if (colBean.isSelected()) {
                            selectedSeats.add(colBean);
                        }
                    }
                    seatInfoAdapter.notifyDataSetChanged();
                    selectedSeatAdapter.notifyDataSetChanged();
                }

            }
        });
        mSeatInfoRecyclerview.setAdapter(seatInfoAdapter);//加载座位的数据适配器

    }

    private void initSelectedRecycler() {
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this);
        selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectedRecyclerview.setLayoutManager(selectedLayoutManager);
        selectedSeatAdapter = new OnlineSelectedSeatAdapter(this, selectedSeats);
        selectedSeatAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mSelectedRecyclerview.setAdapter(selectedSeatAdapter);//加载已选座位的数据适配器

    }

    private void loadSeats() {
        // The request body is a JSON object sent as the single form field param_json, and its
        // method entry selects the seat-map query.
        JSONObject jsonObject = new JSONObject();
        try {
            com.zalvetia.taobusticket.ui.base.SpHelper prefs = TaoApplication.getInstance().getPrefs();
            // Falls back to an empty session id when none is stored.
            String userSessionId = prefs.getString("userSessionId", "");
            jsonObject.put("userSessionId", userSessionId);
            jsonObject.put("trip_date", tripDate);
            jsonObject.put("trip_inst_id", tripInstId);
            jsonObject.put("area_id", areaId);
            jsonObject.put("method", "zte.ttrainservices.trip.tripinstseat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.coachticket.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachticket.example")
                .addParams("param_json", jsonObject.toString())
                .build().execute(new SeatDataCallback());
    }

    public class SeatDataCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int i) {

        }

        @Override
        public void onAfter(int i) {

        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            // On failure the dialog is closed without a retry, so the grid stays empty.
            loadingDialog.dismiss();
        }

        @Override
        public void inProgress(float inProgress, long totalSize, int id) {
            LogUtil.logError("inProgress:" + inProgress);
        }

        @Override
        public void onResponse(String response, int id) {
            String json = response;
            parseSeatResponse(json,id);
        }
        public void parseSeatResponse(String json, int id){
            // Closed before parsing, so the dialog is gone even if the parsing below throws.
            loadingDialog.dismiss();
            if (json != null) {
                Gson gson = new Gson();
                JsonObject seatData = new JsonParser().parse(json).getAsJsonObject();//原始的座位数据
                JsonObject select_flag = seatData.getAsJsonObject("select_flag");
                JsonObject seat_info_obj = seatData.getAsJsonObject("seat_info_obj");
                JsonArray seat_row_array = seat_info_obj.getAsJsonArray("seat_row");
                // col_num must be read before initView, which sizes the grid with it.
                colCount = seat_info_obj.get("col_num").getAsInt();

                tvBusNo.setText(seatData.get("trip_code").getAsString());
                tvBusSeatNum.setText(seatData.get("max_en_seat_count").getAsString());
                tvOptionalSeatNum.setText(seatData.get("en_seat_count").getAsString());
                initView();
                List<SeatDataEntity> dataList = new ArrayList<>();
                for (JsonElement jsonElement : seat_row_array) {
                    SeatDataEntity entity = gson.fromJson(jsonElement, new TypeToken<SeatDataEntity>() {
                    }.getType());
                    dataList.add(entity);
                }
                int listSize = dataList.size();
                // Each row's seat_col entries are appended in turn. For example, two rows of five
                // give seatCols positions 0-9 and sortIndexes [0, 1].
                if (listSize > 0) {
                    for (int i = 0; i < listSize; i++) {
                        seatCols.addAll(dataList.get(i).getSeat_col());
                        sortIndexes.add(i);
                    }
                }
                // select_flag 中的座位已被占用，标记为不可选
                Map<String, String> flagMap = parseJsonMap(select_flag.toString());
                // Only the map keys matter here, and each key is compared with every seat number,
                // so a seat listed in select_flag becomes status "1" and cannot be tapped.
                Iterator<Map.Entry<String, String>> iterator = flagMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    for (SeatDataEntity.SeatColBean data : seatCols) {
                        if (entry.getKey().equals(data.getNo())) {
                            data.setSeatStatus("1");
                        }
                    }
                }
                // Both adapters are refreshed only after seatCols and sortIndexes are fully filled
                // and the taken seats are marked.
                seatInfoAdapter.notifyDataSetChanged();
                sortAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 提交选择的座位
     */

    private void submitSeats() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        // The selected count must equal ticketNum exactly. For example, ticketNum "2" with one
        // seat chosen shows the toast and sends nothing.
        if (selectedSeats.size() > 0 && Integer.parseInt(ticketNum) == selectedSeats.size()) {
            // Seat numbers are joined with commas in grid order, so seats "5" and "6" become
            // "5,6".
            for (SeatDataEntity.SeatColBean colBean : selectedSeats) {
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append(",");
                }
                stringBuilder.append(colBean.getNo());
            }
        } else {
            showToast("选择的座位数量需与您购票数相符");
            return;
        }
        // The body follows loadSeats but names the date trip_run_date and adds order_id and
        // seat_nos.
        JSONObject jsonObject = new JSONObject();
        try {
            com.zalvetia.taobusticket.ui.base.SpHelper prefs = TaoApplication.getInstance().getPrefs();
            String userSessionId = prefs.getString("userSessionId", "");
            jsonObject.put("userSessionId", userSessionId);
            jsonObject.put("trip_run_date", tripDate);
            jsonObject.put("trip_inst_id", tripInstId);
            jsonObject.put("order_id", orderId);
            jsonObject.put("seat_nos", stringBuilder.toString());
            jsonObject.put("method", "zte.ttrainservices.trip.seatSelect");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.coachticket.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachticket.example")
                .addParams("param_json", jsonObject.toString())
                .build().execute(new ResponseCallback<SelectSeatNoRetEntity>(new GsonConverter()) {

            @Override
            public void onResponse(SelectSeatNoRetEntity response, int id) {
                // An error_code of "0" means success: the server message is shown, RESULT_OK goes
                // back to the caller and the screen closes. Any other code only shows the message
                // and keeps the selection.
                if ("0".equals(response.getError_code())) {
                    showToast(response.getError_msg());
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showToast(response.getError_msg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged; the user sees no toast and can tap confirm
                // again.
                e.printStackTrace();
            }
        });
    }

    /**
     * Reads a flat JSON object into a map from key to string value; parseSeatResponse then uses
     * only the keys.
     */
    private static Map<String, String> parseJsonMap(String JsonStr) {
        Gson gson;
        {
            GsonBuilder builder = new GsonBuilder();
            builder.enableComplexMapKeySerialization();
            gson = builder.create();
        }
        Map<String, String> retMap = gson.fromJson(JsonStr,
                new TypeToken<Map<String, String>>() {
                }.getType());
        return retMap;
    }

    /**
     * The generated binder calls this through its debouncing listener whenever the confirm view is
     * tapped.
     */
    @OnClick(R.id.tv_confirm_seat)
    public void onClick() {
        submitSeats();
    }
}
