/*
 * Checks that the city picker's district dialog follows the newest answer rather than districts
 * stored from an earlier one. setUp empties the OpCityEntity table, so only what the test's
 * answers store counts. Each picker fetches through a FakeRouter whose reply is ANSWER with one
 * district filled in. router.answer swaps in a second district before the second picker opens.
 * Picking that district then yields the picker's result Intent.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The open cities' districts (OpCityEntity) that the city picker stores from each answer
 * and that a tap on a hot city (CityListAdapter) offers, the city and district picked going back.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerActivityTest {

    /**
     * A String.format template whose two %s take the district code and then the district name,
     * inside one hot city and one city holding one district.
     */
    private static final String ANSWER = "{\"error_code\":\"0\",\"hot_city_datas\":[{\"city_code\":\"440300\",\"city_name\":\"深圳\"}],"
            + "\"city_datas\":[{\"city_code\":\"440300\",\"city_name\":\"深圳\",\"spell\":\"shenzhen\",\"district_datas\":"
            + "[{\"district_code\":\"%s\",\"district_name\":\"%s\"}]}]}";

    @Before
    public void setUp() {
        GreenDaoManager.getInstance().getSession().getOpCityEntityDao().deleteAll();
    }

    @Test
    public void hotCityOffersTheDistrictsOfTheLatestAnswer() throws Exception {
        // try-with-resources closes the router once the test ends, pass or fail.
        try (FakeRouter router = new FakeRouter(param -> String.format(ANSWER, "440304", "福田区"))) {
            assertEquals("福田区", tapHotCity(open()));

            router.answer(param -> String.format(ANSWER, "440305", "南山区"));
            CityPickerActivity picker = open();
            assertEquals("南山区", tapHotCity(picker));
            ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.district_grid)).performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            Intent picked = shadowOf(picker).getResultIntent();
            assertEquals("深圳 440300 南山区 440305", picked.getStringExtra("picked_city") + " "
                    + picked.getStringExtra("picked_city_code") + " " + picked.getStringExtra("picked_district")
                    + " " + picked.getStringExtra("picked_district_code"));
        }
    }

    private static CityPickerActivity open() {
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_city);
        // The list's adapter is set only once the answer is handled; until then the picker is not
        // ready to tap.
        assertTrue(Backend.until(() -> list.getAdapter() != null, 5000));
        return picker;
    }

    /** Taps the one hot city and returns the district that the dialog offers first. */
    private static String tapHotCity(CityPickerActivity picker) {
        ListView list = (ListView) picker.findViewById(R.id.lv_city);
        // Position 2 of lv_city is taken as the row holding the hot-city grid; getView with a null
        // convertView builds that row fresh.
        AdapterView<?> hot = (AdapterView<?>) list.getAdapter().getView(2, null, list).findViewById(R.id.gridview_hot_city);
        hot.performItemClick(null, 0, 0);
        // getLatestDialog is the district dialog that the hot-city tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> districts = (AdapterView<?>) dialog.findViewById(R.id.district_grid);
        return ((TextView) districts.getAdapter().getView(0, null, districts).findViewById(R.id.tv_grid_name)).getText().toString();
    }
}
