/*
 * Shows a list of bus trips in a RecyclerView, one row per TripDataEntity in the list given to the
 * constructor. createItemViewHolder inflates the row layout and wraps it in an ItemViewHolder
 * whose fields ButterKnife fills. bindItemViewHolder then writes boarding and alighting stops,
 * prices, sale label, distance, seat availability and trip labels into those views. Rows are
 * recycled, so most binding steps set or hide a view on both sides of a condition instead of
 * assuming a fresh layout. All rows share one click listener, and each row's tag holds its
 * position.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripListEntity;
import com.zalvetia.taobusticket.util.StringUtil;

import java.util.List;

public class BusNumberAdapter extends RecyclerView.Adapter<BusNumberAdapter.ItemViewHolder> {
    /**
     * Used to build the inflater and to read color resources during binding.
     */
    private Context context;
    /**
     * Shared by all rows; it is null until setOnItemClickListener is called.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Held by reference, not copied, so getItemCount and binding read the caller's list as it is
     * at that moment.
     */
    private List<TripListEntity.TripDataEntity> entities;
    private LayoutInflater inflater;

    /**
     * entities must be non-null, since getItemCount calls size on it.
     */
    public BusNumberAdapter(Context context, List<TripListEntity.TripDataEntity> entities) {
        this.context = context;
        this.entities = entities;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent,
                                             final int viewType) {
        // viewType does not select a layout; every row uses the same one.
        return createItemViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Delegates to bindItemViewHolder, which does all of the per-row work.
        bindItemViewHolder((ItemViewHolder) holder, position);


    }


    /**
     * A listener set after rows exist reaches each row when that row is next bound, since
     * bindItemViewHolder assigns it again.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Called by onCreateViewHolder for each new row; RecyclerView reuses the holder for other
     * positions later.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // is still passed so the row's layout parameters are resolved against it.
        View view = inflater.inflate(R.layout.item_bus_num_recyclerview, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);

        // The listener may still be null at this point; binding sets it again.
        view.setOnClickListener(itemClickListener);
        return holder;
    }

    /**
     * Fills one row from entities.get(position), so position must lie within the list. The
     * deprecation suppression covers the one-argument Resources.getColor calls below.
     */
    @SuppressWarnings("deprecation")
    public void bindItemViewHolder(final ItemViewHolder holder, final int position) {
        TripListEntity.TripDataEntity entity = entities.get(position);

        // The sign is set or cleared on every bind so a recycled row does not keep a previous
        // trip's image. A full trip replaces it with the full sign further down.
        if (entity.isIs_recommend()) {
            holder.ivBusDesc.setImageResource(R.drawable.buslist_item_sign_push);
        } else {
            holder.ivBusDesc.setImageDrawable(null);
        }
        // The try covers only the stop display. Any exception there is printed, and the price and
        // seat steps below still run.
        try {
            // Without a stop list, the flat on_stop fields fill the first boarding row; otherwise
            // the first list element does. Type codes map "1" to 始发 (origin), "2" to 途经 (via) and
            // "3" to 终点 (terminus). Any other value leaves the view's text as it was.
            if (((entity.getOn_stops()) == null) || (entity.getOn_stops().size() < 1)) {
                holder.tvOnStopTime.setText(entity.getOn_stop_time());
                holder.tvOnStopName.setText(entity.getOn_stop_name());
                if ("1".equals(entity.getOn_stop_type())) {
                    holder.tvOnStopType.setText("始发");
                } else if ("2".equals(entity.getOn_stop_type())) {
                    holder.tvOnStopType.setText("途经");
                } else if ("3".equals(entity.getOn_stop_type())) {
                    holder.tvOnStopType.setText("终点");
                }
            } else {
                holder.tvOnStopTime.setText(entity.getOn_stops().get(0).getStop_time());
                holder.tvOnStopName.setText(entity.getOn_stops().get(0).getStop_name());
                if ("1".equals(entity.getOn_stops().get(0).getStop_type())) {
                    holder.tvOnStopType.setText("始发");
                } else if ("2".equals(entity.getOn_stops().get(0).getStop_type())) {
                    holder.tvOnStopType.setText("途经");
                } else if ("3".equals(entity.getOn_stops().get(0).getStop_type())) {
                    holder.tvOnStopType.setText("终点");
                }
            }

            // The second boarding row appears only when exactly two stops exist. With one stop or
            // three, it is hidden, and a third stop is never shown.
            if ((entity.getOn_stops() == null) || (entity.getOn_stops().size()) != 2) {
                holder.mLlBeginStopN.setVisibility(View.GONE);
            } else {
                holder.mLlBeginStopN.setVisibility(View.VISIBLE);
                holder.mTvOnStopNameN.setText(entity.getOn_stops().get(1).getStop_name());
                holder.mTvOnStopTimeN.setText(entity.getOn_stops().get(1).getStop_time());
                if ("1".equals(entity.getOn_stops().get(1).getStop_type())) {
                    holder.mTvOnStopTypeN.setText("始发");
                } else if ("2".equals(entity.getOn_stops().get(1).getStop_type())) {
                    holder.mTvOnStopTypeN.setText("途经");
                } else if ("3".equals(entity.getOn_stops().get(1).getStop_type())) {
                    holder.mTvOnStopTypeN.setText("终点");
                }
            }

            // Alighting stops follow the same rules as boarding stops, with the off_stop fields as
            // the fallback.
            if ((entity.getOff_stops() == null) || (entity.getOff_stops().size() < 1)) {
                holder.tvOffStopTime.setText(entity.getOff_stop_time());
                holder.tvOffStopName.setText(entity.getOff_stop_name());
                if ("1".equals(entity.getOff_stop_type())) {
                    holder.tvOffStopType.setText("始发");
                } else if ("2".equals(entity.getOff_stop_type())) {
                    holder.tvOffStopType.setText("途经");
                } else if ("3".equals(entity.getOff_stop_type())) {
                    holder.tvOffStopType.setText("终点");
                }
            } else {
                holder.tvOffStopTime.setText(entity.getOff_stops().get(0).getStop_time());
                holder.tvOffStopName.setText(entity.getOff_stops().get(0).getStop_name());
                if ("1".equals(entity.getOff_stops().get(0).getStop_type())) {
                    holder.tvOffStopType.setText("始发");
                } else if ("2".equals(entity.getOff_stops().get(0).getStop_type())) {
                    holder.tvOffStopType.setText("途经");
                } else if ("3".equals(entity.getOff_stops().get(0).getStop_type())) {
                    holder.tvOffStopType.setText("终点");
                }
            }

            // The same exactly-two rule applies to the second alighting row.
            if ((entity.getOff_stops() == null) || (entity.getOff_stops().size()) != 2) {
                holder.mLlEndStopN.setVisibility(View.GONE);
            } else {
                holder.mLlEndStopN.setVisibility(View.VISIBLE);
                holder.mTvOffStopNameN.setText(entity.getOff_stops().get(1).getStop_name());
                holder.mTvOffStopTimeN.setText(entity.getOff_stops().get(1).getStop_time());
                if ("1".equals(entity.getOff_stops().get(1).getStop_type())) {
                    holder.mTvOffStopTypeN.setText("始发");
                } else if ("2".equals(entity.getOff_stops().get(1).getStop_type())) {
                    holder.mTvOffStopTypeN.setText("途经");
                } else if ("3".equals(entity.getOff_stops().get(1).getStop_type())) {
                    holder.mTvOffStopTypeN.setText("终点");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Compares the prices as numbers. Example: res_price "50" and price "45" with no
        // sale_price show a struck-through "￥50" beside "￥45". If sale_price is set, the struck
        // price and the state label are hidden. An empty res_price, or one not above price, also
        // hides both.
        if (StringUtil.isNotEmpty(entity.getRes_price()) && ((Double.valueOf(entity.getRes_price())) > (Double.valueOf(entity.getPrice())))) {
            if (StringUtil.isEmpty(entity.getSale_price())) {
                holder.tvMarketPrice.setText("￥" + entity.getRes_price());
                holder.tvMarketPrice.setVisibility(View.VISIBLE);
                // setFlags replaces all of the paint's flags, leaving only strike-through and
                // anti-aliasing set on this view's paint.
                holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.tvPriceState.setVisibility(View.VISIBLE);
            } else {
                holder.tvMarketPrice.setVisibility(View.GONE);
                holder.tvPriceState.setVisibility(View.GONE);
            }
            // The sale price view shows price in every branch.
            holder.tvSalePrice.setText("￥" + entity.getPrice());
        } else {
            holder.tvMarketPrice.setVisibility(View.GONE);
            holder.tvPriceState.setVisibility(View.GONE);
            holder.tvSalePrice.setText("￥" + entity.getPrice());
        }
        // With a sale label, the regular price becomes plain 12dip text and the activity price
        // shows sale_price. Without one, the regular price is bold 16dip and the activity views
        // are hidden. Both sides set size and boldness, so a recycled row cannot keep the other
        // style.
        if (StringUtil.isNotEmpty(entity.getSale_label())) {
            holder.tvActivityDesc.setVisibility(View.VISIBLE);
            holder.tvActivityPrice.setVisibility(View.VISIBLE);
            holder.tvSalePrice.getPaint().setFakeBoldText(false);
            holder.tvSalePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.tvActivityDesc.setText(entity.getSale_label());
            holder.tvActivityPrice.setText("￥" + entity.getSale_price());
        } else {
            holder.tvSalePrice.getPaint().setFakeBoldText(true);
            holder.tvSalePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.tvActivityDesc.setVisibility(View.GONE);
            holder.tvActivityPrice.setVisibility(View.GONE);
        }
        // For distance "12" the text reads 约12公里 (about 12 km); the value is inserted as given.
        holder.tvBusDistanceDesc.setText("约" + entity.getDistance() + "公里");
        // Seat thresholds: 20 or more shows 余票充足 (plenty left), and 1 to 19 shows 余票 plus the
        // count, such as 余票5. A count of 0 or below shows 满座 (full) with light text and a gray
        // background. The first two branches restore the dark text and white background that a
        // full row may have left behind.
        if (Integer.parseInt(entity.getTicket_count()) >= 20) {
            holder.tvRemainTicketCount.setText("余票充足");
            holder.tvOnStopName.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvOffStopName.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOnStopTimeN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOnStopNameN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOffStopTimeN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOffStopNameN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvOnStopTime.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvOffStopTime.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvBusCompany.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.rlTripInfo.setBackgroundResource(R.color.white);
        } else if (Integer.parseInt(entity.getTicket_count()) > 0 && Integer.parseInt(entity.getTicket_count()) < 20) {
            holder.tvRemainTicketCount.setText("余票" + entity.getTicket_count());
            holder.tvOnStopName.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvOffStopName.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOnStopTimeN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOnStopNameN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOffStopTimeN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.mTvOffStopNameN.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvOnStopTime.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvOffStopTime.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvBusCompany.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.rlTripInfo.setBackgroundResource(R.color.white);
        } else {
            holder.tvRemainTicketCount.setText("满座");
            holder.tvOnStopName.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.tvOffStopName.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.mTvOnStopTimeN.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.mTvOnStopNameN.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.mTvOffStopTimeN.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.mTvOffStopNameN.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.tvOnStopTime.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.tvOffStopTime.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.tvBusCompany.setTextColor(context.getResources().getColor(R.color.text_light));
            // Replaces the recommendation sign set at the top, so a full trip shows the full sign
            // even when it is recommended.
            holder.ivBusDesc.setImageResource(R.drawable.buslist_item_sign_full);
            holder.rlTripInfo.setBackgroundResource(R.color.main_lightest_gray);
        }
        holder.tvBusCompany.setText(entity.getCompany_name());
        holder.tvTripCode.setText(entity.getTrip_code());
        // The text is set for type "1" and cleared otherwise, so a recycled row does not keep
        // this label for other trips.
        if ("1".equals(entity.getTrip_inst_type())) {
            holder.tvTripInstType.setText("加班    ");
        } else {
            holder.tvTripInstType.setText("");
        }
        // Trip type "1" shows the trip type label and hides the company type label; any other
        // value swaps them.
        if ("1".equals(entity.getTrip_type())) {
            holder.tvTripType.setVisibility(View.VISIBLE);
            holder.tvCompanyType.setVisibility(View.GONE);
        } else {
            holder.tvTripType.setVisibility(View.GONE);
            holder.tvCompanyType.setVisibility(View.VISIBLE);
        }
        // The tag carries the adapter position, so the shared listener can read it with getTag on
        // the clicked view to tell rows apart.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * Holds the row's views. The constructor fills every annotated field through ButterKnife,
     * which throws if the inflated layout lacks one of these ids.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bus_desc)
        ImageView ivBusDesc;
        @BindView(R.id.tv_on_stop_time)
        TextView tvOnStopTime;
        @BindView(R.id.tv_on_stop_name)
        TextView tvOnStopName;
        @BindView(R.id.tv_on_stop_type)
        TextView tvOnStopType;
        @BindView(R.id.tv_off_stop_time)
        TextView tvOffStopTime;
        @BindView(R.id.tv_off_stop_name)
        TextView tvOffStopName;
        @BindView(R.id.tv_off_stop_type)
        TextView tvOffStopType;
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.tv_price_state)
        TextView tvPriceState;
        @BindView(R.id.tv_sale_price)
        TextView tvSalePrice;
        @BindView(R.id.tv_bus_distance_desc)
        TextView tvBusDistanceDesc;
        @BindView(R.id.tv_activity_price)
        TextView tvActivityPrice;
        @BindView(R.id.tv_activity_desc)
        TextView tvActivityDesc;
        @BindView(R.id.tv_remain_ticket_count)
        TextView tvRemainTicketCount;
        @BindView(R.id.tv_bus_company)
        TextView tvBusCompany;
        @BindView(R.id.rl_trip_info)
        RelativeLayout rlTripInfo;
        @BindView(R.id.tv_trip_inst_type)
        TextView tvTripInstType;
        @BindView(R.id.tv_trip_code)
        TextView tvTripCode;
        @BindView(R.id.tv_trip_type)
        TextView tvTripType;
        @BindView(R.id.tv_on_stop_time_n)
        TextView mTvOnStopTimeN;
        @BindView(R.id.tv_on_stop_name_n)
        TextView mTvOnStopNameN;
        @BindView(R.id.tv_on_stop_type_n)
        TextView mTvOnStopTypeN;
        @BindView(R.id.ll_begin_stop_n)
        LinearLayout mLlBeginStopN;
        @BindView(R.id.tv_off_stop_time_n)
        TextView mTvOffStopTimeN;
        @BindView(R.id.tv_off_stop_name_n)
        TextView mTvOffStopNameN;
        @BindView(R.id.tv_off_stop_type_n)
        TextView mTvOffStopTypeN;
        @BindView(R.id.ll_end_stop_n)
        LinearLayout mLlEndStopN;
        @BindView(R.id.tv_company_type)
        TextView tvCompanyType;

        /**
         * Binding in the constructor sets every field before the adapter's bind step reads any of
         * them.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
