/*
 * Base for secondary pages. It wraps each page's layout in a shared frame with a title bar (back
 * icon, title, optional date line, overflow button and confirm text) and wraps VaryViewHelper for
 * loading, empty and retry screens. Subclasses call setContentView as usual, then setupTitleBar or
 * setupCityDateBar to show and fill the bar. initVaryView must come before any showVary or
 * hideVaryMessage call. The title bar fields are assigned only inside setContentView, so the setup
 * methods, setNavigationClickListener and the protected fields all need it to have run first.
 */
package com.zalvetia.taobusticket.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.activity.MainActivity;
import com.zalvetia.taobusticket.ui.activity.NoticeActivity;
import com.zalvetia.taobusticket.util.StatusBarUtil;

/**
 * 二级页面的基类：页面布局之上的标题栏（返回、标题、更多、确定），
 * 以及替换内容视图的加载中、空数据、重试视图。
 */
public class BaseSwipeBackCompatActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView dateTextView;
    private VaryViewHelper varyViewHelper;
    protected TextView title;
    protected ImageView moreImageView;
    protected TextView confirmTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied here so every subclass gets the translucent status bar without calling it
        // itself.
        StatusBarUtil.setTranslucentStatus(this);
    }

    /**
     * 页面布局放在标题栏之下；标题栏在 setupTitleBar 或 setupCityDateBar 之后才显示。
     */
    @Override
    public void setContentView(int layoutResID) {
        // The shared frame becomes the real content view. The page layout is then inflated into
        // its base_content container.
        super.setContentView(R.layout.base_title_bar);
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        title = (TextView) findViewById(R.id.base_title);
        dateTextView = (TextView) findViewById(R.id.base_date);
        moreImageView = (ImageView) findViewById(R.id.base_more);
        moreImageView.setImageResource(R.drawable.abc_ic_menu_overflow_material);
        confirmTextView = (TextView) findViewById(R.id.base_confirm);
        // Attached with true, so the page's views join the frame and a subclass's findViewById
        // still finds them. This must follow the frame being set, since base_content exists only
        // from then on.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
    }

    /**
     * @param showMore    显示“更多”按钮
     * @param showConfirm 显示“确定”按钮
     */
    public void setupTitleBar(String titleText, boolean showMore, boolean showConfirm) {
        toolbar.setVisibility(View.VISIBLE);
        title.setText(titleText);
        // The date line is hidden on every setup, so a date from an earlier setupCityDateBar call
        // does not linger.
        dateTextView.setVisibility(View.GONE);
        moreImageView.setVisibility(showMore ? View.VISIBLE : View.GONE);
        confirmTextView.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题为“出发城市 — 到达城市”，date 不为空时显示在标题下方
     */
    public void setupCityDateBar(String startCity, String endCity, String date, boolean showMore) {
        // For example, startCity "A" and endCity "B" give the title "A — B". The confirm text is
        // always hidden on this bar.
        setupTitleBar(startCity + " — " + endCity, showMore, false);
        // A null or empty date leaves the date line hidden, as setupTitleBar left it.
        if (!TextUtils.isEmpty(date)) {
            dateTextView.setText(date);
            dateTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * “更多”菜单：回到首页，或查看消息
     */
    public void showMoreMenu(final Activity activity, View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // Item ids 0 and 1 are what onMenuItemClick branches on; any id other than 0 opens the
        // message page.
        menu.getMenu().add(0, 0, 0, "首页");
        menu.getMenu().add(0, 1, 1, "消息");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("id", 0);
                    // CLEAR_TOP with SINGLE_TOP closes the activities above an existing
                    // MainActivity and hands it this intent instead of creating another one. The
                    // "id" extra of 0 travels with the intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity, NoticeActivity.class));
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        menu.show();
    }

    /**
     * 之后的加载中、提示视图都显示在 contentView 的位置
     */
    public void initVaryView(View contentView) {
        varyViewHelper = new VaryViewHelper(contentView);
    }

    public void showVaryLoading() {
        // Always uses the default loading text; hideVaryMessage swaps the content back.
        varyViewHelper.showLoading(true, null);
    }

    public void showVaryEmptyMessage(boolean show, String message, View.OnClickListener listener) {
        varyViewHelper.showEmpty(show, message, listener);
    }

    public void showVaryRetry(boolean show, View.OnClickListener listener) {
        varyViewHelper.showRetry(show, null, listener);
    }

    public void showVaryRetryMessage(boolean show, String message, View.OnClickListener listener) {
        varyViewHelper.showEmpty(show, message, listener);
    }

    public void hideVaryMessage() {
        // Does nothing when the content view is already showing.
        varyViewHelper.restore();
    }
}
