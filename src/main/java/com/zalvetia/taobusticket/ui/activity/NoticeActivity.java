/*
 * Shows notice entries in a vertical XRecyclerView wrapped by a SwipeRefreshLayout. onCreate
 * inflates the layout, binds views and sets a title bar whose back action finishes the activity,
 * then calls initView. initView builds the adapter over the notices list and runs the first load.
 * loadNotices appends three fixed entries, redraws the adapter and stops the swipe spinner.
 * Swiping down clears the list before loading again, while reaching the end of the list appends
 * more.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.NoticeEntity;
import com.zalvetia.taobusticket.ui.adapter.NoticeAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseSwipeBackCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.notice_recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    private NoticeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<NoticeEntity> notices;
    private int page = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // This must follow setContentView, since binding looks up views in the inflated layout.
        // initView, called afterwards, relies on mRecyclerView and mSwipeLayout already being set.
        ButterKnife.bind(this);
        setupTitleBar("消息", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }


    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        // The end offset converts 24 dp to pixels: at density 3.0 that is 72.0, cast to 72, so the
        // spinner stops 72 px from the top.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this, notices);
        // Every item shares this one listener, so any tap opens WebViewActivity with the same
        // fixed URL and TITLE extras.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转进入web view界面
                Intent intent = new Intent(NoticeActivity.this, WebViewActivity.class);

                intent.putExtra("URL", "www.baidu.com");
                intent.putExtra("TITLE","定制活动");
                NoticeActivity.this.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        /**
         * xrecyler view 加载 listener添加，这里主要是提供上拉加载更多
         */
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {//加载更多
                // loadNotices fills the list synchronously, so the footer's loading state can be
                // ended as soon as it returns.
                loadNotices();
                mRecyclerView.loadMoreComplete();
            }
        });
        mRecyclerView.setPullRefreshEnabled(false);//只支持上拉加载，下拉刷新由SwipeRefreshLayout处理
        mSwipeLayout.setOnRefreshListener(this);

        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, R.color.colorPrimary);
        mSwipeLayout.setDistanceToTriggerSync(400);
        //当页面没加载之前，把进度显示出来
        mSwipeLayout.setRefreshing(true);
        // This first load also turns the spinner off again through setRefreshing(false).
        loadNotices();
    }

    private void loadNotices() {
        //通知信息类
        NoticeEntity noticeEntity = new NoticeEntity();
        noticeEntity.setNoticeContent("测试消息列表展示信息");
        noticeEntity.setNoticeImgUrl("6月27日 周二");
        notices.add(noticeEntity);

        noticeEntity = new NoticeEntity();
        noticeEntity.setNoticeContent("测试消息列表展示信息");
        noticeEntity.setNoticeImgUrl("6月27日 周二");
        notices.add(noticeEntity);


        noticeEntity = new NoticeEntity();
        noticeEntity.setNoticeContent("测试消息列表展示信息");
        noticeEntity.setNoticeImgUrl("6月29日 周四");
        notices.add(noticeEntity);

        adapter.notifyDataSetChanged();
        // This clears the spinner whether it was started by the initial load or by a swipe
        // refresh.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        page = 1;//重新加载时设置回默认页
        // Clearing first makes a refresh replace the list rather than append three more entries.
        notices.clear();
        loadNotices();
    }
}
