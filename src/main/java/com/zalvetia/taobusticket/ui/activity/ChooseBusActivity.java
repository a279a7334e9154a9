/*
 * Lets the user choose how many vehicles of each seat capacity to book for a charter reservation,
 * then saves that choice to the server. onCreate reads the reservation id, the rider count and any
 * earlier choice from the intent extras. initView turns the earlier choice into running totals,
 * and loadBusFares fills the shared fareSettings list that the adapter shows. Plus and minus
 * clicks change one entry's selected count and both totals together. Confirm posts
 * capacity-to-count pairs and passes the server's updated reservation back to the calling screen.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.BookCharterRetEntity;
import com.zalvetia.taobusticket.bean.BusFareRetEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.ChooseBusAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车辆
 */
public class ChooseBusActivity extends BaseSwipeBackCompatActivity {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.choose_bus_recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_passenger_num)
    TextView tvPassengerNum;
    @BindView(R.id.tv_choose_bus_num)
    TextView tvChooseBusNum;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private LoadingDialog loadingDialog;
    /**
     * Total number of vehicles chosen. It starts from the earlier choice in initView and moves by
     * one on each plus tap or on each minus tap above zero.
     */
    private int selectedVehicleCount = 0;//已选车辆
    /**
     * Sum of capacity times count over the choice. For example, two 33-seat vehicles and one
     * 45-seat vehicle give 33*2 + 45 = 111.
     */
    private int availableSeats = 0; //可用车座数

    private LinearLayoutManager layoutManager;
    /**
     * This same list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never replaced.
     */
    private List<BusFareRetEntity.FareSettingsEntity> fareSettings;

    private String vehicles;
    private String passNumber;//乘车人数
    private String reservationId;//预约Id
    private ChooseBusAdapter adapter;
    /**
     * Earlier choice, keyed by seat capacity as text with counts as values. initView replaces it
     * with the parsed extra and then gives it to the adapter.
     */
    private Map<String, Object> selectedVehicles = new HashMap<>();//已选车辆
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bus);
        ButterKnife.bind(this);
        initVaryView(mFlContent);
        // The extras are optional. Without them the three strings stay null and initView skips the
        // parsing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vehicles = bundle.getString("vehicles");
            passNumber = bundle.getString("passNumber");
            reservationId = bundle.getString("reservationId");
        }
        setupTitleBar("选择车辆", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The loading state stays visible until loadBusFares reaches a reply or an error.
        showVaryLoading();
        loadingDialog = new LoadingDialog(this, getString(R.string.common_submit));
        initView();
    }

    private void initView() {
        Gson gson = new Gson();
        if (StringUtil.isNotEmpty(vehicles)) {
            // Parsing into the raw HashMap class gives Gson no value type, so every JSON number
            // comes back as a Double; that is why each value is cast to double below.
            selectedVehicles = gson.fromJson(vehicles, selectedVehicles.getClass());
            for (Map.Entry<String, Object> entry : selectedVehicles.entrySet()) {
                System.out.println(entry.getKey() + "--->" + entry.getValue());
                // For {"33":2,"45":1}, the count becomes 2 + 1 = 3 and the seats 33*2 + 45*1 =
                // 111. Keys must be integer text, or Integer.valueOf throws NumberFormatException.
                double values = (double) entry.getValue();
                Double num= values;
                selectedVehicleCount = selectedVehicleCount + num.intValue(); //已选车辆数量
                availableSeats += Integer.valueOf(entry.getKey()) * num.intValue(); //可用车座
            }

        }
        tvPassengerNum.setText("乘车人数：" + passNumber + ", ");
        tvChooseBusNum.setText("已选车辆  " + selectedVehicleCount + ",");
        tvPersonNum.setText("可乘坐人数 " + availableSeats);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        fareSettings = new ArrayList<>();
        adapter = new ChooseBusAdapter(this, fareSettings, selectedVehicles);
        adapter.setMinusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked button's tag is read as a position in fareSettings, so it must be a
                // valid index into the current list.
                BusFareRetEntity.FareSettingsEntity entity = fareSettings.get((Integer) v.getTag());
                int selectNums = entity.getSelectNums();
                // A row already at zero is left unchanged, so a minus tap never takes its count
                // below zero or changes the totals.
                if (selectNums != 0) {
                    entity.setSelectNums(--selectNums);
                    selectedVehicleCount = selectedVehicleCount -1;//已选车辆
                    availableSeats = availableSeats -  entity.getVehicleCap(); //可用车座
                    tvChooseBusNum.setText("已选车辆  " + selectedVehicleCount + ",");
                    tvPersonNum.setText("可乘坐人数 " + availableSeats);
                }
                adapter.disablePrefill();
            }
        });
        adapter.setPlusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusFareRetEntity.FareSettingsEntity entity = fareSettings.get((Integer) v.getTag());
                entity.setSelectNums(entity.getSelectNums() + 1);
                selectedVehicleCount = selectedVehicleCount + 1;//已选车辆
                availableSeats = availableSeats + entity.getVehicleCap(); //可用车座
                tvChooseBusNum.setText("已选车辆  " + selectedVehicleCount + ",");
                tvPersonNum.setText("可乘坐人数 " + availableSeats);
                adapter.disablePrefill();
            }
        });

        // The content view is passed as parent only so the header gets proper layout params; it is
        // not attached there, because the recycler view adds it as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_choose_bus_recyclerview,
                (ViewGroup) findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        // Load-more and pull-to-refresh are both off. The list loads once, and again only when a
        // retry view is tapped.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        loadBusFares();
    }

    /**
     * 加载费用设置 接口
     */
    private void loadBusFares() {
        // param_json carries the session id and the router method name. A JSONException from put
        // is only printed, which would leave the object partly filled.
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("method", "zte.tbusservices.faresetting.faresettinglist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no network, no request is sent and a retry view is shown instead. Retry calls this
        // method again, so the network is checked again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String url = "http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48" +
                    "&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson";
            // The router endpoint is the same one submitSelection uses; the method name inside
            // param_json selects the operation.
            OkHttpUtils.post().url(url).addHeader("h_domain", "m.coachbooking.example").
                    addParams("param_json", object.toString()).
                    build().
                    execute(new ResponseCallback<BusFareRetEntity>(new GsonConverter()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryLoading();
                                    loadBusFares();
                                }
                            });
                        }

                        @Override
                        public void onResponse(BusFareRetEntity busFareRetEntity, int id) {
                            // The loading state is hidden for every reply; the branches below may
                            // show a message again.
                            hideVaryMessage();
                            if ("0".equals(busFareRetEntity.getError_code())) {
                                if (null != busFareRetEntity.getFareSettings()) {
                                    // The list is cleared and refilled in place, so the adapter's
                                    // reference stays current. A successful reply with a null list
                                    // keeps the old rows.
                                    fareSettings.clear();
                                    fareSettings.addAll(busFareRetEntity.getFareSettings());
                                    adapter.notifyDataSetChanged();
                                }
                                // A successful reply that leaves the list empty shows a retry
                                // message instead of an empty list.
                                if (fareSettings == null || fareSettings.size() == 0) {
                                    showVaryRetryMessage(true, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showVaryLoading();
                                            loadBusFares();
                                        }
                                    });
                                }
                            } else {
                                // Any error_code other than "0", including null, shows the empty
                                // message with a retry handler.
                                showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showVaryLoading();
                                        loadBusFares();
                                    }
                                });
                            }
                        }
                    });
        } else {
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryLoading();
                    loadBusFares();
                }
            });
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        submitSelection();
    }

    /**
     * 选好车辆后修改车辆信息
     */
    private void submitSelection() {
        // The dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.show();
        // Keys are seat capacities and values are counts. Rows at zero are left out, and if two
        // rows share a capacity, the later row's count replaces the earlier one.
        Map<Integer, Integer> map = new HashMap<>();
        for (BusFareRetEntity.FareSettingsEntity entity : fareSettings) {
            if (entity.getSelectNums() > 0) {
                map.put(entity.getVehicleCap(), entity.getSelectNums());
            }
        }
        Gson gson = new Gson();
        // Gson writes the integer keys as strings, for example {"33":2,"45":1}, the same shape
        // that initView reads from the vehicles extra.
        String vehicleStr = gson.toJson(map);
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("reservationId", reservationId);
            object.put("vehicleStr", vehicleStr);
            object.put("method", "zte.tbusservices.reservation.updateVehicles");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://m.coachbooking.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48" +
                "&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson";
        OkHttpUtils.post().url(url).addHeader("h_domain", "m.coachbooking.example").
                addParams("param_json", object.toString()).
                build().
                execute(new ResponseCallback<BookCharterRetEntity>(new GsonConverter()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed request only dismisses the dialog. The selection is kept, and
                        // confirm can be pressed again.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(BookCharterRetEntity ret, int id) {
                        loadingDialog.dismiss();
                        // On success, the four values are read from the reply's reservation and
                        // returned to the caller as a RESULT_OK result, and the screen then
                        // closes.
                        if ("0".equals(ret.getError_code())) {
                            Intent intent = new Intent();
                            intent.putExtra("vehiclesStr", ret.getReservation().getVehiclesStr());
                            intent.putExtra("vehicles", ret.getReservation().getVehicles());
                            intent.putExtra("price", ret.getReservation().getPrice());
                            intent.putExtra("advancePayment", ret.getReservation().getAdvancePayment());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On a server error, the screen stays open with the selection kept and
                            // the server's message shown as a toast.
                            showToast(ret.getError_msg());
                        }
                    }
                });

    }


}
