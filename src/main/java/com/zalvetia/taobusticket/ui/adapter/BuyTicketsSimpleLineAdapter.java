/*
 * Shows bus trips in a RecyclerView, one row per entry in trips. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder casts the holder and fills it. It first builds an up and a down
 * stop list, each as OnStopsEntity items for a BuyTicketSimpleLineStopListAdapter. It then sets
 * the recommend sign, distance, trip code, company, remaining tickets, prices and tags. Taps on
 * the row and on any stop in either nested list all reach the single listener given to
 * setClickListener, and the row view carries its position as a tag.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripListEntity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.view.WrapHeightListView;

import java.util.ArrayList;
import java.util.List;

public class BuyTicketsSimpleLineAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list read by position on every bind and for the item count; the constructor stores
     * the caller's list itself rather than a copy.
     */
    private List<TripListEntity.TripDataEntity> trips;
    /**
     * Replaced on every bind, so these two fields refer only to the adapters of the most recently
     * bound row.
     */
    private BuyTicketSimpleLineStopListAdapter upStopAdapter;
    private BuyTicketSimpleLineStopListAdapter downStopAdapter;
    private View.OnClickListener clickListener;

    public BuyTicketsSimpleLineAdapter(Context context, List<TripListEntity.TripDataEntity> trips) {
        this.context = context;
        this.trips = trips;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Must be set before a stop-list item is tapped, because those handlers call
     * clickListener.onClick directly.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BuyTicketsSimpleLineAdapter.ItemViewHolder itemViewHolder = (BuyTicketsSimpleLineAdapter.ItemViewHolder) holder;
        bindItemViewHolder(itemViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BuyTicketsSimpleLineAdapter.ItemViewHolder itemViewHolder = createItemViewHolder(parent, viewType);
        return itemViewHolder;
    }

    public BuyTicketsSimpleLineAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int position) {

        View v = inflater.inflate(R.layout.item_buytickets_simple_line_listview, parent,
                false);
        return new BuyTicketsSimpleLineAdapter.ItemViewHolder(v);
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
            try {
                // With a non-empty on_stops list the up list shows it directly; otherwise a single
                // stop is built from the trip's own on_stop name, time and type.
                if(trips.get(position).getOn_stops()!=null&&trips.get(position).getOn_stops().size()>0){
                    upStopAdapter = new BuyTicketSimpleLineStopListAdapter(context, trips.get(position).getOn_stops(),true);

                }else{
                    List<TripListEntity.TripDataEntity.OnStopsEntity> list = new ArrayList<>();
                    TripListEntity.TripDataEntity.OnStopsEntity stopsEntity = new TripListEntity.TripDataEntity.OnStopsEntity();
                    stopsEntity.setStop_name(trips.get(position).getOn_stop_name());
                    stopsEntity.setStop_time(trips.get(position).getOn_stop_time());
                    stopsEntity.setStop_type(trips.get(position).getOn_stop_type());
                    list.add(stopsEntity);
                    // The last argument is true for the up list here and false for the down list
                    // below.
                    upStopAdapter = new BuyTicketSimpleLineStopListAdapter(context, list,true);

                }
                holder.lvUpStop.setAdapter(upStopAdapter);
                upStopAdapter.notifyDataSetChanged();
                List<TripListEntity.TripDataEntity.OnStopsEntity> list = new ArrayList<>(); 
                // Down stops are copied field by field into new OnStopsEntity objects, so the down
                // list gets the same element type as the up list. Without off_stops, one entry is
                // made from the off_stop name, time and type.
                if(trips.get(position).getOff_stops()!=null&&trips.get(position).getOff_stops().size()>0){
                    for (int i = 0; i < trips.get(position).getOff_stops().size();i++){
                        TripListEntity.TripDataEntity.OnStopsEntity stopsEntity = new TripListEntity.TripDataEntity.OnStopsEntity();
                        stopsEntity.setStop_name(trips.get(position).getOff_stops().get(i).getStop_name());
                        stopsEntity.setStop_type(trips.get(position).getOff_stops().get(i).getStop_type());
                        stopsEntity.setStop_time(trips.get(position).getOff_stops().get(i).getStop_time());
                        list.add(stopsEntity);
                    }

                }else{
                    TripListEntity.TripDataEntity.OnStopsEntity stopsEntity = new TripListEntity.TripDataEntity.OnStopsEntity();
                    stopsEntity.setStop_name(trips.get(position).getOff_stop_name());
                    stopsEntity.setStop_time(trips.get(position).getOff_stop_time());
                    stopsEntity.setStop_type(trips.get(position).getOff_stop_type());
                    list.add(stopsEntity); 
                }
                downStopAdapter = new BuyTicketSimpleLineStopListAdapter(context, list,false);
                holder.lvDownStop.setAdapter(downStopAdapter);
                downStopAdapter.notifyDataSetChanged(); 
            } catch (Exception e) {
                e.printStackTrace();
            }

        // The image is cleared on the false branch because holders are recycled and could still
        // show another trip's sign.
        if (trips.get(position).isIs_recommend()) {
            holder.ivPush.setImageResource(R.drawable.buslist_item_sign_push);
        } else {
            holder.ivPush.setImageDrawable(null);
        }

        holder.tvKm.setText("约" + trips.get(position).getDistance() + "公里");
        holder.tvTripCode.setText(trips.get(position).getTrip_code());
        holder.tvMerchantName.setText(trips.get(position).getCompany_name());

        // The parsed ticket_count sets the text: 20 or more shows plentiful, 1 to 19 shows the
        // count (5 gives 余票: 5), and 0 or below shows full. A non-numeric value throws
        // NumberFormatException, which the try block above does not catch.
        if (Integer.parseInt(trips.get(position).getTicket_count()) >= 20) {
            holder.tvTicketType.setText("余票充足");
        } else if (Integer.parseInt(trips.get(position).getTicket_count()) > 0 && Integer.parseInt(trips.get(position).getTicket_count()) < 20) {
            holder.tvTicketType.setText("余票: " + trips.get(position).getTicket_count());
        } else {
            holder.tvTicketType.setText("满座");
        }

        // The price area has three layouts. The 惊爆 sale label shows res_price struck through
        // beside sale_price, with the surprise icon. Otherwise, a res_price above price shows
        // res_price struck through beside price, with tvPriceState. In every other case only price
        // is shown.
        if (trips.get(position).getSale_label().equals("惊爆")) {
            // setFlags replaces the paint's whole flag set with strike-through alone.
            holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tvPriceState.setVisibility(View.GONE);
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.ivSurprisePrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + trips.get(position).getRes_price() + "元");
            holder.tvSurprisePrice.setText("¥ " + trips.get(position).getSale_price() + "元");

        } else {
            holder.ivSurprisePrice.setVisibility(View.GONE);
            // The prices are compared as doubles, so 50 against 45 takes this branch and 45
            // against 45 does not; an empty res_price skips the parse.
            if (StringUtil.isNotEmpty(trips.get(position).getRes_price()) && Double.valueOf(trips.get(position).getRes_price()) > Double.valueOf(trips.get(position).getPrice())) {


                holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                holder.tvPriceState.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setText("¥" + trips.get(position).getRes_price() + "元"); 
                holder.tvSurprisePrice.setText("¥ " + trips.get(position).getPrice() + "元");
            } else {
                holder.tvPriceState.setVisibility(View.GONE);
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.tvSurprisePrice.setText("¥ " + trips.get(position).getPrice() + "元");

            }
        }




        // Each tag view is hidden when its value is empty and shown otherwise, set explicitly both
        // ways because holders are recycled.
        if (StringUtil.isEmpty(trips.get(position).getCar_tag())) {
            holder.tvCarType.setVisibility(View.GONE);
        } else {
            holder.tvCarType.setVisibility(View.VISIBLE);
            holder.tvCarType.setText(trips.get(position).getCar_tag());
        } 
        if (StringUtil.isEmpty(trips.get(position).getTrip_type())) {
            holder.tvBusType.setVisibility(View.GONE);
        } else {
            holder.tvBusType.setVisibility(View.VISIBLE);
            // Trip type 1 reads as 高校 and 0 as 城际; any other non-empty value leaves the text the
            // view already had.
            if(trips.get(position).getTrip_type().equals("1")){
                holder.tvBusType.setText("高校");
            }
            if(trips.get(position).getTrip_type().equals("0")){
                holder.tvBusType.setText("城际");
            }
          
        }

        // The row view carries its adapter position as a tag, so the shared listener can look up
        // the trip.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        // A tap on a stop inside either nested list is forwarded as a click on the whole row. The
        // inner position parameter shadows the row position and is not used.
        holder.lvDownStop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickListener.onClick(holder.itemView);
            }
        });
        holder.lvUpStop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickListener.onClick(holder.itemView);
            }
        });

    }

    @Override
    public int getItemCount() {
        return trips.size();
    }


    /**
     * Holds the row views; ButterKnife.bind fills every annotated field through the matching
     * binder, so each id must exist in the row layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_push)
        ImageView ivPush;
        @BindView(R.id.tv_trip_code)
        TextView tvTripCode;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_price_state)
        TextView tvPriceState;
        @BindView(R.id.tv_surprise_price)
        TextView tvSurprisePrice;
        @BindView(R.id.tv_km)
        TextView tvKm;
        @BindView(R.id.tv_ticket_type)
        TextView tvTicketType;
        @BindView(R.id.iv_surprise_price)
        ImageView ivSurprisePrice;
        @BindView(R.id.lv_down_stop)
        WrapHeightListView lvDownStop;
        @BindView(R.id.tv_merchant_name)
        TextView tvMerchantName;
        @BindView(R.id.tv_bus_type)
        TextView tvBusType;
        @BindView(R.id.tv_car_type)
        TextView tvCarType;
        @BindView(R.id.tv_merchant_comment)
        TextView tvMerchantComment;
        @BindView(R.id.lv_up_stop)
        WrapHeightListView lvUpStop;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
