/*
 * Shows a month calendar of bookable days for one route. On a day tap it either returns the date
 * to the caller or opens BusNumberListActivity. onCreate reads the route, plus a companyId when
 * isReschedule is "1", and calls loadResidueTickets. Its success stores the remaining tickets and
 * chains into loadMonthDates, which copies ticket price and state onto each day and fills the list
 * through showTripList. Loading, empty and retry states go through the showVary and hideVary
 * helpers on mLlContent, and every retry restarts at loadResidueTickets.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.MonthDateEntity;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.ResidueTickEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.ui.adapter.MonthCalendarAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateClickListener so the adapter built in showTripList reports day taps to
 * onDateClick.
 */
public class BookingSingleDateActivity extends BaseSwipeBackCompatActivity implements
        MonthCalendarAdapter.OnDateClickListener {

    @BindView(R.id.expandableList)
    ExpandableListView expandableList;
    /**
     * Passed to initVaryView in onCreate as the area that the showVary and hideVary calls act on.
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    private MonthCalendarAdapter adapter;
    private List<MonthDateEntity.TripDataEntity> tripDates = new ArrayList<>();
    /**
     * Parallel to tripDates: list i holds every day of trip i, with its months flattened in order
     * and ticket price and state copied in.
     */
    private List<List<MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity>> weekDates =
            new ArrayList<>();

    /**
     * Route values from the intent extras, left null when there are none; sent in the ticket
     * request and forwarded on a day tap.
     */
    private String startCityName;
    private String startCityCode;
    private String endCityName;
    private String endCityCode;
    private String tripType;
    /**
     * Kept as the raw string extra. Only the exact value "1" turns on the reschedule branches;
     * null or any other value takes the plain path.
     */
    private String isReschedule;
    /**
     * Read only in reschedule mode and null otherwise; sent as company_id and forwarded as
     * companyId.
     */
    private String companyId;

    /**
     * Set by the first request and read by the merge in loadMonthDates, so that method runs only
     * after it.
     */
    private List<ResidueTickEntity.TicketDataEntity> tickets;

    private SimpleDateFormat dateFormat;
    /**
     * Fixed in onCreate as the earliest day a tap may select, in the same yyyy-MM-dd format that
     * onDateClick parses.
     */
    private String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_date);
        ButterKnife.bind(this);
        initVaryView(mLlContent);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startCityName = extras.getString("startCityName");
            startCityCode = extras.getString("startCityCode");
            endCityName = extras.getString("endCityName");
            endCityCode = extras.getString("endCityCode");
            tripType = extras.getString("tripType");
            isReschedule = extras.getString("isReschedule");
            if ("1".equals(isReschedule)) {
                companyId = extras.getString("companyId");
            }
        }
        setupCityDateBar(startCityName, endCityName, null, false);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(BookingSingleDateActivity.this, moreImageView);
            }
        });
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = dateFormat.format(new Date());
        // No dialog here, because loadResidueTickets shows its own loading state and each retry
        // shows it again.
        loadResidueTickets();
    }

    /**
     * Shows loading and posts param_json only when the network is available. Code "0" chains into
     * loadMonthDates; a failed code or an error shows an empty state whose click reruns this
     * method.
     */
    private void loadResidueTickets() {
        showVaryLoading();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("userSessionId", TaoApplication.getInstance()
                    .getPrefs().getString("userSessionId", ""));
            paramJson.put("begin_city_code", startCityCode);
            paramJson.put("end_city_code", endCityCode);
            paramJson.put("trip_type", tripType);
            paramJson.put("os_flag", "2");
            // company_id is added to the request only in reschedule mode.
            if ("1".equals(isReschedule)) {
                paramJson.put("company_id", companyId);
            }
            paramJson.put("method", "zte.ttrainservices.date.residuetick");
        } catch (JSONException e) {
            // A JSONException skips the remaining puts, but the request still goes out with the
            // keys already added.
            e.printStackTrace();
        }
        // When offline, nothing is sent. The retry view's click clears the message and reruns this
        // method, which checks the network again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("http://m.coachbooking.example/router" + "?"
                    + "sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&"
                    + "locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&"
                    + "partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachbooking.example")
                    .addParams("param_json", paramJson.toString())
                    .build()
                    .execute(new ResponseCallback<ResidueTickEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(ResidueTickEntity response, int id) {
                            if ("0".equals(response.getError_code())) {
                                tickets = response.getTicket_data();
                                loadMonthDates();
                            } else {
                                // Toasts error_msg, then replaces the current state with an empty
                                // state whose click restarts the ticket request.
                                showToast(response.getError_msg());
                                hideVaryMessage();
                                showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadResidueTickets();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A request failure gets the same empty state and retry as a failed
                            // code, but no toast.
                            e.printStackTrace();
                            hideVaryMessage();
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadResidueTickets();
                                }
                            });
                        }
                    });
        } else {
            hideVaryMessage();
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideVaryMessage();
                    loadResidueTickets();
                }
            });
        }
    }

    /**
     * Follows the same request and network pattern for the trip, month and week structure. Every
     * retry path here calls loadResidueTickets, so tickets are fetched again before the months.
     */
    private void loadMonthDates() {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("userSessionId", TaoApplication.getInstance()
                    .getPrefs().getString("userSessionId", ""));
            paramJson.put("method", "zte.ttrainservices.trip.monthdate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("http://m.coachbooking.example/router" + "?"
                    + "sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&"
                    + "locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&"
                    + "partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachbooking.example")
                    .addParams("param_json", paramJson.toString())
                    .build()
                    .execute(new ResponseCallback<MonthDateEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(MonthDateEntity response, int id) {
                            // Hidden before the code check, so a failed code leaves only the
                            // toast, with no empty state or retry.
                            hideVaryMessage();
                            if ("0".equals(response.getError_code())) {
                                tripDates = response.getTrip_data();
                                List<MonthDateEntity.TripDataEntity.MonthDataEntity
                                        .WeekDataEntity> weekData;
                                // Example: two trips, the first with months holding 30 and 31 day
                                // entries and the second with 28, give weekDates two lists of 61
                                // and 28 days, each kept in month order.
                                for (int i = 0; i < tripDates.size(); i++) {
                                    MonthDateEntity.TripDataEntity trip = tripDates.get(i);
                                    weekData = new ArrayList<>();
                                    for (int j = 0; j < trip.getMonth_data().size(); j++) {
                                        MonthDateEntity.TripDataEntity.MonthDataEntity month =
                                                trip.getMonth_data().get(j);
                                        for (int k = 0; k < month.getWeek_data().size(); k++) {
                                            MonthDateEntity.TripDataEntity.MonthDataEntity
                                                    .WeekDataEntity week = month.getWeek_data().get(k);
                                            // Copy price and state of the remaining tickets onto the matching day
                                            for (ResidueTickEntity.TicketDataEntity ticket : tickets) {
                                                // Every ticket is checked against every day, so if
                                                // two tickets share a date the later one's price and
                                                // state win. Days with no ticket keep the values
                                                // from the response.
                                                if (ticket.getDate().equals(week.getDate_full())) {
                                                    week.setPrice(ticket.getPrice());
                                                    week.setState(ticket.getState());
                                                }
                                            }
                                            weekData.add(week);
                                        }
                                    }
                                    // Appended in tripDates order so that group i and child list i
                                    // stay aligned in the adapter.
                                    weekDates.add(weekData);
                                }
                                showTripList();
                            } else {
                                showToast(response.getError_msg());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            hideVaryMessage();
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The retry restarts at the ticket request instead of
                                    // repeating this one, which keeps tickets ahead of months.
                                    loadResidueTickets();
                                }
                            });
                        }
                    });
        } else {
            hideVaryMessage();
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideVaryMessage();
                    loadResidueTickets();
                }
            });
        }
    }

    private void showTripList() {
        adapter = new MonthCalendarAdapter(this, tripDates, weekDates);
        adapter.setOnDateClickListener(this);
        expandableList.setAdapter(adapter);
        expandableList.setGroupIndicator(null);
        // Groups stay expanded: consume group clicks
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                return true;
            }
        });
        for (int i = 0; i < tripDates.size(); i++) {
            expandableList.expandGroup(i);
        }
    }

    /**
     * Ignores days before today. Otherwise it builds the next screen's extras and either returns
     * the date or opens BusNumberListActivity.
     */
    @Override
    public void onDateClick(View v, String date) {
        try {
            // Both strings parse with the same format to the start of their day, so only strictly
            // earlier days return and today itself is accepted. If parsing fails, the trace is
            // printed and the tap still proceeds.
            if (dateFormat.parse(date).getTime() < dateFormat.parse(today).getTime()) {
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("startCityName", startCityName);
        bundle.putString("startCityCode", startCityCode);
        // The startDisCode extra is forwarded under the key beginDisCode, while endDisCode keeps
        // its name.
        bundle.putString("beginDisCode", getIntent().getExtras().getString("startDisCode"));
        bundle.putString("endCityName", endCityName);
        bundle.putString("endCityCode", endCityCode);
        bundle.putString("endDisCode", getIntent().getExtras().getString("endDisCode"));
        bundle.putString("isSiteQuery", "1");
        bundle.putString("tripDate", date);
        bundle.putString("tripType", tripType);
        // Forwarded even when null, so the next screen sees the same mode.
        bundle.putString("isReschedule", isReschedule);
        if ("1".equals(isReschedule)) {
            bundle.putString("companyId", companyId);
            // Reschedule mode also forwards the contact, payment and ticket extras unchanged.
            // ticketInfo is cast to OrderDetailEntity.OrderItemListEntity, so a stored value of
            // another type throws ClassCastException.
            bundle.putString("contactPerson", getIntent().getExtras().getString("contactPerson"));
            bundle.putString("contactPhone", getIntent().getExtras().getString("contactPhone"));
            bundle.putString("payPlat", getIntent().getExtras().getString("payPlat"));
            bundle.putSerializable("ticketInfo",
                    (OrderDetailEntity.OrderItemListEntity) getIntent().getExtras()
                            .getSerializable("ticketInfo"));
        }
        // Opened only to pick a date: hand the chosen date back to the caller
        if (getIntent().getIntExtra("opt", -1) == 1002) {
            // When opt is 1002, the date goes back as the extra "date" with RESULT_OK and the
            // bundle built above is dropped. A missing opt reads as -1 and opens
            // BusNumberListActivity.
            Intent intent = new Intent();
            intent.putExtra("date", date);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            openActivityWithBundle(BusNumberListActivity.class, bundle);
        }
    }

}
