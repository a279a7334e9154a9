/*
 * A popup window, nearly as tall as the screen, that lists PopEntity items for a single choice.
 * The constructor inflates the layout, sizes the window, then binds the list. That order matters
 * because setupWindow measures contentView and setupListView uses listView, and both are created
 * in initView. Tapping the empty image or the content area closes the popup. Picking a row clears
 * every entity's selected flag and marks the tapped one. It then rebuilds the adapter, reports the
 * item name and type to the listener, and dismisses after 100 ms.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.PopEntity;
import com.zalvetia.taobusticket.ui.adapter.PopItemAdapter;
import com.zalvetia.taobusticket.util.DisplayUtil;
import com.zalvetia.taobusticket.util.StringUtils;

import java.util.List;

public class PopEntityPopup extends PopupWindow{


    private Context context;
    private ImageView emptyView;
    private LinearLayout listViewLayout;
    private View contentView;
    private ListView listView;
    /**
     * The caller's list; selection flags are changed directly on its entities, so the caller sees
     * the new selection.
     */
    private List<PopEntity> list;

    private PopItemAdapter adapter;
    private int popupWidth;
    private int popupHeight;
    private int listHeight;
    private OnEntitySelectedListener listener;
    /**
     * A caller-chosen tag passed back unchanged in each callback, so one listener can tell several
     * popups apart.
     */
    private int type;
    public PopEntityPopup(Context context, List<PopEntity> list, int type) {
        super(context);
        this.context = context;
        this.list = list;
        this.type = type;

        initView();
        setupWindow();
        setupListView();

    }



    private void initView() {
        contentView = View.inflate(context, R.layout.layout_popup_window, null);
        listViewLayout = (LinearLayout) contentView.findViewById(R.id.listView_layout);
        LinearLayout ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        emptyView = (ImageView) contentView.findViewById(R.id.iv_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) contentView.findViewById(R.id.popup_window_list);
        setContentView(contentView);

    }

    private void setupListView() {
        adapter = new PopItemAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, final long l) {
                //修改选择
                for (PopEntity entity : list){
                    entity.setSelected(false);
                }
                // The row id l, not the position i, is used as the list index, so this relies on
                // the adapter's ids matching positions in list.
                PopEntity entity = list.get((int) l);
                entity.setSelected(true);
                String itemName = entity.getItemName();
                // A fresh adapter is set so the rows redraw with the new selected flags.
                adapter = new PopItemAdapter(context, list);
                listView.setAdapter(adapter);
                // Without a listener the selection still changes and the popup still closes.
                if (listener != null){
                    listener.onItemSelected(view,itemName,type);
                }
                // The Handler is tied to the looper of the thread handling the click. The short
                // delay lets the new highlight show before dismiss runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },100);
            }
        });
        // The list container is fixed to the height StringUtils.getListViewHeight computes from
        // the list view's rows, at full width.
        listHeight = StringUtils.getListViewHeight(listView);
        listViewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,listHeight));
    }

    private void setupWindow() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The window fills the screen height minus the navigation bar and status bar heights.
        this.setHeight(DisplayUtil.getScreenHeight(context) - StringUtils.getNavigationBarHeight(context) - DisplayUtil.getStatusBarHeight(context));
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.pop_animation);
        // A MeasureSpec of 0 is UNSPECIFIED, so contentView measures to its own wrapped size,
        // which is then stored in popupHeight and popupWidth.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    public ListView getListView(){
        return listView;
    }

    public void setOnEntitySelectedListener(OnEntitySelectedListener listener){
        this.listener = listener;
    }

    public interface OnEntitySelectedListener{
        void onItemSelected(View view, String item, int type);
    }
}
