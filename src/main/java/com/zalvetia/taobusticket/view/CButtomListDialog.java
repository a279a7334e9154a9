/*
 * Shows caller-added entries as a full-width list along the bottom of the screen. Items are
 * collected before the dialog is shown and turned into their names when it is first created, and a
 * row tap reports its index to the listener.
 */
package com.zalvetia.taobusticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.ListDialogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列文字列表，与 CButtomLinesListDialog、CButtomStationsListDialog 同样式。
 * 点击一行回调其位置，是否关闭由调用方决定。
 */
public class CButtomListDialog extends Dialog {

    /**
     * Items added after the dialog is first shown do not appear, because names are copied from
     * this list only in onCreate.
     */
    private List<ListDialogEntity> list = new ArrayList<>();
    private OnListItemClickListener itemClickListener;

    public CButtomListDialog(Context context) {
        super(context, R.style.buttom_dialog_theme);
    }

    public void addItem(ListDialogEntity item) {
        list.add(item);
    }

    public List<ListDialogEntity> getList() {
        return list;
    }

    public void setItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置Diaog样式
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.buttom_dialog_animation);
        // Clearing the decor padding lets the list reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Names are built in list order, so a tapped position is also the index of its entry in
        // getList().
        List<String> names = new ArrayList<>();
        for (ListDialogEntity item : list) {
            names.add(item.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // simple_list_item_1 shows each name as a single line of text.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps do nothing; the dialog stays open either way.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        setContentView(listView);
    }

    public interface OnListItemClickListener {
        void onItemClick(View view, int position);
    }
}
