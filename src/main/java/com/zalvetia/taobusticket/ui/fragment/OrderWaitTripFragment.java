/*
 * Shows the user's orders as pages in a pull-to-refresh list, where each row can be opened,
 * removed or paid for. onCreateView binds the views, registers a receiver for the WeChat pay
 * action and calls initView, which wires the adapter's click listeners and starts the first load.
 * loadOrders, requestPay and cancelOrder each post one JSON parameter block to the same router
 * endpoint and act on the parsed reply in callbacks. orderList, which the adapter displays, and
 * pageNo, which onRefresh resets to 1, are the shared state. A successful payment or removal, any
 * WeChat pay broadcast and an OK result from the detail screen all end in that same reload.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity.OrderListEntity;
import com.zalvetia.taobusticket.bean.PayEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.MainActivity;
import com.zalvetia.taobusticket.ui.activity.OrderDetailActivity;
import com.zalvetia.taobusticket.ui.adapter.TicketOrderAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitTripFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * These three fields have package visibility so that the ViewBinder in this package can assign
	 * them directly. They stay null until ButterKnife.bind runs in onCreateView.
	 */
	@BindView(R.id.ticket_order_list)
	XRecyclerView mRecyclerView;

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout mSwipeLayout;

	@BindView(R.id.ll_order)
	LinearLayout mLlOrder;

	private LinearLayoutManager layoutManager;
	private TicketOrderAdapter adapter;

	/**
	 * The adapter receives this same list instance in initView. loadOrders changes it in place and
	 * then calls notifyDataSetChanged, so replacing the reference would disconnect it from what
	 * the adapter shows.
	 */
	private List<OrderListEntity> orderList;

	private LoadingDialog loadingDialog;

	/**
	 * Holds the transaction number of the row whose pay button was tapped most recently.
	 */
	private String transNo;

	/**
	 * pageNo is the next page to request and starts at 1. It moves forward only when a full page
	 * arrives, and onRefresh sets it back to 1. pageSize is sent with every list request.
	 */
	private int pageNo = 1;
	private int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_buy_ticket_order,
				container, false);
		ButterKnife.bind(this, view);
		// This call must come after ButterKnife.bind, because mLlOrder is null until binding.
		initVaryView(mLlOrder);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
		// The receiver is registered on the host activity rather than on the fragment. onDestroy
		// unregisters it from that same activity.
		getActivity().registerReceiver(payResultReceiver, filter);
		// initView configures the views bound above and ends by starting the first load, so it has
		// to run after binding.
		initView();
		return view;
	}

	private void initView() {

		loadingDialog = new LoadingDialog(getActivity(),
				getString(R.string.view_loading));

		layoutManager = new LinearLayoutManager(getActivity());

		// Sets the spinner's end offset to 24dp, converted to pixels for the screen and cut to an
		// int. For example, at a density of 2.0 that is 48 px.
		mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
						.getDisplayMetrics()));

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
				LinearLayoutManager.VERTICAL));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		orderList = new ArrayList<>();
		adapter = new TicketOrderAdapter(getActivity(), orderList);
		adapter.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view's tag is cast to int and used as an index into orderList. The
				// entity goes to the detail screen as a Serializable under "orderEntity", with
				// request code 1001, which onActivityResult checks.
				OrderListEntity entity = orderList.get((int) v.getTag());
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderEntity", entity);
				openActivityForResultWithBundle(OrderDetailActivity.class, 1001,
						bundle);
			}
		});
		// Does exactly what the row click does: it opens OrderDetailActivity for result 1001 with
		// the same bundle.
		adapter.setOnOrderDetailClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 订单详情
				OrderListEntity entity = orderList.get((int) v.getTag());
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderEntity", entity);
				openActivityForResultWithBundle(OrderDetailActivity.class, 1001,
						bundle);
			}
		});
		// Starts MainActivity with the int extra "id" set to 1 and does not wait for a result.
		adapter.setOnGoCarClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", 1);
				openActivityWithBundle(MainActivity.class, bundle);
			}
		});
		adapter.setOnDeleteClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 订单删除
				int tag = (int) v.getTag();
				OrderListEntity entity = orderList.get(tag);
				// orderId is captured as final before the dialog is built, so the positive
				// callback can still use it after this click handler has returned.
				final String orderId = entity.getOrderId();
				// Only the positive button calls cancelOrder. The negative button, and cancelling
				// with back or an outside tap, just dismiss the dialog.
				new MaterialDialog.Builder(getActivity())
						.title("温馨提示")
						.content("您确定要删除此订单吗?").positiveText("确定")
						.positiveColor(getResources().getColor(R.color.text_light))
						.negativeText("取消")
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
										  @NonNull DialogAction which) {
								dialog.dismiss();
							}
						})
						.cancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();

							}
						})
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
										  @NonNull DialogAction which) {
								cancelOrder(orderId);
							}
						}).build().show();
			}
		});
		adapter.setOnPayClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 立即支付
				OrderListEntity entity = orderList.get((int) v.getTag());
				transNo = entity.getTransNo();
				String payPlat = entity.getPayPlat();
				showPayTypeDialog(transNo, payPlat);
			}
		});
		mRecyclerView.setAdapter(adapter);

		mRecyclerView.setLoadingMoreProgressStyle(4);
		// Reaching the end of the list calls loadOrders with the current pageNo, which appends the
		// next page. The recycler's own refresh callback is empty because its pull refresh is
		// turned off below, and the SwipeRefreshLayout calls onRefresh instead.
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				loadOrders();
			}

		});
		mRecyclerView.setPullRefreshEnabled(false);

		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.colorPrimary,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, R.color.colorPrimary);
		mSwipeLayout.setDistanceToTriggerSync(400);
		// The spinner is turned on before the first loadOrders call. Every path through
		// loadOrders, including offline, errors and non-"0" replies, turns it off again.
		mSwipeLayout.setRefreshing(true);

		loadOrders();

	}

	/**
	 * 获取订单信息
	 */
	public void loadOrders() {

		// All request parameters travel as one JSON string in the param_json form field. A
		// JSONException is only logged, so the request still goes out with whatever fields were
		// set before it.
		JSONObject js = new JSONObject();
		try {
			// If the session id or user name is missing from preferences, an empty string is sent
			// instead and the request still proceeds.
			js.put("userSessionId",
					TaoApplication.getInstance().getPrefs()
							.getString("userSessionId", ""));
			js.put("mobile", TaoApplication.getInstance().getPrefs()
							.getString("userName", ""));
			js.put("type", "2");
			js.put("state","00A");
			js.put("pageSize", pageSize);
			js.put("pageNo", pageNo);
			js.put("method", "zte.torderservices.torder.getOrderList");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Without a network connection no request is made. The spinner stops and a retry view
		// appears, and its click reloads from page 1.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			OkHttpUtils.post()
					.url("https://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
					.addHeader("h_domain", "m.ticketing.example")
					.addParams("param_json", js.toString())
					.build().execute(new ResponseCallback<OrderItemListEntity>(
							new GsonConverter()) {
						@Override
						public void onResponse(OrderItemListEntity response, int id) {
							handleResponse(response, id);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							// A failed request ends both loading indicators and shows the empty
							// view with a retry click that reloads from page 1. This happens even
							// when rows from earlier pages are already listed.
							e.printStackTrace();
							mRecyclerView.loadMoreComplete();
							mSwipeLayout.setRefreshing(false);
							showVaryEmptyMessage(true, null,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											showVaryMessage(true, null);
											onRefresh();
										}
									});
						}

						public void handleResponse(OrderItemListEntity response, int id) {

							// Any earlier message view is cleared before the reply is handled.
							showVaryMessage(false, null);

							// Any non-"0" error_code shows a toast and clears the spinner and
							// load-more state.
							if ("0".equals(response.getError_code())) {

								if (response.getOrderList() != null) {
									// Page 1 replaces the list contents instead of appending to
									// them. It also re-enables load-more, which an earlier short
									// page may have turned off.
									if (pageNo == 1) {
										mRecyclerView.setLoadingMoreEnabled(true);
										orderList.clear();
									}
									// The size is compared with the literal 10. Example: page 1
									// returns 10 rows, so pageNo becomes 2 and load-more stays on.
									// Page 2 then returns 4 rows, so pageNo stays at 2, load-more
									// is disabled and the list holds 14 rows.
									if (response.getOrderList().size()>= 10) {
										pageNo++;
									} else {
										mRecyclerView.setLoadingMoreEnabled(false);
									}
									orderList.addAll(response.getOrderList());
									adapter.notifyDataSetChanged();
								}
								// If the list is empty after merging, for example when page 1 has
								// zero orders, a retry view is shown instead of a blank recycler.
								if (orderList == null || orderList.size() == 0) {
									showVaryRetryMessage(true, null,
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													showVaryMessage(true, null);
													onRefresh();
												}
											});
								}
								// These two calls end whichever indicator started the request,
								// load-more or the swipe spinner.
								mRecyclerView.loadMoreComplete();
								mSwipeLayout.setRefreshing(false);

							} else {
								mRecyclerView.loadMoreComplete();
								mSwipeLayout.setRefreshing(false);
								showToast(response.getError_msg());
							}
						};
					});
		} else {
			mSwipeLayout.setRefreshing(false);
			showVaryRetry(true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showVaryMessage(true, null);
					onRefresh();
				}
			});
		}

	}

	@Override
	public void onRefresh() {
		// Because pageNo is reset, the next successful reply clears orderList instead of appending
		// to it.
		pageNo = 1;
		loadOrders();
	}

	/**
	 * Builds a list dialog with two items. The selection is matched by comparing item.toString()
	 * with the same literals used as the item content, so the two sets of strings must stay
	 * identical.
	 */
	private void showPayTypeDialog(final String transNo, String payPlat) {

		final MaterialSimpleListAdapter payAdapter = new MaterialSimpleListAdapter(
				getActivity());
		payAdapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("微信支付")
				.icon(R.drawable.order_item_ico_wechat).backgroundColor(Color.WHITE).build());
		payAdapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("支付宝支付")
				.icon(R.drawable.order_item_ico_alipay).backgroundColor(Color.WHITE).build());
		new MaterialDialog.Builder(getActivity())
				.title("请选择支付方式")
				.adapter(payAdapter, new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView,
								  int which, CharSequence text) {
						dialog.dismiss();
						MaterialSimpleListItem item = payAdapter.getItem(which);
						if ("微信支付".equals(item.toString())) {
							// The WeChat item maps to the platform code WZIPAY and the Alipay item
							// to ALIPAY. requestPay's reply handler branches on those same two
							// codes.
							requestPay(transNo, "WZIPAY");
						} else if ("支付宝支付".equals(item.toString())) {
							requestPay(transNo, "ALIPAY");
						}
					}
				}).show();

	}

	private void requestPay(final String transNo, final String payPlat) {

		// The loading dialog opens before the request. The reply handler and onError both close
		// it.
		loadingDialog.show();
		JSONObject js = new JSONObject();
		try {
			js.put("userSessionId", TaoApplication.getInstance()
							.getPrefs().getString("userSessionId", ""));
			js.put("payType", "3");
			js.put("payPlat", payPlat);
			js.put("transNo", transNo);
			js.put("orderType", "0");
			js.put("method", "zte.torderservices.torder.pay");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OkHttpUtils.post()
				.url("https://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain", "m.ticketing.example")
				.addParams(
						"param_json",
						js.toString())
				.build().execute(new ResponseCallback<PayEntity>(new GsonConverter()) {
			@Override
			public void onResponse(PayEntity response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			public void handleResponse(PayEntity response, int id) {
				loadingDialog.dismiss();
				// On error_code "0" the platform code decides what happens next. WZIPAY passes the
				// reply's signing fields to payByWechat, and ALIPAY passes the pay info string to
				// startAlipayPay. Any other code does nothing more, and a non-"0" reply only shows
				// the server's message.
				if ("0".equals(response.getError_code())) {
					if ("WZIPAY".equals(payPlat)) {
						String APP_ID =  response.getAppid();
						String PARTNER_ID = response.getPartnerId();
						String NONCE_STR = response.getNoncestr();
						String PREPAY_ID = response.getPrepayId();
						String PACKAGE_VALUE = response.getAppPackage();
						String SIGN = response.getAppSign();
						// extData is a fixed string and is not taken from the reply.
						String EXT_DATA = "app data";
						String TIMESTAMP = response.getTimestamp();
						payByWechat(APP_ID,PARTNER_ID,PREPAY_ID,NONCE_STR,TIMESTAMP,PACKAGE_VALUE,SIGN,EXT_DATA);
					} else if ("ALIPAY".equals(payPlat)) {
						startAlipayPay(response.getPayInfo());
					}
				} else {
					showToast(response.getError_msg());
				}
			};
		});

	}

	/**
	 * PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread. The raw
	 * result string is handed to mHandler as a message with what set to 1.
	 */
	public void startAlipayPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Results that arrive after the fragment is detached are dropped, because the branches
			// below need the activity and the swipe layout.
			if (!isAdded()) {// 页面已关闭
				return;
			}
			switch (msg.what) {
				case 1: {
					// PayResult parses the raw result string, and only resultStatus decides the
					// branch below.
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT)
								.show();
						mSwipeLayout.setRefreshing(true);
						onRefresh();
					} else {
						// Only status 9000 reloads this list. Status 8000 only shows a toast, and
						// every other status shows a toast and opens AllOrderActivity.
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(getActivity(), "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else if (TextUtils.equals(resultStatus, "4000")) {
							Toast.makeText(getActivity(), "订单支付失败,即将返回订单列表",
									Toast.LENGTH_SHORT).show();
							openActivity(AllOrderActivity.class);
						} else if (TextUtils.equals(resultStatus, "6001")) {
							Toast.makeText(getActivity(), "支付取消,即将返回订单列表",
									Toast.LENGTH_SHORT).show();
							openActivity(AllOrderActivity.class);
						} else if (TextUtils.equals(resultStatus, "6002")) {
							Toast.makeText(getActivity(), "网络连接出错,即将返回订单列表",
									Toast.LENGTH_SHORT).show();
							openActivity(AllOrderActivity.class);
						} else {
							Toast.makeText(getActivity(), "支付不成功,即将返回订单列表",
									Toast.LENGTH_SHORT).show();
							openActivity(AllOrderActivity.class);
						}
					}
					break;
				}
			}
		}
	};

	/**
	 * Fills a WeChat PayReq from the server-supplied fields and sends it to WeChat. No result is
	 * handled here; the receiver registered in onCreateView reacts to the WECHAT_PAY action.
	 */
	protected void payByWechat(String APP_ID, String PARTNER_ID, String PREPAY_ID,
							   String NONCE_STR, String TIMESTAMP, String PACKAGE_VALUE, String SIGN,
							   String EXT_DATA) {
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
		// The app id is registered on this API instance before sendReq is called.
		api.registerApp(APP_ID);
		PayReq request = new PayReq();
		request.appId = APP_ID;
		request.partnerId = PARTNER_ID;
		request.prepayId = PREPAY_ID;
		request.nonceStr = NONCE_STR;
		request.timeStamp = TIMESTAMP;
		request.packageValue = PACKAGE_VALUE;
		request.sign = SIGN;
		request.extData = EXT_DATA;
		api.sendReq(request);
	}

	/**
	 * Sends a removeOrder call for the given order id. On error_code "0" it shows a toast and
	 * reloads from page 1. Any other code shows the server message, and a network error only
	 * closes the loading dialog.
	 */
	private void cancelOrder(final String orderId) {

		loadingDialog.show();
		JSONObject js = new JSONObject();
		try {
			js.put("userSessionId", TaoApplication.getInstance()
								.getPrefs().getString("userSessionId", ""));
			js.put("orderId", orderId);
			js.put("method", "zte.torderservices.torder.removeOrder");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OkHttpUtils.post()
				.url("https://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain",
						"m.ticketing.example")
				.addParams(
						"param_json",
						js.toString())
				.build().execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
			@Override
			public void onResponse(BaseEntity response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			public void handleResponse(BaseEntity response, int id) {
				loadingDialog.dismiss();
				if ("0".equals(response.getError_code())) {
					showToast("订单取消成功!");
					mSwipeLayout.setRefreshing(true);
					onRefresh();
				} else {
					showToast(response.getError_msg());
				}
			};
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1001, used to open OrderDetailActivity, combined with RESULT_OK
		// triggers a reload. Leaving the detail screen with back returns RESULT_CANCELED and keeps
		// the list as it is.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			mSwipeLayout.setRefreshing(true);
			onRefresh(); // 刷新数据
		}
	}

	/**
	 * The success and failure handlers both reload from page 1, so the list shows the server's
	 * current order state either way.
	 */
	protected void onWechatPaySuccess() {
		mSwipeLayout.setRefreshing(true);
		onRefresh();
	}

	protected void onWechatPayFailure() {
		mSwipeLayout.setRefreshing(true);
		onRefresh();
	}

	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// errorCode is read as a string extra. Only "0" counts as success, and a missing extra
			// gives null, which takes the failure path.
			String errorCode = intent.getStringExtra("errorCode");
			LogUtil.logWithTag("action", action);
			if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
				if ("0".equals(errorCode)) {
					onWechatPaySuccess();
				} else {
					onWechatPayFailure();
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreateView, on the same activity.
		getActivity().unregisterReceiver(payResultReceiver);
	}

}
