/*
 * Home screen for booking a bus ticket: the user picks a start place, an arrival place and a trip
 * type, then either queries or reopens one of the six most recent routes. onCreateView binds the
 * views, opens the local route-record table, starts a location client and fires the banner
 * request. Each location callback stores city and district in preferences and then calls initView,
 * which fills the start place and asks the server for its codes and for trip activities. Start and
 * arrival names and codes live in eight fields that the pickers, the swap button, history clicks
 * and the query all read or overwrite. Server replies arrive asynchronously, so codes may still be
 * null when the user acts.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.model.MsgEntity;
import com.zalvetia.taobusticket.bean.ActivityLineEntity;
import com.zalvetia.taobusticket.bean.CityCodeEntity;
import com.zalvetia.taobusticket.bean.HomeActivityEntity;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;
import com.zalvetia.taobusticket.greendao.entity.LineRecordEntity;
import com.zalvetia.taobusticket.greendao.gen.LineRecordEntityDao;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.activity.BookingSingleDateActivity;
import com.zalvetia.taobusticket.ui.activity.BusNumberListActivity;
import com.zalvetia.taobusticket.ui.activity.CityPickerActivity;
import com.zalvetia.taobusticket.ui.adapter.ActivityLineAdapter;
import com.zalvetia.taobusticket.ui.adapter.BannerViewPageAdapter;
import com.zalvetia.taobusticket.ui.adapter.HistoryLineAdapter;
import com.zalvetia.taobusticket.ui.base.BaseActivity;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.view.MarqueeView;
import com.zalvetia.taobusticket.view.SwipeViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyTicketsFragment extends BaseFragment {

	/**
	 * These annotated fields are filled by ButterKnife.bind in onCreateView; before that call they
	 * are null.
	 */
	@BindView(R.id.college_tag)
	RadioButton collegeTag;
	@BindView(R.id.inter_city_tag)
	RadioButton interCityTag;
	@BindView(R.id.all_tag)
	RadioButton allTag;
	@BindView(R.id.bus_line_radioGroup)
	RadioGroup busLineRadioGroup;
	@BindView(R.id.rl_bus_line)
	RelativeLayout rlBusLine;
	@BindView(R.id.history_recycler_view)
	RecyclerView mHistoryRecyclerView;
	@BindView(R.id.rec_list_view)
	ListView mRecListView;
	@BindView(R.id.tv_start_city)
	TextView tvStartCity;
	@BindView(R.id.tv_arrival_city)
	TextView tvArrivalCity;
	@BindView(R.id.btn_query_ticket)
	Button btnQueryTicket;
	@BindView(R.id.ll_history)
	LinearLayout llHistory;
	@BindView(R.id.ll_trip_activity)
	LinearLayout llTripActivity;
	@BindView(R.id.iv_his_clear)
	ImageView ivHisClear;
	@BindView(R.id.cb_is_need_back)
	CheckBox cbIsNeedBack;
	@BindView(R.id.tv_notice_info)
	MarqueeView tvNoticeInfo;
	@BindView(R.id.iv_clear_notice)
	ImageView ivClearNotice;
	@BindView(R.id.rl_home_notice)
	LinearLayout llHomeNotice;
	@BindView(R.id.ll_technical_support)
	LinearLayout mLlTechnicalSupport;
	@BindView(R.id.swip_viewpage)
	SwipeViewPager swipViewpage;
	private BannerViewPageAdapter bannerAdapter;
	/**
	 * Created in onCreateView, and stopped either after the first usable fix or in onDestroy.
	 */
	public LocationClient locationClient = null;
	/**
	 * Built at field initialisation, before any view exists. Its callback touches views, so it
	 * must only fire after onCreateView has bound them.
	 */
	public BDLocationListener locationListener = new LocationReceiver();
	private LineRecordEntityDao lineRecordEntityDao;
	private HistoryLineAdapter historyAdapter;
	/**
	 * The same list object is handed to the history adapter. It is mutated in place (clear,
	 * addAll, remove), each change is followed by notifyDataSetChanged, and the list is never
	 * replaced.
	 */
	private List<LineRecordEntity> historyRecords;
	StaggeredGridLayoutManager layoutManager;
	/**
	 * Recreated empty at the start of every loadTripActivities call; the item click listener reads
	 * from it.
	 */
	private List<ActivityLineEntity.ActivityDataEntity> activityLines;//行程活动
	private ActivityLineAdapter activityAdapter;
	/**
	 * Shared with the banner adapter and refilled in place by the banner response.
	 */
	private List<HomeActivityEntity.IdxAdvListEntity> bannerList = new ArrayList<>();
	/**
	 * Full notice text shown in the dialog when the marquee is tapped; null until a non-empty
	 * notice arrives.
	 */
	private String  noticeText;

	/**
	 * Current start place. Its codes come from the picker, a history record or loadCityCode, and
	 * may be null until that request returns.
	 */
	private String startCity;
	private String startCityCode;
	private String startDistrict;
	private String startDistrictCode;

	private String arrivalCity;
	private String arrivalCityCode;
	private String arrivalDistrict;
	private String arrivalDistrictCode;

	/**
	 * Scratch copies used only by the swap button, to hold the old start while start is
	 * overwritten.
	 */
	private String tempStartCity;
	private String tempStartCityCode;
	private String tempStartDistrict;
	private String tempStartDistrictCode;

	/**
	 * Set by the three trip-type radio buttons, then passed both to the stored record and to the
	 * booking screen.
	 */
	private String tripType = "0";//0--普通，1--校车，空--全部


	/**
	 * The argument is stored under the key as spelled here; this class never reads it.
	 */
	public static BuyTicketsFragment newInstance(String param1) {
		BuyTicketsFragment fragment = new BuyTicketsFragment();
		Bundle args = new Bundle();
		args.putString("agrs1", param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding must come before everything below, because the marquee, banner and history setup
		// all use bound views.
		View view = inflater.inflate(R.layout.fragment_buy_tickets, container, false);
		ButterKnife.bind(this, view);
		// Kept for deletes and inserts; the queries elsewhere fetch the DAO again through the same
		// manager.
		lineRecordEntityDao = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao();

		// The listener is registered before start() runs in startLocation, so the first fix is
		// delivered to it.
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(locationListener);
		// Opens a dialog with the full notice whichever marquee item was tapped; the position is
		// ignored.
		tvNoticeInfo.setOnItemClickListener(new MarqueeView.MarqueeItemListener() {
			@Override
			public void onItemClick(int position, TextView textView) {
				new MaterialDialog.Builder(getActivity())
						.title("公告")
						.content("   "+noticeText)
						.positiveText(R.string.common_i_know)
						.show();
			}
		});
		// The banner request and the history load run now. The start place waits for the first
		// location callback, which calls initView.
		initBanner();
		initHistory();
		startLocation();
		return view;
	}

	private void initBanner() {

		// The adapter shares bannerList, so the response can refill the list without creating a
		// new adapter.
		bannerAdapter = new BannerViewPageAdapter(getActivity(), bannerList);
		swipViewpage.setAdapter(bannerAdapter);
		loadHomeActivity();
	}

	/**
	 * Also called again after permission is granted, which reapplies these options and restarts
	 * the client. With a 5000 ms scan span the client keeps reporting until it is stopped; the
	 * receiver stops it after the first usable fix.
	 */
	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		//设置定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		//设置发起定位请求的间隔时间为5000ms
		option.setScanSpan(5000);
		//返回的定位结果包含地址信息
		option.setIsNeedAddress(true);
		//设置是否使用gps
		option.setOpenGps(true);
		//设置是否当GPS有效时输出GPS结果
		option.setLocationNotify(true);
		//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationDescribe(true);
		//设置是否需要POI结果，可以在BDLocation.getPoi里得到
		option.setIsNeedLocationPoiList(true);
		//设置是否在stop的时候杀死定位进程
		option.setIgnoreKillProcess(false);
		//设置是否收集CRASH信息
		option.SetIgnoreCacheException(false);
		//设置是否允许模拟gps产生的定位结果
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Runs after every location callback, including failed ones, so it falls back to the stored
	 * names or the defaults. The last character of each name is dropped before display and lookup,
	 * so a three-character default city name becomes two characters.
	 */
	private void initView() {
		String cityName = TaoApplication.getInstance().getPrefs().getString("cityName", "广州市");
		String districtName = TaoApplication.getInstance().getPrefs().getString("districtName", "天河区");
		cityName = cityName.substring(0, cityName.length() - 1);
		districtName = districtName.substring(0, districtName.length() - 1);
		startCity = cityName;
		startDistrict = districtName;
		tvStartCity.setText(cityName + " " + districtName);
		// Only the names are known here. The codes arrive later, when loadCityCode's callback
		// writes startCityCode and startDistrictCode.
		loadCityCode(cityName, districtName, 1001);//1001:起点
		loadTripActivities(cityName, districtName);
	}

	private void initHistory() {
		// Two-column vertical grid. Nested scrolling is turned off so the grid moves with its
		// scrolling parent.
		layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mHistoryRecyclerView.setLayoutManager(layoutManager);
		mHistoryRecyclerView.setNestedScrollingEnabled(false);
		mHistoryRecyclerView.setHasFixedSize(true);
		// Ordered by Id descending and capped at 6, so at most six records are shown, highest Id
		// first.
		historyRecords = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().queryBuilder().
				orderDesc(LineRecordEntityDao.Properties.Id).limit(6).build().list();
		if (historyRecords != null && historyRecords.size() > 0) {
			llHistory.setVisibility(View.VISIBLE);
		} else {
			llHistory.setVisibility(View.GONE);
		}
		historyAdapter = new HistoryLineAdapter(getActivity(), historyRecords);
		// The adapter stores the item's list position in the clicked view's tag. The click copies
		// the record into all eight start and arrival fields before checking it.
		historyAdapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LineRecordEntity lineRecord = historyRecords.get((int) v.getTag());
				startCity = lineRecord.getStartAddr();
				startCityCode = lineRecord.getStartId();
				startDistrict = lineRecord.getStartDisName();
				startDistrictCode = lineRecord.getStartDisCode();
				arrivalCity = lineRecord.getArrivalAddr();
				arrivalCityCode = lineRecord.getArrivalId();
				arrivalDistrict = lineRecord.getArrivalDisName();
				arrivalDistrictCode = lineRecord.getArrivalDisCode();
				// A record with no start or arrival code cannot be booked. Every stored record
				// with the same start and arrival district names is deleted, and the tapped item
				// is removed from the on-screen list; the eight fields keep the bad record's
				// values.
				if (StringUtil.isEmpty(startCityCode)) {//出发城市编码为空，数据异常则删除该条数据
					List<LineRecordEntity> list = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().queryBuilder().
							where(LineRecordEntityDao.Properties.StartDisName.eq(startDistrict),
									LineRecordEntityDao.Properties.ArrivalDisName.eq(arrivalDistrict)).build().list();
					if (list.size() > 0) {
						lineRecordEntityDao.deleteInTx(list);
					}
					showToast("数据有误，请重新选择");
					historyRecords.remove(lineRecord);
					historyAdapter.notifyDataSetChanged();
				} else
					if (StringUtil.isEmpty(arrivalCityCode)) {//到达城市编码为空，数据异常则删除该条数据
					List<LineRecordEntity> list = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().queryBuilder().
							where(LineRecordEntityDao.Properties.StartDisName.eq(startDistrict),
									LineRecordEntityDao.Properties.ArrivalDisName.eq(arrivalDistrict)).build().list();
					showToast("数据有误，请重新选择");
					if (list.size() > 0) {
						lineRecordEntityDao.deleteInTx(list);
					}
					historyRecords.remove(lineRecord);
					historyAdapter.notifyDataSetChanged();

				} else {
					// Valid record: the labels are updated and the booking screen opens directly.
					// This skips queryTicket's checks and uses no request code, so the history is
					// not reloaded on return.
					tvStartCity.setText(lineRecord.getStartAddr() + " " + lineRecord.getStartDisName());
					tvArrivalCity.setText(lineRecord.getArrivalAddr() + " " + lineRecord.getArrivalDisName());
					Bundle bundle = new Bundle();
					bundle.putString("startCityName",lineRecord.getStartAddr());
					bundle.putString("startCityCode",lineRecord.getStartId());
					bundle.putString("startDisName", lineRecord.getStartDisName());
					bundle.putString("startDisCode",  lineRecord.getStartDisCode());
					bundle.putString("endCityName",  lineRecord.getArrivalAddr());
					bundle.putString("endCityCode", lineRecord.getArrivalId());
					bundle.putString("endDisName", lineRecord.getArrivalDisName());
					bundle.putString("endDisCode", lineRecord.getArrivalDisCode());
					bundle.putString("isReschedule","0");//否改签 0;1：是
					bundle.putString("tripType", lineRecord.getTripType());
					openActivityWithBundle(BookingSingleDateActivity.class,bundle);
				}
			}
		});
		mHistoryRecyclerView.setAdapter(historyAdapter);
	}

	@OnClick({R.id.rl_start_city, R.id.rl_arrival_city, R.id.btn_query_ticket, R.id.iv_his_clear, R.id.all_tag,
			R.id.college_tag, R.id.inter_city_tag, R.id.iv_change_city, R.id.iv_clear_notice})
	public void onClick(View view) {
		// All nine click sources from the binder land here; any other id does nothing.
		switch (view.getId()) {
			case R.id.rl_start_city:
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择出发地");
				// Request codes 1001 (start) and 1000 (arrival) are matched in onActivityResult
				// and reused as loadCityCode's typeCode.
				openActivityForResultWithBundle(CityPickerActivity.class, 1001, bundle);
				break;
			case R.id.rl_arrival_city:
				bundle = new Bundle();
				bundle.putString("title", "选择到达地");
				// The picker receives the current start codes, which may still be null if the
				// start lookup has not returned.
				bundle.putString("beginCityCode", startCityCode);
				bundle.putString("beginDisCode", startDistrictCode);
				openActivityForResultWithBundle(CityPickerActivity.class, 1000, bundle);
				break;
			case R.id.iv_clear_notice://清除通知
				llHomeNotice.setVisibility(View.GONE);
				break;
			case R.id.btn_query_ticket:
				queryTicket();
				break;
			case R.id.iv_his_clear: //清除历史记录
				llHistory.setVisibility(View.GONE);
				// Deletes every stored record but leaves historyRecords and the adapter untouched;
				// only the section is hidden.
				lineRecordEntityDao.deleteAll();
				break;
			case R.id.iv_change_city://交换
				// Swaps start and arrival. A null arrival name becomes an empty start name, while
				// codes move unchanged. Example: with start A/a and no arrival yet, start becomes
				// empty and its label is cleared, while arrival holds A, a and their codes.
				tempStartCity = startCity;
				tempStartDistrict = startDistrict;
				tempStartCityCode = startCityCode;
				tempStartDistrictCode = startDistrictCode;

				startCity = arrivalCity == null ? "" : arrivalCity;
				startCityCode = arrivalCityCode;
				startDistrict = arrivalDistrict == null ? "" : arrivalDistrict;
				startDistrictCode = arrivalDistrictCode;

				arrivalCity = tempStartCity;
				arrivalCityCode = tempStartCityCode;
				arrivalDistrict = tempStartDistrict;
				arrivalDistrictCode = tempStartDistrictCode;

				// A label is cleared only when both name parts are empty. If only one part is
				// empty, the label shows the other with a leading or trailing space.
				if (StringUtil.isEmpty(startCity) && StringUtil.isEmpty(startDistrict))
					tvStartCity.setText(null);
				else
					tvStartCity.setText(startCity + " " + startDistrict);

				if (StringUtil.isEmpty(arrivalCity) && StringUtil.isEmpty(arrivalDistrict))
					tvArrivalCity.setText(null);
				else
					tvArrivalCity.setText(arrivalCity + " " + arrivalDistrict);
				break;
			case R.id.all_tag:
				tripType ="";
				break;
			case R.id.college_tag:
				tripType = "1";
				break;
			case R.id.inter_city_tag:
				tripType = "0";
				break;
		}
	}

	/**
	 * 1.判断输入是出发地和目的是否有误
	 * 2.添加到近期行程
	 * 3.调转到查询结果页
	 */
	private void queryTicket() {
		// Checks run on the label text, not the fields. The same-place test compares the full
		// "city district" strings, so two different districts of one city pass.
		if (StringUtils.isEmpty(tvStartCity.getText().toString()))
			showToast("请选择正确的出发地");
		else if (StringUtils.isEmpty(tvArrivalCity.getText().toString()))
			showToast("请选择正确的目的地");
		else if (tvStartCity.getText().toString().equals(tvArrivalCity.getText().toString()))
			showToast("出发地和目的地不能相同");
		else {
			// Looks up existing records for this pair by district names, before the code check, so
			// that they can be replaced.
			List<LineRecordEntity> list = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().queryBuilder().
					where(LineRecordEntityDao.Properties.StartDisName.eq(startDistrict),
							LineRecordEntityDao.Properties.ArrivalDisName.eq(arrivalDistrict)).build().list();
			// Delete-then-insert keeps one record per district pair. The null first argument is
			// the record's Id.
			if (StringUtil.isNotEmpty(startCityCode) && StringUtil.isNotEmpty(arrivalCityCode)) {
				LineRecordEntity lines = new LineRecordEntity(null, startCity, startCityCode, startDistrict,
						startDistrictCode, arrivalCity, arrivalCityCode, arrivalDistrict, arrivalDistrictCode, tripType, "", "");
				if (list.size() > 0) {
					lineRecordEntityDao.deleteInTx(list);
				}
				lineRecordEntityDao.insert(lines);
			} else {
				// Reached when a code lookup is still pending or has failed; the method returns
				// without opening the booking screen.
				if (StringUtil.isEmpty(startCityCode)) {//未选中
					showToast("请重新选择起始城市后再操作");
					return;
				} else if (StringUtil.isEmpty(arrivalCityCode)){
					showToast("请重新选择终点城市后再操作");
					return;
				}
			}
			//启动BookingSingleDateActivity
			Bundle bundle = new Bundle();
			bundle.putString("startCityName",startCity);
			bundle.putString("startCityCode",startCityCode);
			bundle.putString("startDisName", startDistrict);
			bundle.putString("startDisCode",  startDistrictCode);
			bundle.putString("endCityName",  arrivalCity);
			bundle.putString("endCityCode", arrivalCityCode);
			bundle.putString("endDisName", arrivalDistrict);
			bundle.putString("endDisCode", arrivalDistrictCode);
			bundle.putString("tripType",tripType);
			bundle.putString("isReschedule","0");//否改签，1为改签
			// Opened for a result so that onActivityResult reloads the history on return, whatever
			// the result code.
			openActivityForResultWithBundle(BookingSingleDateActivity.class,1002,bundle);
		}
	}


	/**
	 * 获取APP的图片列表
	 */
	private void loadHomeActivity() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId",""));
			jsonObject.put("method", "zte.params.promotion.req.activityadvqryreq");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// All three requests post to the same router URL with the same host header; only the
		// method name and fields inside param_json differ. Failures are only printed, and the
		// screen keeps its current state.
		com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain","m.coachline.example")
				.addParams("param_json", jsonObject.toString())
				.build().execute(new ResponseCallback<HomeActivityEntity>(new GsonConverter()) {
			@Override
			public void onResponse(HomeActivityEntity response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
			}

			public void handleResponse(HomeActivityEntity response, int id) {
				// Any error code other than "0" is ignored silently, whereas loadCityCode shows
				// the message.
				if ("0".equals(response.getError_code())) {
					if (response.getIdxAdvList() != null) {
						bannerList.clear();
						bannerList.addAll(response.getIdxAdvList());
						// An empty list gets one entry with an empty image URL, so the banner has
						// a page to show. The page count set below still comes from the response
						// list, so it is 0 in that case.
						if (response.getIdxAdvList().size() == 0) {//为空时补充默认图
							HomeActivityEntity.IdxAdvListEntity entity = new HomeActivityEntity.IdxAdvListEntity();
							entity.setAtturl("");
							bannerList.add(entity);
						}
						bannerAdapter.notifyDataSetChanged();
						swipViewpage.setPageCount(response.getIdxAdvList().size());
						// Auto-scroll starts only with three or more banners.
						if(response.getIdxAdvList().size()>2){
							swipViewpage.startAutoScroll();
						}
					}
					if (response.getNewsVo() != null) {
						if(!StringUtils.isEmpty(response.getNewsVo().getContent())){
							noticeText=response.getNewsVo().getContent();
							tvNoticeInfo.setMarqueeText(response.getNewsVo().getContent());
							llHomeNotice.setVisibility(View.VISIBLE);
						} else {
							llHomeNotice.setVisibility(View.GONE);
						}
					}
					// Forwarded as JSON inside a MsgEntity on the default EventBus; the subscriber
					// decodes it.
					if (response.getTopaAdv() !=null){
						MsgEntity me = new MsgEntity();
						me.setMsg(new Gson().toJson(response.getTopaAdv()));
						EventBus.getDefault().post(me);
					}
				}
			}
		});
	}

	/**
	 * 获取旅游活动线路
	 */
	private void loadTripActivities(final String startCity, final String startDict) {
		// A new list on each call, so a later call replaces the previous results rather than
		// appending to them. The adapter and the click listener are recreated with the new list.
		activityLines = new ArrayList<>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId",""));
			jsonObject.put("begin_city_name", startCity);
			jsonObject.put("begin_district_name", startDict);
			jsonObject.put("os_flag", "2");
			jsonObject.put("method", "zte.ttrainservices.trip.activity");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain","m.coachline.example")
				.addParams("param_json", jsonObject.toString())
				.build().execute(new ResponseCallback<ActivityLineEntity>(new GsonConverter()) {
			@Override
			public void onResponse(ActivityLineEntity response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
			}

			public void handleResponse(ActivityLineEntity response, int id) {
				if ("0".equals(response.getError_code())) {
					if (response.getActivity_data() != null && response.getActivity_data().size() > 0) {
						activityLines.addAll(response.getActivity_data());
						activityAdapter = new ActivityLineAdapter(getActivity(), activityLines);
						mRecListView.setAdapter(activityAdapter);
						mRecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ActivityLineEntity.ActivityDataEntity data = activityLines.get((int) id);
								// Only city names, city codes and the trip date are passed; no
								// district fields.
								Bundle bundle = new Bundle();
								bundle.putString("startCityName", data.getBegin_city_name());
								bundle.putString("startCityCode",data.getBegin_city_code());
								bundle.putString("endCityName",  data.getEnd_city_name());
								bundle.putString("endCityCode", data.getEnd_city_code());
								bundle.putString("tripDate", data.getTrip_date());
								bundle.putString("isSiteQuery","0");//0:是余票查询；1是站点查询
								bundle.putString("activity","0");// 0--不是活动行程，1--是活动行程
								bundle.putString("isReschedule","0");
								openActivityWithBundle(BusNumberListActivity.class,bundle);
							}
						});
						// Called after setAdapter so that the helper works on the new rows.
						BaseActivity.fixListViewHeight(mRecListView);
						llTripActivity.setVisibility(View.VISIBLE);
					} else {
						llTripActivity.setVisibility(View.GONE);
						mLlTechnicalSupport.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 获取城市编码/县区编码
	 *
	 * @param cityName     城市名称
	 * @param districtName 城镇名称
	 * @param typeCode     1001：出发地 1000：目的地
	 */
	private void loadCityCode(final String cityName, final String districtName, final int typeCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId",""));
			jsonObject.put("city_name", cityName);
			jsonObject.put("district_name", districtName);
			jsonObject.put("method", "zte.ttrainservices.trip.citycode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		com.zhy.http.okhttp.OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain","m.coachline.example")
				.addParams("param_json", jsonObject.toString())
				.build().execute(new ResponseCallback<CityCodeEntity>(new GsonConverter()) {
			@Override
			public void onResponse(CityCodeEntity response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
			}

			public void handleResponse(CityCodeEntity response, int id) {
				if ("0".equals(response.getError_code())) {
					// typeCode picks which pair of code fields receives the result; any other
					// value leaves both pairs unchanged.
					if (typeCode == 1001) {
						startCityCode = response.getCity_code();
						startDistrictCode = response.getDistrict_code();
					} else if (typeCode == 1000) {
						arrivalCityCode = response.getCity_code();
						arrivalDistrictCode = response.getDistrict_code();
					}
				} else {
					showToast(response.getError_msg());
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results: codes returned by the picker are used directly. A missing city or
		// district code triggers a lookup, and the label is set from the names right away.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				arrivalCity = data.getExtras().getString("picked_city");
				arrivalCityCode = data.getExtras().getString("picked_city_code");
				arrivalDistrict = data.getExtras().getString("picked_district");
				arrivalDistrictCode = data.getExtras().getString("picked_district_code");

				if (StringUtils.isEmpty(arrivalCityCode) || StringUtils.isEmpty(arrivalDistrictCode)) {
					loadCityCode(arrivalCity, arrivalDistrict, 1000);//重新请求
				}
				tvArrivalCity.setText(arrivalCity + " " + arrivalDistrict);
			}
		} else if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				startCity = data.getExtras().getString("picked_city");
				startCityCode = data.getExtras().getString("picked_city_code");
				startDistrict = data.getExtras().getString("picked_district");
				startDistrictCode = data.getExtras().getString("picked_district_code");
				if(StringUtils.isEmpty(startCityCode)||StringUtils.isEmpty(startDistrictCode)){
					loadCityCode(startCity,startDistrict,1001);
				}
				tvStartCity.setText(startCity + " " + startDistrict);
			}
		} else if (requestCode == 1002) {
			// Return from booking: the list is refilled in place with the six highest-Id records,
			// so the adapter, which holds the same list, sees the change.
			historyRecords.clear();
			List<LineRecordEntity> list = GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().queryBuilder().
					orderDesc(LineRecordEntityDao.Properties.Id).limit(6).build().list();
			historyRecords.addAll(list);
			if (historyRecords != null && historyRecords.size() > 0) {
				llHistory.setVisibility(View.VISIBLE);
			} else {
				llHistory.setVisibility(View.GONE);
			}
			historyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 权限申请
	 */
	PermissionListener permissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			// Restarts location once permission is granted; the callback that follows runs
			// initView again.
			startLocation();
		}

		@Override
		public void onPermissionDenied(ArrayList<String> deniedPermissions) {
			// On denial only a toast is shown; initView has already run with the stored or default
			// names.
			Toast.makeText(getActivity(), R.string.re_request_permission, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onDestroy() {
		// The listener is removed before stopping, so no late callback reaches a fragment that is
		// being destroyed.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 百度定位监听
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Location types 167, 63, 62 and 67 are treated as having no usable fix: nothing is
			// stored and the client keeps running. Only 167 leads to a permission request.
			if (location.getLocType() == 167 || location.getLocType() == 63 || location.getLocType() == 62
					|| location.getLocType() == 67) {
				if (location.getLocType() == 167) {//申请定位权限
					new TedPermission(getActivity())
							.setPermissionListener(permissionListener)
							.setDeniedMessage("如果您拒绝授权将无法正常定位位置\n\n请手动授权在[设置]->[权限]")
							.setDeniedCloseButtonText("关闭")
							.setGotoSettingButtonText("去设置")
							.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
							.check();
				}
			} else {
				// Each value is committed separately. The city and district saved here are what
				// initView reads back.
				TaoApplication.getInstance().getPrefs().putString("cityName", location.getCity()).commit();
				TaoApplication.getInstance().getPrefs().putString("cityCode", location.getCityCode()).commit();
				TaoApplication.getInstance().getPrefs().putString("districtName", location.getDistrict()).commit();
				TaoApplication.getInstance().getPrefs().putString("Latitude", location.getLatitude() + "").commit();
				TaoApplication.getInstance().getPrefs().putString("Longitude", location.getLongitude() + "").commit();

				// Stopped after the first usable fix, so later scans do not call initView again
				// and reset the start place.
				locationClient.stop();
			}
			// Runs for every callback. On a failed fix, the start place comes from earlier stored
			// values or the defaults.
			initView();
		}
	}


}
