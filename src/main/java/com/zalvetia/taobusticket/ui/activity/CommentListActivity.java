/*
 * Sets up the 评价 screen: a title bar whose back button finishes the activity, and a RecyclerView
 * bound to CommentListAdapter.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.CommentEntity;
import com.zalvetia.taobusticket.ui.adapter.CommentListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import java.util.ArrayList;

/**
 * 评价列表。打开时不带任何参数，也没有查询评价的服务，所以列表为空，显示“暂无评价”
 */
public class CommentListActivity extends BaseSwipeBackCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        setupTitleBar("评价", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvComment = (RecyclerView) findViewById(R.id.rv_comment);
        // RecyclerView lays out nothing without a layout manager; LinearLayoutManager defaults to
        // a vertical list.
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // Neither the list nor the adapter is kept in a field, so nothing here can add entries
        // after this point.
        rvComment.setAdapter(new CommentListAdapter(this, new ArrayList<CommentEntity>()));
    }
}
