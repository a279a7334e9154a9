/*
 * Logs a member in through LoginActivity with a mobile number per test, opens MainActivity on "id"
 * 2, and follows the coupon entry into MyCouponActivity. Its tabs are fragments found by class in
 * the support fragment manager. Each list is read as the joined text of its visible TextViews, so
 * the checks are substring matches. The second test drives the exchange tab by counting toasts
 * around each click, then refreshes the usable list to see the exchanged coupon.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.fragment.CouponCanUseListFragment;
import com.zalvetia.taobusticket.ui.fragment.CouponExchangeFragment;
import com.zalvetia.taobusticket.ui.fragment.CouponExpireListFragment;
import com.zalvetia.taobusticket.ui.fragment.CouponUsedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's coupons from the Mine tab (MyCouponActivity's tabs) by state, and a code
 * exchanged on its exchange tab, against the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
    }

    @Test
    public void eachTabListsTheMembersCouponsInItsState() {
        MyCouponActivity coupons = openFromMineTab("13800138000");
        // The three lists load on their own, so the wait lasts until each shows a coupon expected
        // in that state.
        assertTrue(Backend.until(() -> texts(fragment(coupons, CouponExpireListFragment.class)).contains("国庆立减6元")
                && texts(fragment(coupons, CouponUsedListFragment.class)).contains("立减8元")
                && texts(fragment(coupons, CouponCanUseListFragment.class)).contains("满50减5元"), 5000));
        String canUse = texts(fragment(coupons, CouponCanUseListFragment.class));
        // The whole list text is the assertion message, so a failure shows what the usable tab
        // held.
        assertTrue(canUse, canUse.contains("立减10元") && canUse.contains("可用") && canUse.contains("小陶"));
        // Expired and used coupons must stay off the usable tab.
        assertFalse(canUse.contains("国庆立减6元") || canUse.contains("立减8元"));
        assertFalse(texts(fragment(coupons, CouponUsedListFragment.class)).contains("满50减5元"));
    }

    @Test
    public void anExchangedCodeJoinsTheUsableListOnceAndAWrongOneIsRefused() {
        MyCouponActivity coupons = openFromMineTab("13900139000");
        // a member without coupons: each list says so
        assertTrue(Backend.until(() -> texts(fragment(coupons, CouponCanUseListFragment.class)).contains("抱歉,没有查询到优惠券~")
                && texts(fragment(coupons, CouponUsedListFragment.class)).contains("抱歉,没有查询到优惠券~"), 5000));

        View exchange = fragment(coupons, CouponExchangeFragment.class).getView();
        // Unknown code, then a new code, then the same code again: the third exchange is refused
        // as already used.
        assertEquals("兑换码不存在", exchangeCode(exchange, "NOSUCH1"));
        assertEquals("兑换成功", exchangeCode(exchange, "NEW2024"));
        assertEquals("该兑换码已被使用", exchangeCode(exchange, "NEW2024"));

        CouponCanUseListFragment canUse = fragment(coupons, CouponCanUseListFragment.class);
        // onRefresh is called directly to reload the usable list after the exchange.
        canUse.onRefresh();
        assertTrue(Backend.until(() -> texts(canUse).contains("新人立减3元"), 5000));
    }

    /** Types the code, taps 兑换 and returns the toast that the answer shows. */
    private static String exchangeCode(View exchange, String code) {
        // Counting before the click lets the wait see a new toast even when its text equals the
        // previous one.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) exchange.findViewById(R.id.edt_exchange_code)).setText(code);
        exchange.findViewById(R.id.btn_exchange).performClick();
        assertTrue(Backend.until(() -> ShadowToast.shownToastCount() > toasts, 5000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the member in on LoginActivity, then taps 我的优惠券 on the Mine tab and opens what it starts. */
    static MyCouponActivity openFromMineTab(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.btn_login_in).performClick();
        // LoginActivity finishes only after a successful login, so MainActivity is built with the
        // member logged in.
        assertTrue(Backend.until(login::isFinishing, 5000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("id", 2)).setup().get();
        // Clearing drops whatever login and MainActivity started, so the next Intent is the one
        // from rl_coupon.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.rl_coupon).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyCouponActivity.class, next).setup().get();
    }

    /**
     * Returns the first fragment of the type; if there is none, the AssertionError names the
     * missing class.
     */
    private static <T extends Fragment> T fragment(MyCouponActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static String texts(Fragment fragment) {
        return texts(fragment.getView());
    }

    /** The texts of the shown TextViews under the view, one a line. */
    static String texts(View view) {
        // Null, GONE and INVISIBLE views add nothing, so a hidden empty message is not counted.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons are TextViews too, so their labels count. For example, a TextView showing 可用
        // adds "可用\n".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
