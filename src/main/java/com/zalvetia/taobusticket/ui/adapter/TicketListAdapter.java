/*
 * Fills a RecyclerView with one row per bus ticket order. Each row is inflated from a fixed
 * layout, and ItemViewHolder binds its child views by annotation. bindItem turns the order's code
 * strings into labels, shows or hides optional sections, and gives the three buttons the caller's
 * listeners plus the row position as a tag. Tapping the guide phone stores that order's number in
 * guideTel and then asks for the call permission. permissionListener reads guideTel only after the
 * permission answer, so the number must be stored first.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter {

    /**
     * Handlers shared by every row, so the row position stored in a button's tag is what tells
     * them which order was clicked.
     */
    private View.OnClickListener itemClickListener,chooseSeatListener,checkTicketListener,takeBusListener;

    /**
     * Kept by reference, so getItemCount and bindItem always read the caller's current list.
     */
    private List<OrderItemListEntity.OrderListEntity> orderList;

    private Context context;

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes ItemViewHolder instances.
        bindItem((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The setters only store the handler. bindItem hands it to buttons at bind time, so a handler
     * set later reaches rows only when they are bound again.
     */
    public void setCheckTicketListener(View.OnClickListener checkTicketListener){
        this.checkTicketListener=checkTicketListener;
    }

    public void setTakeBusListener(View.OnClickListener takeBusListener){
        this.takeBusListener=takeBusListener;
    }

    public void setChooseSeatListener(View.OnClickListener chooseSeatListener){
        this.chooseSeatListener=chooseSeatListener;
    }

    public TicketListAdapter(Context context, List<OrderItemListEntity.OrderListEntity> orderList) {
        this.context = context;
        this.orderList = orderList;
        // One inflater is made from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        View v = inflater.inflate(R.layout.item_ticket_recyclerview, parent, false);

        ItemViewHolder holder = new ItemViewHolder(v);
        v.setOnClickListener(itemClickListener);
        return holder;
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        // position must be within 0 and orderList.size() - 1, or get throws.
        final OrderItemListEntity.OrderListEntity order=orderList.get(position);
        // Only trip type "0" gets the first label. Any other value, including null, gets the
        // second.
        if("0".equals(order.getTripType())){
            holder.tvBusType.setText("城际快线");
        }else {
            holder.tvBusType.setText("高校");
        }
        holder.tvBusDate.setText(order.getClassDay() + " " + order.getWeek());
        holder.tvStartCity.setText(order.getSCityName());
        holder.tvArrivalCity.setText(order.getECityName());
        holder.tvStartAddr.setText(order.getOnStopName());
        holder.tvArrivalAddr.setText(order.getOffStopName());

        // Each branch sets visibility explicitly so a recycled row does not keep the address
        // section from an earlier order.
        if(StringUtil.isNotEmpty(order.getOnStopAddress())){
            holder.llOnStopAddress.setVisibility(View.VISIBLE);
            holder.tvOnStopAddress.setText(order.getOnStopAddress());
        }else {
            holder.llOnStopAddress.setVisibility(View.GONE);
        }

        // For example, start "08:00" and end "10:30" show as "08:00--10:30".
        holder.tvBusTime.setText(order.getStartTime() + "--" + order.getEndTime());
        if(StringUtil.isNotEmpty(order.getCar_num())){
            holder.rlBusNo.setVisibility(View.VISIBLE);
            holder.tvBusNo.setText("车牌号码："+order.getCar_num());
        }else {
            holder.rlBusNo.setVisibility(View.GONE);
        }

        //支付类型，1、上车支付，2、微支付
        if("1".equals(order.getPayMode())) {
            holder.tvPayType.setText("上车支付");
        }else if("2".equals(order.getPayMode())){
            holder.tvPayType.setText("微支付");
        }

        //支付状态，1、未支付，2、支付中，3、已支付，4、支付失败，5、已退款，6、退款中
        if("1".equals(order.getPayStatus())){
            holder.tvPayStatus.setText("未支付");
        }else if("2".equals(order.getPayStatus())){
            holder.tvPayStatus.setText("支付中");
        }else if("3".equals(order.getPayStatus())){
            holder.tvPayStatus.setText("已支付");
        }else if("4".equals(order.getPayStatus())){
            holder.tvPayStatus.setText("支付失败");
        }else if("5".equals(order.getPayStatus())){
            holder.tvPayStatus.setText("已退款");
        }else if("6".equals(order.getPayStatus())){
            holder.tvPayStatus.setText("退款中");
        }

        //选座标识，0、否1、是
        if("1".equals(order.getIsSelectSeat())){
            holder.btnChooseSeatOnline.setVisibility(View.VISIBLE);
        }else {
            holder.btnChooseSeatOnline.setVisibility(View.GONE);
        }


            // Whatever type the price has, it is joined as text, so a price of 25 shows as "25元".
            holder.tvPayPrice.setText(order.getPrice()+"元");

        // The tag is the boxed row position, which lets the shared handlers find the matching
        // order.
        holder.btnCheckTicket.setTag(position);
        holder.btnTakeBus.setTag(position);
        holder.btnChooseSeatOnline.setTag(position);
        holder.btnChooseSeatOnline.setOnClickListener(chooseSeatListener);
        holder.btnCheckTicket.setOnClickListener(checkTicketListener);
        holder.btnTakeBus.setOnClickListener(takeBusListener);


        // A new handler is made on each bind and captures this row's final order, so it always
        // dials the row being shown.
        holder.tvGuideTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The number goes into the shared field before the permission check, because the
                // permission callback takes no argument and reads guideTel instead.
                guideTel = order.getOnContactTel();
                if (!StringUtils.isEmpty(order.getOnContactTel())){
                    // TedPermission requests CALL_PHONE and reports the user's answer to
                    // permissionListener. If denied, it shows the given message with close and
                    // settings buttons.
                    new TedPermission(context)
                            .setPermissionListener(permissionListener)
                            .setDeniedMessage("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]")
                            .setDeniedCloseButtonText("关闭")
                            .setGotoSettingButtonText("去设置")
                            .setPermissions(Manifest.permission.CALL_PHONE)
                            .check();

                }else {
                    // An empty or null contact number gives a short notice instead of a permission
                    // request.
                    Toast.makeText(context, "抱歉！没有查询到此车次向导电话", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Holds the number from the most recently tapped row. Every row uses this one field.
     */
    public String guideTel;
    /**
     * On grant it asks the user to confirm before calling guideTel. On denial it only shows a
     * short notice.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            StringUtils.showCallDialog(context, "您确定拨打乘车向导电话吗?", guideTel);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> arrayList) {
            Toast.makeText(context, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };




    /**
     * Fields are package-private so the generated binder in the same package can assign and clear
     * them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bus_type)
        TextView tvBusType;
        @BindView(R.id.tv_bus_date)
        TextView tvBusDate;
        @BindView(R.id.tv_bus_time)
        TextView tvBusTime;
        @BindView(R.id.tv_bus_no)
        TextView tvBusNo;

        @BindView(R.id.tv_start_city)
        TextView tvStartCity;
        @BindView(R.id.tv_start_addr)
        TextView tvStartAddr;
        @BindView(R.id.tv_arrival_city)
        TextView tvArrivalCity;
        @BindView(R.id.tv_arrival_addr)
        TextView tvArrivalAddr;

        @BindView(R.id.ll_on_stop_address)
        LinearLayout llOnStopAddress;
        @BindView(R.id.tv_on_stop_address)
        TextView tvOnStopAddress;

        @BindView(R.id.rl_bus_no)
        RelativeLayout rlBusNo;
        @BindView(R.id.tv_guide_tel)
        TextView tvGuideTel;
        @BindView(R.id.rl_guide_tel)
        RelativeLayout rlGuideTel;

        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_pay_price)
        TextView tvPayPrice;
        @BindView(R.id.tv_pay_status)
        TextView tvPayStatus;

        @BindView(R.id.btn_check_ticket)
        AppCompatButton btnCheckTicket;
        @BindView(R.id.btn_take_bus)
        AppCompatButton btnTakeBus;
        @BindView(R.id.btn_choose_seat_online)
        AppCompatButton btnChooseSeatOnline;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. All of them must exist in the layout, or
            // binding fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
