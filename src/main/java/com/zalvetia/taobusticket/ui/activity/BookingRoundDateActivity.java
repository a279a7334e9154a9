/*
 * Shows a month calendar of bookable days for one route and opens ChooseStationActivity for the
 * day the user taps. onCreate reads the route from the intent extras, shows a loading dialog and
 * calls loadResidueTickets. Its success callback stores the remaining tickets and only then calls
 * loadMonthDates, because the month data is merged with those tickets. loadMonthDates flattens
 * each trip's months into one list of days, copies ticket price and state onto matching days and
 * calls showTripList. One loading dialog covers both requests.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.MonthDateEntity;
import com.zalvetia.taobusticket.bean.ResidueTickEntity;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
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
 * Implements OnDateClickListener so the adapter built in showTripList reports day taps back to
 * onDateClick.
 */
public class BookingRoundDateActivity extends BaseSwipeBackCompatActivity implements
        MonthCalendarAdapter.OnDateClickListener {

    @BindView(R.id.expandableList)
    ExpandableListView expandableList;

    private MonthCalendarAdapter adapter;
    /**
     * Group data for the calendar; the month response replaces it whole, and it is handed to the
     * adapter.
     */
    private List<MonthDateEntity.TripDataEntity> tripDates = new ArrayList<>();
    /**
     * Parallel to tripDates: list i holds every day of trip i, with its months flattened in order
     * and ticket price and state already copied in.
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
     * Set by the first request and read by the merge in loadMonthDates, which is why that method
     * runs only from the ticket callback.
     */
    private List<ResidueTickEntity.TicketDataEntity> tickets;

    private LoadingDialog loadingDialog;

    private SimpleDateFormat dateFormat;
    /**
     * Computed once in onCreate and used as the earliest day a tap may select.
     */
    private String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_date);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startCityName = extras.getString("startCityName");
            startCityCode = extras.getString("startCityCode");
            endCityName = extras.getString("endCityName");
            endCityCode = extras.getString("endCityCode");
            tripType = extras.getString("tripType");
        }
        setupCityDateBar(startCityName, endCityName, null, false);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(BookingRoundDateActivity.this, moreImageView);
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
        loadingDialog = new LoadingDialog(this, getString(R.string.view_loading));
        loadingDialog.show();
        loadResidueTickets();
    }

    /**
     * Posts the route as param_json. An error_code of "0" stores the ticket list and chains into
     * loadMonthDates; any other code closes the dialog and toasts error_msg.
     */
    private void loadResidueTickets() {
        JSONObject paramJson = new JSONObject();
        try {
            // The session id comes from app preferences, and an empty string is sent when none is
            // stored.
            paramJson.put("userSessionId", TaoApplication.getInstance()
                    .getPrefs().getString("userSessionId", ""));
            paramJson.put("begin_city_code", startCityCode);
            paramJson.put("end_city_code", endCityCode);
            paramJson.put("trip_type", tripType);
            paramJson.put("os_flag", "2");
            paramJson.put("method", "zte.ttrainservices.date.residuetick");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All route parameters travel as one JSON string in the param_json form field.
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
                        // Calling equals on the literal makes a null error_code count as a failure
                        // instead of throwing.
                        if ("0".equals(response.getError_code())) {
                            tickets = response.getTicket_data();
                            loadMonthDates();
                        } else {
                            loadingDialog.dismiss();
                            showToast(response.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the trip, month and week structure and rebuilds the calendar lists from it. It reads
     * tickets, so the ticket request must have succeeded first.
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
                        // Closed before the code check, so the dialog disappears on success and on
                        // failure alike.
                        loadingDialog.dismiss();
                        if ("0".equals(response.getError_code())) {
                            tripDates = response.getTrip_data();
                            List<MonthDateEntity.TripDataEntity.MonthDataEntity
                                    .WeekDataEntity> weekData;
                            // Example: two trips, the first with months holding 30 and 31 day
                            // entries and the second with 28, give weekDates two lists of 61 and
                            // 28 days, each kept in month order.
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
                                            // Every ticket is checked against every day, so if two
                                            // tickets share a date the later one's price and state
                                            // win. Days with no ticket keep the values from the
                                            // response.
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
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Gives both parallel lists to the adapter and opens every month.
     */
    private void showTripList() {
        adapter = new MonthCalendarAdapter(this, tripDates, weekDates);
        adapter.setOnDateClickListener(this);
        expandableList.setAdapter(adapter);
        expandableList.setGroupIndicator(null);
        // Groups stay expanded: consume group clicks
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Expands indexes 0 to size-1 so that all months show at once.
        for (int i = 0; i < tripDates.size(); i++) {
            expandableList.expandGroup(i);
        }
    }

    @Override
    public void onDateClick(View v, String date) {
        try {
            // Both strings parse with the same format to the start of their day, so only strictly
            // earlier days return and today itself is accepted. If parsing fails, the trace is
            // printed and the tap still goes through.
            if (dateFormat.parse(date).getTime() < dateFormat.parse(today).getTime()) {
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("startCityName", startCityName);
        bundle.putString("startCityCode", startCityCode);
        bundle.putString("endCityName", endCityName);
        bundle.putString("endCityCode", endCityCode);
        bundle.putString("tripDate", date);
        bundle.putString("tripType", tripType);
        openActivityWithBundle(ChooseStationActivity.class, bundle);
    }

}
