/*
 * Shows the signed-in member's saved passengers in a list and lets the user add, edit, delete or
 * mark one as default. When opened with openType "select", it also lets the user pick passengers
 * and return them to the caller. onCreate reads the extras, then initView wires the adapter
 * callbacks and the add header and calls loadPassengers, which posts a list request and fills the
 * list. Add and edit open AddPassengerActivity for a result, and a successful result, set-default
 * or delete ends in onRefresh, which reloads the list through the merge path that keeps
 * checkedPassengers ticked. In select mode, confirm() prices and counts checkedPassengers, applies
 * the ticket rules and finishes with them as the activity result.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.PassenEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.PassengerRecylerViewAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用乘客
 * 操作功能：新增，编辑，设为默认，删除
 */
public class CommonPassengerActivity extends BaseSwipeBackCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These four fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.passenger_recyclerView)
    XRecyclerView mRecyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ll_passenger)
    LinearLayout mLlPassenger;

    @BindView(R.id.ll_empty_source)
    LinearLayout mLlEmptySource;

    private LoadingDialog loadingDialog;
    private String payMethod;//支付方法
    private String adultPrice;//成人票价格
    private String childPrice;//孩子票价格
    private LinearLayoutManager layoutManager;
    private List<PassenEntity.MemberTicketListEntity> passengerList;
    private PassengerRecylerViewAdapter passengerAdapter;
    /**
     * Starts empty. In select mode it is replaced by the caller's list, and later by each list the
     * adapter reports through onSelectionChanged. confirm() reads only this list.
     */
    private List<PassenEntity.MemberTicketListEntity> checkedPassengers = new ArrayList<>();
    /**
     * Only "select" changes behaviour. Any other value, including null when the extras lack the
     * key, gets the query title and leaves prices and payMethod unset.
     */
    private String openType = "query";//默认打开类型为查询
    /**
     * True only until the first onRefresh. While true, a response replaces passengerList in place.
     * Once false, and it is never set back, responses go through adapter.setData together with
     * checkedPassengers so that chosen rows stay ticked.
     */
    private boolean replaceOnLoad = true;
    /**
     * Recomputed from zero on every confirm() call and returned to the caller as the adultTic
     * extra.
     */
    private int adultCount;//成人票数量
    private int childCount;//儿童票数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_passenger);
        ButterKnife.bind(this);

        // Needs mLlPassenger, so it has to follow ButterKnife.bind.
        initVaryView(mLlPassenger);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Overwrites the "query" default. If the key is missing, this yields null, which the
            // check below treats as query mode.
            openType = bundle.getString("openType");
        }
        if ("select".equals(openType)) {
            setupTitleBar("选择乘客", false, true);
            // Prices and payMethod are read only in select mode. confirm() uses them to price each
            // passenger and to pick the ticket limit.
            adultPrice = bundle.getString("adultPrice");
            childPrice = bundle.getString("childPrice");
            payMethod = bundle.getString("payMethod");
            // The caller's earlier selection. initView hands this list to the adapter, so it has
            // to be assigned before initView runs.
            checkedPassengers = (List<PassenEntity.MemberTicketListEntity>) bundle.getSerializable("checkedData");
        } else {
            setupTitleBar("常用乘客", false, false);
        }
        // Used only by setDefaultPassenger, which shows it before the request and dismisses it in
        // both callbacks.
        loadingDialog = new LoadingDialog(this, getString(R.string.common_submit));
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Back navigation finishes without setResult, so a caller in select mode receives no
        // selection.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The loading view stays up until a response handler calls hideVaryMessage or an error or
        // offline path replaces it.
        showVaryLoading();
        initView();
    }

    /**
     * 初始化乘客列表
     */
    private void initView() {
        layoutManager = new LinearLayoutManager(this);

        //--------------------设置 SwipeRefreshLayout------------------------
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        //--------------------设置 RecyclerView------------------------
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        passengerList = new ArrayList<>();
        // passengerList goes to the adapter here, and the replace path in loadPassengers later
        // fills that same list in place before calling notifyDataSetChanged.
        passengerAdapter = new PassengerRecylerViewAdapter(this, passengerList, checkedPassengers, openType);
        passengerAdapter.setModifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The clicked view's tag is read as an index into passengerList. Request code 1010
                // marks this as an edit when onActivityResult handles the return.
                PassenEntity.MemberTicketListEntity memberTicketEntity = passengerList.get((Integer) v.getTag());
                bundle.putString("operType", "update");
                bundle.putSerializable("passenInfoEntity", memberTicketEntity);
                openActivityForResultWithBundle(AddPassengerActivity.class, 1010, bundle);
            }
        });
        passengerAdapter.setItemActionListener(new PassengerRecylerViewAdapter.ItemActionListener() {
            @Override
            public void onSelectionChanged(List<PassenEntity.MemberTicketListEntity> selectedPassengers) {
                // An empty selection is kept as well, so after unticking every passenger
                // confirm() asks for a selection.
                checkedPassengers = selectedPassengers;
            }

            @Override
            public void onSetDefaultRequested(PassenEntity.MemberTicketListEntity memberTicketListEntity) {
                //点击默认开关
                setDefaultPassenger(memberTicketListEntity);
            }
        });
        passengerAdapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassenEntity.MemberTicketListEntity memberTicketEntity = passengerList.get((Integer) v.getTag());
                // The id is captured before the dialog opens, so the positive callback deletes
                // this passenger even if the list is reloaded while the dialog is showing.
                final String memTicketId = memberTicketEntity.getMem_ticket_id();
                //当点击了删除乘客
                new MaterialDialog.Builder(CommonPassengerActivity.this)
                        .title("温馨提示")
                        .content("您确定要删除此乘客信息吗?")
                        .positiveText("确定")
                        .positiveColor(getResources().getColor(R.color.text_light))
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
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
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button sends the delete. The negative button
                                // and cancel just dismiss the dialog.
                                deletePassenger(memTicketId);
                            }
                        }).show();
            }
        });
        // Inflated against the content view so it gets layout params, but not attached.
        // addHeaderView then places it above the passenger rows, before setAdapter runs.
        View view = LayoutInflater.from(this).inflate(R.layout.header_passenger_recyclerview, ((ViewGroup) findViewById(android.R.id.content)), false);
        ((RelativeLayout) view.findViewById(R.id.rl_add_passenger)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("operType", "add");
                // Request code 1000 marks an add, which onActivityResult uses to decide whether to
                // reload.
                openActivityForResultWithBundle(AddPassengerActivity.class, 1000, bundle);
            }
        });
        mRecyclerView.addHeaderView(view);
        mRecyclerView.setAdapter(passengerAdapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新由 SwipeRefreshLayout 负责
            }

            @Override
            public void onLoadMore() {
                // Load-more reissues the same list request, with no page parameter, so it fetches
                // the whole list again.
                loadPassengers();
            }
        });
        //关闭下拉刷新功能
        mRecyclerView.setPullRefreshEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, R.color.colorPrimary);
        // The pull distance, in pixels, needed before the swipe gesture fires onRefresh.
        mSwipeLayout.setDistanceToTriggerSync(400);
        //加载数据
        loadPassengers();
    }

    /**
     * 加载乘客信息
     */
    private void loadPassengers() {
        // Hidden up front and shown again only if a successful response leaves passengerList
        // empty.
        mLlEmptySource.setVisibility(View.GONE);
        JSONObject jsonObjectParam = new JSONObject();

        try {
            // The session id falls back to an empty string when it is absent. A JSONException from
            // put is only logged, so the request still goes out with whatever fields were already
            // added.
            jsonObjectParam.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObjectParam.put("method", "zte.memberService.memberticket.list");
            jsonObjectParam.put("member_id", TaoApplication.getInstance().getPrefs().getString("customerId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline, no request is sent. The spinner stops, and the retry view's click shows
        // loading and calls onRefresh, so a retry takes the merge path.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post()
                    .url("https://m.coachtravel.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachtravel.example")
                    .addParams("param_json", jsonObjectParam.toString())
                    .build()
                    .execute(new ResponseCallback<PassenEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(PassenEntity response, int id) {

                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //网络异常
                            e.printStackTrace();
                            // Both spinners are stopped before the empty message appears. Its
                            // click retries through onRefresh, just like the offline path.
                            mRecyclerView.loadMoreComplete();
                            mSwipeLayout.setRefreshing(false);
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryLoading();
                                    onRefresh();
                                }
                            });
                        }

                        public void handleResponse(PassenEntity response, int id) {

                            // Clears the loading or retry view before the error code is checked,
                            // so the user sees the list or a toast afterwards.
                            hideVaryMessage();

                            String errorCode = response.getError_code();
                            // Only error code "0" counts as success. A success with a null list
                            // leaves the current rows as they are.
                            if ("0".equals(errorCode)) {
                                if (response.getMemberTicketList() != null) {
                                    if (replaceOnLoad) {
                                        passengerList.clear();
                                        passengerList.addAll(response.getMemberTicketList());
                                        passengerAdapter.notifyDataSetChanged();
                                    } else {//需要把已经选择的乘机人勾选上
                                        // Merge path used after any refresh. The adapter gets the
                                        // new list and the current selection together, so ticked
                                        // passengers stay ticked after the reload.
                                        passengerAdapter.setData(response.getMemberTicketList(), checkedPassengers);
                                    }
                                }
                                // On the merge path, passengerList is not touched by this method,
                                // so the emptiness test reflects whatever the adapter's setData
                                // did to it.
                                if (passengerList == null || passengerList.size() == 0) {
                                    mLlEmptySource.setVisibility(View.VISIBLE);
                                }
                                // A non-zero error code stops the refresh spinner in the branch below.
                                mSwipeLayout.setRefreshing(false);

                            } else {
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                                // The server's error_msg is shown as is. The list keeps its
                                // previous rows.
                                showToast(response.getError_msg());
                            }
                        }
                    });
        } else {
            mSwipeLayout.setRefreshing(false);
            showVaryRetry(true,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryLoading();
                    onRefresh();
                }
            });
        }
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // Switches this and every later load to the merge path, so a refresh never drops the
        // user's ticks.
        replaceOnLoad = false;
        loadPassengers();
    }

    /**
     * 设置默认乘客
     */
    private void setDefaultPassenger(PassenEntity.MemberTicketListEntity memberTicketListEntity) {
        // Dismissed in both onError and handleResponse, so the dialog cannot stay up once a reply
        // or failure arrives.
        loadingDialog.show();
        JSONObject jsonObjectParam = new JSONObject();

        try {
            jsonObjectParam.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObjectParam.put("mem_id", memberTicketListEntity.getMem_id());
            jsonObjectParam.put("mem_ticket_id", memberTicketListEntity.getMem_ticket_id());
            // is_default is always sent as "1", so this request can only set a default, never
            // clear one.
            jsonObjectParam.put("is_default", "1");
            jsonObjectParam.put("method", "zte.memberService.memberticket.setdefault");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://m.coachtravel.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachtravel.example")
                .addParams("param_json", jsonObjectParam.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity response, int id) {

                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    public void handleResponse(BaseEntity response, int id) {

                        String errorCode = response.getError_code();
                        loadingDialog.dismiss();
                        // On success the spinner is shown by hand, because onRefresh does not show
                        // it, and the list reloads to show the new default. The toast below shows
                        // error_msg in both outcomes.
                        if ("0".equals(errorCode)) {
                            mSwipeLayout.setRefreshing(true);
                            onRefresh();
                        }
                        showToast(response.getError_msg());
                    }
                });
    }

    /**
     * 删除乘机人
     *
     * @param memTicketId 乘机人id
     */
    private void deletePassenger(String memTicketId) {
        // No loading dialog is shown here. A network error is only logged, and the list stays as
        // it was.
        JSONObject jsonObjectParam = new JSONObject();

        try {
            jsonObjectParam.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            //要删除的常用乘机人的ID
            jsonObjectParam.put("mem_ticket_id", memTicketId);
            jsonObjectParam.put("method", "zte.memberService.memberticket.delete");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://m.coachtravel.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachtravel.example")
                .addParams("param_json", jsonObjectParam.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity response, int id) {

                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常
                        e.printStackTrace();
                    }

                    public void handleResponse(BaseEntity response, int id) {

                        String errorCode = response.getError_code();
                        // A successful delete reloads through onRefresh, so the row disappears
                        // only once the server's list comes back.
                        if ("0".equals(errorCode)) {
                            mSwipeLayout.setRefreshing(true);
                            onRefresh();
                        }
                        showToast(response.getError_msg());
                    }
                });
    }

    /**
     * 确认乘机人信息
     */
    private void confirm() {
        // Reset on each call so that pressing confirm repeatedly never accumulates counts.
        adultCount = 0;
        childCount = 0;
        for (PassenEntity.MemberTicketListEntity memberTicketListEntity : checkedPassengers) {
            // Seat type "0" is an adult and "1" is a child. Any other value gets no price and is
            // not counted, yet still stays in the returned list.
            if ("0".equals(memberTicketListEntity.getSeat_type())) { //成人
                memberTicketListEntity.setPrice(adultPrice);
                adultCount++;
            } else if ("1".equals(memberTicketListEntity.getSeat_type())) {
                memberTicketListEntity.setPrice(childPrice);
                childCount++;
            }
        }
        // The checks run in order and the first that fails shows a toast. For example, 1 adult and
        // 2 children fails the children-over-adults rule. With busPay, 2 adults and 1 child total
        // 3 and pass. With aliPay, 3 adults and 3 children pass the child rule but total 6, which
        // is over 5.
        if (adultCount == 0 && childCount == 0) {
            showToast("请至少选择或新增一位乘客");
        } else if (adultCount == 0 && childCount != 0) {
            showToast("很抱歉，不能只购买儿童票");
        } else if (childCount > adultCount) {
            showToast("儿童票数不能多于成人票数");
        } else if (("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) && (adultCount + childCount) > 5) {
            showToast("总票数不能多于5张");
        } else if ("busPay".equals(payMethod) && (adultCount + childCount) > 3) {
            showToast("上车支付最多只能购买三张票");
        } else {
            Intent data = new Intent();
            // The returned list carries the prices just set, while adultTic and kidsTic carry the
            // two counts.
            data.putExtra("data", (Serializable) checkedPassengers);
            data.putExtra("adultTic", adultCount);
            data.putExtra("kidsTic", childCount);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    //-------------------------onActivityResult 保存乘机人成功的话，刷新乘机人列表------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload only on RESULT_OK with non-null data, so a cancelled add or
        // edit leaves the list unchanged.
        if (requestCode == 1000) {//新增
            if (resultCode == RESULT_OK && data != null) {
                mSwipeLayout.setRefreshing(true);
                onRefresh();//开始刷新
            }
        } else if (requestCode == 1010) {//修改
            if (resultCode == RESULT_OK && data != null) {
                mSwipeLayout.setRefreshing(true);
                onRefresh();//开始刷新
            }
        }
    }
}
