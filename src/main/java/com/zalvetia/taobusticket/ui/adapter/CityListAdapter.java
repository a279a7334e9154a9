/*
 * Builds a sectioned city picker list with three header rows (located city, recent routes, hot
 * cities), followed by one row per city with a letter header and a grid of its districts that
 * opens on click. The constructor prepends three placeholder entries to the city list so that
 * positions 0–2 line up with the header rows. It also reads the six newest route records from the
 * greenDAO session and precomputes where each section label starts, for getSectionPosition. Every
 * selection, whether from the located city, a history route, a hot city's district dialog or a
 * city's district grid, goes to the single CitySelectListener set by setCitySelectListener.
 * setLocateResult updates the first row.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OpenCityEntity;
import com.zalvetia.taobusticket.bean.OpenCityEntity.CityEntity;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;
import com.zalvetia.taobusticket.greendao.entity.LineRecordEntity;
import com.zalvetia.taobusticket.greendao.entity.OpCityEntity;
import com.zalvetia.taobusticket.greendao.gen.LineRecordEntityDao;
import com.zalvetia.taobusticket.greendao.gen.OpCityEntityDao;
import com.zalvetia.taobusticket.ui.dialog.DistrictDialog;
import com.zalvetia.taobusticket.util.TitleUtil;
import com.zalvetia.taobusticket.view.WrapHeightGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 功能描述 ：城市列表adapter
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * Locate states, compared in getView and in the locate row's click handler. They are private,
     * so setLocateResult receives the raw values; the adapter starts in LOCATING.
     */
    private final static int VIEW_LOCATE = 888;
    private final static int LOCATING = 111;
    private final static int LOCATE_FAILED = 666;
    private int locateState = LOCATING;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * 城市列表
     */
    private List<OpenCityEntity.CityEntity> cities;
    /**
     * 历史记录列表
     */
    private List<LineRecordEntity> historyRecords;
    /**
     * Maps each section label to the index of the first entry carrying it; filled once in the
     * constructor, so it reflects the list as it was at that point.
     */
    private HashMap<String, Integer> letterPositions;//字母位置
    /**
     * Sized to the whole list; only indices where a new label begins hold a value, the rest stay
     * null.
     */
    private String[] letters;//可展示的字母
    /**
     * Positions whose district grid the user has opened; entries are added on row click and never
     * removed in this class, so an opened row stays open for the adapter's lifetime.
     */
    private HashSet<Integer> expandedPositions = new HashSet<>();//已展开区域的位置

    //热门城市列表
    private List<OpenCityEntity.CityEntity> hotCities;

    /**
     * A non-null list passed in is modified in place: three entries are inserted at its front, so
     * the caller's list grows by three.
     */
    public CityListAdapter(Context context, List<OpenCityEntity.CityEntity> cities, List<OpenCityEntity.CityEntity> hotCities) {
        this.mContext = context;
        this.cities = cities;
        this.hotCities = hotCities;
        inflater = LayoutInflater.from(context);

        if (cities == null) {
            cities = new ArrayList<>();
        }

        // Loads the six route records with the highest ids for the history row. The query runs
        // once, so routes saved later appear only in a newly built adapter.
        historyRecords = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao()
                .queryBuilder().orderDesc(LineRecordEntityDao.Properties.Id).limit(6).build().list();

        //把首位的数据设置为当前，最近，周边
        CityEntity cityEntity_current = new OpenCityEntity.CityEntity();
        cityEntity_current.setCity_name("当前");
        cityEntity_current.setSpell("0");
        CityEntity cityEntity_recent = new OpenCityEntity.CityEntity();
        cityEntity_recent.setCity_name("最近");
        cityEntity_recent.setSpell("1");
        CityEntity cityEntity_nearby = new OpenCityEntity.CityEntity();
        cityEntity_nearby.setCity_name("周边");
        cityEntity_nearby.setSpell("2");
        // The placeholders occupy positions 0, 1 and 2, matching getItemViewType, so the real
        // cities start at index 3.
        cities.add(0, cityEntity_current);
        cities.add(1, cityEntity_recent);
        cities.add(2, cityEntity_nearby);

        letterPositions = new HashMap<>();
        int length = cities.size();
        letters = new String[length];
        // Records the first index of each run of equal labels; index 0 always counts because its
        // previous label is "". Example: labels X, X, Y at indices 3, 4, 5 give X→3 and Y→5, with
        // letters[3]="X", letters[4]=null and letters[5]="Y".
        for (int i = 0; i < length; i++) {
            String currentLabel = TitleUtil.getTitleLabel(cities.get(i).getSpell());
            String previousLabel = i >= 1 ? TitleUtil.getTitleLabel(cities.get(i - 1).getSpell()) : "";
            if (!TextUtils.equals(currentLabel, previousLabel)) {
                letterPositions.put(currentLabel, i);
                letters[i] = currentLabel;
            }
        }
    }

    /**
     * Stores the located city and district and refreshes the list so row 0 redraws with the new
     * state; clicks on row 0 then act on these values.
     */
    public void setLocateResult(int locateState, String city, String district) {
        this.locateState = locateState;
        this.locatedCity = city;
        this.locatedDistrict = district;
        notifyDataSetChanged();
    }

    /**
     * Returns the list index where the label's section starts, or -1 for a null or unknown label.
     */
    public int getSectionPosition(String label) {
        Integer position = null;
        if (label != null) {
            position = letterPositions.get(label);
        }
        return position == null ? -1 : position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 each get their own type and every later position shares type 3,
        // giving the four types declared above.
        return position >= 3 ? 3 : position;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    /**
     * Returns the entry at the index, including the three placeholders at 0–2; the index must be
     * in range.
     */
    public OpenCityEntity.CityEntity getCity(int index) {
        return cities == null ? null : cities.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        int viewType = getItemViewType(position);
        // The view type selects the layout: 0 is the locate row, 1 the history grid, 2 the
        // hot-city grid and 3 a city row.
        switch (viewType) {
            case 0://设置定位城市
                // Header rows ignore convertView and inflate a new view on each bind, so they
                // always reflect the current state and data.
                view = inflater.inflate(R.layout.view_locate_city, parent, false);
                ViewGroup layoutLocate = (ViewGroup) view.findViewById(R.id.layout_locate);
                TextView tvLocatedCity = (TextView) view.findViewById(R.id.tv_located_city);
                // A state other than the three constants leaves the layout's default text.
                switch (locateState) {
                    case LOCATING:
                        tvLocatedCity.setText(mContext.getString(R.string.locating));
                        break;
                    case LOCATE_FAILED:
                        tvLocatedCity.setText(R.string.located_failed);
                        break;
                    case VIEW_LOCATE:
                        // Shows city and district separated by a space, as stored by
                        // setLocateResult.
                        tvLocatedCity.setText(locatedCity + " " + locatedDistrict);
                        break;
                }
                layoutLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the failed and located states react to a click. Failure asks the
                        // listener to retry; success selects the located city with empty city and
                        // district codes. A click while locating does nothing.
                        if (locateState == LOCATE_FAILED) {
                            if (listener != null) {
                                listener.onRetryLocate();
                            }
                        } else if (locateState == VIEW_LOCATE) {

                            if (listener != null) {
                                listener.onCitySelected(locatedCity, "", locatedDistrict, "");
                            }

                        }
                    }
                });
                break;

            case 1://历史站点的布局设定
                // The grid adapter is rebuilt on each bind from the records loaded in the
                // constructor.
                final LineRecordAdapter lineAdapter = new LineRecordAdapter(mContext, historyRecords);
                view = inflater.inflate(R.layout.view_history_city, parent, false);
                WrapHeightGridView gridHistoryCity = (WrapHeightGridView) view.findViewById(R.id.gridview_hot_city);
                gridHistoryCity.setAdapter(lineAdapter);
                gridHistoryCity.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        if (listener != null) {
                            // A history route selects its arrival city and district, together with
                            // their id and code.
                            listener.onCitySelected(lineAdapter.getLine(index).getArrivalAddr(), lineAdapter.getLine(index).getArrivalId()
                                    , lineAdapter.getLine(index).getArrivalDisName(), lineAdapter.getLine(index).getArrivalDisCode());
                        }
                    }
                });
                break;

            case 2://热门城市的布局设定
                // The hot-city grid and its adapter are rebuilt on each bind from the list given
                // to the constructor.
                final CityAdapter cityAdapter = new CityAdapter(mContext, hotCities);
                view = inflater.inflate(R.layout.view_hot_city, parent, false);
                WrapHeightGridView gridHotCity = (WrapHeightGridView) view.findViewById(R.id.gridview_hot_city);
                gridHotCity.setAdapter(cityAdapter);
                gridHotCity.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int index, long l) {
                        //查询城市的行政区域
                        List<OpCityEntity> cityList = GreenDaoManager.getInstance().getSession().getOpCityEntityDao()
                                .queryBuilder()
                                .where(OpCityEntityDao.Properties.CityCode.eq(cityAdapter.getCity(index).getCity_code())).build().list();
                        // The clicked hot city is looked up in the local city table by its code.
                        // Only the first match is used, and when none is found the click has no
                        // effect.
                        if (cityList != null && cityList.size() > 0) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<OpenCityEntity.CityEntity.DistrictDatasEntity>>() {
                            }.getType();
                            // The record stores its districts as a JSON string, which Gson parses
                            // into district entities for the dialog.
                            List<OpenCityEntity.CityEntity.DistrictDatasEntity> list = gson.fromJson(cityList.get(0).getDistrictInfo(), type);
                            DistrictDialog dialog = new DistrictDialog(mContext, list);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            // Attached after show(); a pick reports the hot city's name and code
                            // together with the chosen district.
                            dialog.setDistrictSelectListener(new DistrictDialog.DistrictSelectListener() {
                                @Override
                                public void onDistrictSelected(String districtName, String districtCode) {
                                    if (listener != null) {
                                        listener.onCitySelected(cityAdapter.getCity(index).getCity_name(), cityAdapter.getCity(index).getCity_code(), districtName, districtCode);
                                    }
                                }
                            });
                        }
                    }
                });
                break;

            case 3://城市列表布局的设定
                // City rows reuse convertView, which here can only be a city-row view because the
                // list recycles views by type.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_city_listview, parent, false);
                    holder = new ViewHolder();
                    holder.tvLetter = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
                    holder.rlCity = (RelativeLayout) view.findViewById(R.id.rl_city);
                    holder.tvCityName = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
                    holder.gridDistricts = (WrapHeightGridView) view.findViewById(R.id.gridView_district);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                if (position >= 1) {
                    final String cityName = cities.get(position).getCity_name();
                    final String cityCode = cities.get(position).getCity_code();

                    holder.tvCityName.setText(cityName);

                    //城市内区域列表，点击选择区域
                    final DistrictGridAdapter adapter = new DistrictGridAdapter(mContext, cities.get(position).getDistrict_datas());
                    // A fresh district adapter is set on each bind, so a recycled row lists the
                    // districts of the city now bound to it.
                    holder.gridDistricts.setAdapter(adapter);
                    holder.gridDistricts.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                            // The district is read from the list at click time, using the position
                            // captured when the row was bound.
                            String districtName = cities.get(position).getDistrict_datas().get(index).getDistrict_name();
                            String districtCode = cities.get(position).getDistrict_datas().get(index).getDistrict_code();
                            if (listener != null) {
                                listener.onCitySelected(cityName, cityCode, districtName, districtCode);
                            }
                        }
                    });


                    // The letter header shows only on the first city of each label run, the same
                    // rule the constructor uses to fill letterPositions.
                    String currentLabel = TitleUtil.getTitleLabel(cities.get(position).getSpell());
                    String previousLabel = position >= 1 ? TitleUtil.getTitleLabel(cities.get(position - 1).getSpell()) : "";
                    if (!TextUtils.equals(currentLabel, previousLabel)) {
                        holder.tvLetter.setVisibility(View.VISIBLE);
                        holder.tvLetter.setText(currentLabel);
                    } else {
                        holder.tvLetter.setVisibility(View.GONE);
                    }

                    // The district grid is shown only for positions that were opened, so a
                    // recycled row does not keep an earlier city's open grid.
                    if (expandedPositions.contains(position)) {//已展示的区域保持可见
                        holder.gridDistricts.setVisibility(View.VISIBLE);
                    } else {//否则，设置不可见
                        holder.gridDistricts.setVisibility(View.GONE);
                    }

                    //点击城市展开区域列表
                    holder.rlCity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recording the position keeps the grid open across rebinds; the grid
                            // is shown directly on this holder without refreshing the list.
                            expandedPositions.add(position);
                            holder.gridDistricts.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
        }
        return view;
    }

    /**
     * Single receiver for all selection and retry events; while it is null, events are dropped.
     */
    private CitySelectListener listener;
    private String locatedCity;
    private String locatedDistrict;

    /**
     * onCitySelected carries city and district names and codes; the codes can be empty strings, as
     * for the located city.
     */
    public interface CitySelectListener {
        void onCitySelected(String cityName, String cityCode, String districtName, String districtCode);

        void onRetryLocate();
    }

    public void setCitySelectListener(CitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the child views of a city row (type 3).
     */
    public static class ViewHolder {
        TextView tvLetter;
        TextView tvCityName;
        RelativeLayout rlCity;
        WrapHeightGridView gridDistricts;
    }
}
