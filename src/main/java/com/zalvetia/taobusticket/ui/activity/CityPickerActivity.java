/*
 * Loads the open cities from the trip.opencity service, caches each city's district list in the
 * local database, and hands the cities, hot cities and saved located city to CityListAdapter.
 * onCreate calls loadOpenCities, whose network callback calls showCities, which builds the adapter
 * and then calls showLocatedCity. A pick reported through CitySelectListener goes back to the
 * caller as the activity result.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.LocateState;
import com.zalvetia.taobusticket.bean.OpenCityEntity;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;
import com.zalvetia.taobusticket.greendao.entity.OpCityEntity;
import com.zalvetia.taobusticket.greendao.gen.OpCityEntityDao;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.adapter.CityListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.util.StringUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市与区域。extras：标题 "title"；选到达地时还有出发地的 "beginCityCode"、"beginDisCode"。
 * 选中后以 picked_city、picked_city_code、picked_district、picked_district_code 返回
 * （定位城市没有编码，返回空字符串）。
 */
public class CityPickerActivity extends BaseSwipeBackCompatActivity implements CityListAdapter.CitySelectListener {

    private ListView lvCity;
    /**
     * Created only in showCities once the response arrives; showLocatedCity dereferences it, so it
     * must not run before that.
     */
    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        setupTitleBar(getIntent().getStringExtra("title"), false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCity = (ListView) findViewById(R.id.lv_city);
        loadOpenCities();
    }

    /**
     * 开通的城市；选到达地时按出发城市、区域查询
     */
    private void loadOpenCities() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty session id is sent when no session has been saved.
            jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // When picking a departure city these extras are absent. getStringExtra then returns
            // null, and JSONObject.put with a null value removes the key, so the request carries
            // no begin codes.
            jsonObject.put("begin_city_code", getIntent().getStringExtra("beginCityCode"));
            jsonObject.put("begin_district_code", getIntent().getStringExtra("beginDisCode"));
            jsonObject.put("method", "zte.ttrainservices.trip.opencity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachline.example")
                .addParams("param_json", jsonObject.toString())
                .build().execute(new ResponseCallback<OpenCityEntity>(new GsonConverter()) {
            @Override
            public void onResponse(OpenCityEntity response, int id) {
                // Error code "0" means success. Any other code shows the server message and leaves
                // the list unset.
                if ("0".equals(response.getError_code())) {
                    showCities(response);
                } else {
                    showToast(response.getError_msg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, so the list stays empty and the user sees no
                // message.
                e.printStackTrace();
            }
        });
    }

    private void showCities(OpenCityEntity response) {
        // 各城市的区域存入数据库，点选热门城市时按城市编码取出
        Gson gson = new Gson();
        OpCityEntityDao opCityDao = GreenDaoManager.getInstance().getSession().getOpCityEntityDao();
        // Deleting all rows first makes the table hold only this response's cities, so districts
        // of cities no longer returned do not linger.
        opCityDao.deleteAll();
        for (OpenCityEntity.CityEntity city : response.getCity_datas()) {
            // A null id lets the autoincrement key be assigned. Each city's districts are stored
            // as one JSON string keyed by city code, to be parsed back when that city is picked.
            opCityDao.insert(new OpCityEntity(null, city.getCity_code(), gson.toJson(city.getDistrict_datas())));
        }
        adapter = new CityListAdapter(this, response.getCity_datas(), response.getHot_city_datas());
        adapter.setCitySelectListener(this);
        // The located city is set before setAdapter, so the first draw already shows it.
        showLocatedCity();
        lvCity.setAdapter(adapter);
    }

    /**
     * 定位城市取首页定位时保存的城市与区域，如首页一样去掉末字（市、区）
     */
    private void showLocatedCity() {
        String cityName = TaoApplication.getInstance().getPrefs().getString("cityName", "");
        String districtName = TaoApplication.getInstance().getPrefs().getString("districtName", "");
        // Either name missing counts as a failed location, reported with null names.
        if (StringUtil.isEmpty(cityName) || StringUtil.isEmpty(districtName)) {
            adapter.setLocateResult(LocateState.FAILED, null, null);
        } else {
            // Dropping the last character turns "南京市" into "南京" and "鼓楼区" into "鼓楼". Both names
            // are non-empty here, so the end index is at least 0.
            adapter.setLocateResult(LocateState.SUCCESS, cityName.substring(0, cityName.length() - 1), districtName.substring(0, districtName.length() - 1));
        }
    }

    @Override
    public void onCitySelected(String cityName, String cityCode, String districtName, String districtCode) {
        // The caller reads all four extras from one RESULT_OK intent, and finish closes the picker
        // right after.
        Intent intent = new Intent();
        intent.putExtra("picked_city", cityName);
        intent.putExtra("picked_city_code", cityCode);
        intent.putExtra("picked_district", districtName);
        intent.putExtra("picked_district_code", districtCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRetryLocate() {
        // A retry only rereads the preferences, so it succeeds only if a location has been saved
        // there since.
        showLocatedCity();
    }
}
