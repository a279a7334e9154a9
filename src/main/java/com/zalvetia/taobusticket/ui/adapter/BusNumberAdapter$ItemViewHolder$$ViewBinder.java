/*
 * Connects each view field of a BusNumberAdapter.ItemViewHolder to the view with the matching
 * resource id inside a row layout, and later clears those fields again. bind hands the finder,
 * holder and source to a new ItemViewHolderUnbinder. The unbinder's constructor does every lookup
 * at once and keeps the holder. Calling unbind on that object sets the same twenty-eight fields
 * back to null. The lookups must finish before the adapter reads any holder field, and unbind may
 * run only once for each bind.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

/**
 * Binds and clears the views of a {@link BusNumberAdapter.ItemViewHolder}.
 */
public class BusNumberAdapter$ItemViewHolder$$ViewBinder<T extends BusNumberAdapter.ItemViewHolder> implements ViewBinder<T> {

    /**
     * Returns the unbinder itself as the handle; the views are already assigned when this returns,
     * because the lookups run inside the unbinder's constructor.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemViewHolderUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the holder between bind and unbind; a null target marks that the bindings have been
     * cleared.
     */
    protected static class ItemViewHolderUnbinder<T extends BusNumberAdapter.ItemViewHolder> implements Unbinder {
        protected T target;

        /**
         * source is the row view passed to ButterKnife.bind. Each lookup searches it by id and
         * casts the result to the expected class. The quoted string names the field in the error
         * raised when a view is missing or has another type.
         */
        protected ItemViewHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The order here matches unbind below. A new view field needs a lookup here and a null
            // assignment there, under the same id that the holder's BindView annotation uses.
            target.ivBusDesc = finder.findRequiredViewAsType(source, R.id.iv_bus_desc, "field 'ivBusDesc'", ImageView.class);
            target.tvOnStopTime = finder.findRequiredViewAsType(source, R.id.tv_on_stop_time, "field 'tvOnStopTime'", TextView.class);
            target.tvOnStopName = finder.findRequiredViewAsType(source, R.id.tv_on_stop_name, "field 'tvOnStopName'", TextView.class);
            target.tvOnStopType = finder.findRequiredViewAsType(source, R.id.tv_on_stop_type, "field 'tvOnStopType'", TextView.class);
            target.tvOffStopTime = finder.findRequiredViewAsType(source, R.id.tv_off_stop_time, "field 'tvOffStopTime'", TextView.class);
            target.tvOffStopName = finder.findRequiredViewAsType(source, R.id.tv_off_stop_name, "field 'tvOffStopName'", TextView.class);
            target.tvOffStopType = finder.findRequiredViewAsType(source, R.id.tv_off_stop_type, "field 'tvOffStopType'", TextView.class);
            target.tvMarketPrice = finder.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
            target.tvPriceState = finder.findRequiredViewAsType(source, R.id.tv_price_state, "field 'tvPriceState'", TextView.class);
            target.tvSalePrice = finder.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
            target.tvBusDistanceDesc = finder.findRequiredViewAsType(source, R.id.tv_bus_distance_desc, "field 'tvBusDistanceDesc'", TextView.class);
            target.tvActivityPrice = finder.findRequiredViewAsType(source, R.id.tv_activity_price, "field 'tvActivityPrice'", TextView.class);
            target.tvActivityDesc = finder.findRequiredViewAsType(source, R.id.tv_activity_desc, "field 'tvActivityDesc'", TextView.class);
            target.tvRemainTicketCount = finder.findRequiredViewAsType(source, R.id.tv_remain_ticket_count, "field 'tvRemainTicketCount'", TextView.class);
            target.tvBusCompany = finder.findRequiredViewAsType(source, R.id.tv_bus_company, "field 'tvBusCompany'", TextView.class);
            target.rlTripInfo = finder.findRequiredViewAsType(source, R.id.rl_trip_info, "field 'rlTripInfo'", RelativeLayout.class);
            target.tvTripInstType = finder.findRequiredViewAsType(source, R.id.tv_trip_inst_type, "field 'tvTripInstType'", TextView.class);
            target.tvTripCode = finder.findRequiredViewAsType(source, R.id.tv_trip_code, "field 'tvTripCode'", TextView.class);
            target.tvTripType = finder.findRequiredViewAsType(source, R.id.tv_trip_type, "field 'tvTripType'", TextView.class);
            target.mTvOnStopTimeN = finder.findRequiredViewAsType(source, R.id.tv_on_stop_time_n, "field 'mTvOnStopTimeN'", TextView.class);
            target.mTvOnStopNameN = finder.findRequiredViewAsType(source, R.id.tv_on_stop_name_n, "field 'mTvOnStopNameN'", TextView.class);
            target.mTvOnStopTypeN = finder.findRequiredViewAsType(source, R.id.tv_on_stop_type_n, "field 'mTvOnStopTypeN'", TextView.class);
            target.mLlBeginStopN = finder.findRequiredViewAsType(source, R.id.ll_begin_stop_n, "field 'mLlBeginStopN'", LinearLayout.class);
            target.mTvOffStopTimeN = finder.findRequiredViewAsType(source, R.id.tv_off_stop_time_n, "field 'mTvOffStopTimeN'", TextView.class);
            target.mTvOffStopNameN = finder.findRequiredViewAsType(source, R.id.tv_off_stop_name_n, "field 'mTvOffStopNameN'", TextView.class);
            target.mTvOffStopTypeN = finder.findRequiredViewAsType(source, R.id.tv_off_stop_type_n, "field 'mTvOffStopTypeN'", TextView.class);
            target.mLlEndStopN = finder.findRequiredViewAsType(source, R.id.ll_end_stop_n, "field 'mLlEndStopN'", LinearLayout.class);
            target.tvCompanyType = finder.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
        }

        /**
         * Sets each field bound in the constructor back to null, in the same order, so the holder
         * no longer points at the row's views.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same object fails here instead of quietly clearing a holder
            // that is already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivBusDesc = null;
            target.tvOnStopTime = null;
            target.tvOnStopName = null;
            target.tvOnStopType = null;
            target.tvOffStopTime = null;
            target.tvOffStopName = null;
            target.tvOffStopType = null;
            target.tvMarketPrice = null;
            target.tvPriceState = null;
            target.tvSalePrice = null;
            target.tvBusDistanceDesc = null;
            target.tvActivityPrice = null;
            target.tvActivityDesc = null;
            target.tvRemainTicketCount = null;
            target.tvBusCompany = null;
            target.rlTripInfo = null;
            target.tvTripInstType = null;
            target.tvTripCode = null;
            target.tvTripType = null;
            target.mTvOnStopTimeN = null;
            target.mTvOnStopNameN = null;
            target.mTvOnStopTypeN = null;
            target.mLlBeginStopN = null;
            target.mTvOffStopTimeN = null;
            target.mTvOffStopNameN = null;
            target.mTvOffStopTypeN = null;
            target.mLlEndStopN = null;
            target.tvCompanyType = null;

            // Dropping the reference marks this unbinder as spent, so the check above catches any
            // later call.
            this.target = null;
        }
    }
}
