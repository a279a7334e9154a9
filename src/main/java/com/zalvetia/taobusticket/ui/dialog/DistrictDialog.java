/*
 * Shows a city's districts in a grid through DistrictGridAdapter. Tapping one passes its name and
 * code to the DistrictSelectListener, then closes the dialog. The list from the constructor is
 * held by reference and also read on each tap, so the same list backs both the grid and the
 * callback.
 */
package com.zalvetia.taobusticket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OpenCityEntity;
import com.zalvetia.taobusticket.ui.adapter.DistrictGridAdapter;

import java.util.List;

/**
 * 城市的行政区域网格，选中一个区域后回调并关闭。
 */
public class DistrictDialog extends Dialog {

    private List<OpenCityEntity.CityEntity.DistrictDatasEntity> districts;
    private DistrictSelectListener listener;

    public DistrictDialog(Context context, List<OpenCityEntity.CityEntity.DistrictDatasEntity> districts) {
        super(context);
        this.districts = districts;
    }

    public void setDistrictSelectListener(DistrictSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_district);
        GridView gridView = (GridView) findViewById(R.id.district_grid);
        gridView.setAdapter(new DistrictGridAdapter(getContext(), districts));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The grid position is used as an index into the same list given to the
                    // adapter.
                    listener.onDistrictSelected(districts.get(position).getDistrict_name(),
                            districts.get(position).getDistrict_code());
                }
                // Outside the null check, so a tap closes the dialog even when no listener is set.
                dismiss();
            }
        });
    }

    public interface DistrictSelectListener {
        void onDistrictSelected(String districtName, String districtCode);
    }
}
