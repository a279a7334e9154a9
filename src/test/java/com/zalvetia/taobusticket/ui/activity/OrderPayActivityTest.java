package com.zalvetia.taobusticket.ui.activity;

import com.alipay.sdk.app.PayTask;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: the Alipay result string, parsed by PayResult, decides where the pay screen goes:
 * unpaid back to the order list, paid on to the pay result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @After
    public void tearDown() {
        PayTask.setTestResult(null);
    }

    @Test
    public void unpaidGoesBackToTheOrdersAndPaidToThePayResult() throws Exception {
        try (FakeRouter router = new FakeRouter(param -> "{\"error_code\":\"1\",\"error_msg\":\"\"}")) {
            assertEquals(AllOrderActivity.class.getName(), pay());
            assertEquals("支付取消,即将返回订单列表", ShadowToast.getTextOfLatestToast());

            PayTask.setTestResult("resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"T1\"&success=\"true\"}");
            assertEquals(PayResultActivity.class.getName(), pay());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Pays on a new pay screen and returns the screen that it goes on to. */
    private static String pay() {
        OrderPayActivity activity = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        ShadowToast.reset();
        activity.startAlipay("orderInfo");
        assertTrue(Backend.until(activity::isFinishing, 5000));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
