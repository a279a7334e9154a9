/*
 * Shows the insurance attached to one order. On creation it posts a query for the order id passed
 * in the intent extra "orderId", then fills the count, total, type name and a per-policy list from
 * the reply. The adapter is built over the same list object that each successful reply empties and
 * refills, so updates appear after notifyDataSetChanged. The policy path from the reply is kept
 * for the consult view, which opens it in a web view with a fixed title.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.InsuranceItemEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.ui.adapter.InsuranceListViewAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.view.WrapHeightListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListDetailActivity extends BaseSwipeBackCompatActivity
{


    @BindView( R.id.tv_ins_name ) TextView tvInsName;
    @BindView( R.id.tv_ins_count ) TextView tvInsCount;
    @BindView( R.id.tv_price ) TextView tvPrice;
    @BindView( R.id.tv_ins_consult ) TextView tvInsConsult;
    @BindView( R.id.whlv ) WrapHeightListView whlv;
    /**
     * Shared with the adapter, so change it in place; replacing it would leave the adapter showing
     * the old list.
     */
    private List<InsuranceItemEntity.InsuranceListBean> insuranceList;
    private InsuranceListViewAdapter adapter;
    /**
     * Stays empty until a successful reply sets it.
     */
    private String policyUrl = "";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_insurance_list_detail );
        ButterKnife.bind( this );
        setupTitleBar( "电子保单", false, false );
        setNavigationClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                InsuranceListDetailActivity.this.finish();
            }
        } );
        insuranceList = new ArrayList<>();
        adapter = new InsuranceListViewAdapter( InsuranceListDetailActivity.this, insuranceList );
        whlv.setAdapter( adapter );

        loadInsuranceList();

    }


    /**
     * 加载保险详情列表
     */
    private void loadInsuranceList()
    {

        JSONObject params_json = new JSONObject();
        try
        {
            params_json.put( "userSessionId", TaoApplication.getInstance().getPrefs().getString( "userSessionId", "" ) );
            // If the extra is absent the value is null, and org.json's put with a null value
            // removes the key, so the request would go out without an orderId.
            params_json.put( "orderId", getIntent().getStringExtra( "orderId" ) );
            params_json.put( "method", "zte.torderservices.torder.qryOrderInsurance" );
        } catch ( JSONException e )
        {
            e.printStackTrace();
        }


        // With no network nothing is sent, and the screen keeps its empty list and unset labels
        // without showing any message.
        if ( NetworkUtils.isNetworkAvailable( this ) )
        {

            OkHttpUtils.post().url( "http://m.ticketapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson" )
                    .addHeader( "h_domain", "m.ticketapp.example" )
                    .addParams( "param_json", params_json.toString() )
                     .build()
                    .execute( new ResponseCallback<InsuranceItemEntity>( new GsonConverter() )
                    {
                        @Override
                        public void onResponse( InsuranceItemEntity response, int id )
                        {
                            handleResult( (InsuranceItemEntity) response, id );
                        }

                        @Override
                        public void onError( Call call, Exception e, int id )
                        {
                            // Errors are only logged; the labels keep whatever the layout gave
                            // them.
                            e.printStackTrace();
                        }

                        public void handleResult( InsuranceItemEntity response, int id )
                        {
                            // On a "0" error code, count and total get their unit suffixes; for
                            // example, a count of 2 and a total of 4 show "2份" and "4元".
                            if ( "0".equals( response.getError_code() ) )
                            {
                                tvInsCount.setText( response.getCount() + "份" );
                                tvPrice.setText( response.getTotalAmount() + "元" );
                                insuranceList.clear();
                                // Type "0" and "1" select the two fixed names; any other value
                                // leaves the name text unchanged.
                                if ( response.getInsuranceType().equals( "0" ) )
                                {
                                    tvInsName.setText( "2元意外险" );
                                }
                                if ( response.getInsuranceType().equals( "1" ) )
                                {
                                    tvInsName.setText( "3元意外险" );
                                }
                                policyUrl = response.getPolicUrl();
                                // Because the list is cleared first, a repeat load replaces the
                                // entries rather than adding to them.
                                insuranceList.addAll( response.getInsuranceList() );
                                adapter.notifyDataSetChanged();
                            } else
                            {
                                showToast( response.getError_msg() );
                            }
                        }
                    } );
        }
    }

    @OnClick( R.id.tv_ins_consult )
    public void onViewClicked()
    {
        Bundle bundle = new Bundle();
        // The stored path is placed between the fixed base and an isapp=1 parameter. If the view
        // is tapped before a successful load, the path is still empty, so only the base with the
        // parameter is opened.
        bundle.putString( "URL", "http://m.ticketapp.example/" + policyUrl + "?isapp=1" );
        bundle.putString( "TITLE", "投保须知" );
        openActivityWithBundle( WebViewActivity.class, bundle );
    }
}
