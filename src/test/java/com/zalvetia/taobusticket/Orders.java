package com.zalvetia.taobusticket;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: calls to the ticketing server's replacement as the app makes them: a member's login
 * (with the prefs that LoginActivity sets) and an order saved with the params that
 * OrderPayActivity sends.
 */
public final class Orders {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private Orders() {
    }

    public static JsonObject call(JsonObject param) throws IOException {
        return call(System.getProperty("ticket.server"), param);
    }

    /** The call to the server at this address. */
    static JsonObject call(String server, JsonObject param) throws IOException {
        Request request = new Request.Builder().url(server + "/router")
                .post(new FormBody.Builder().add("param_json", param.toString()).build()).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Logs the member in at the server and keeps what LoginActivity keeps. */
    public static String logIn(String mobile) throws IOException {
        Backend.start();
        JsonObject param = new JsonObject();
        param.addProperty("method", "zte.memberService.member.login");
        param.addProperty("mobile", mobile);
        param.addProperty("pwd", "abc123");
        JsonObject member = call(param).getAsJsonObject("member");
        TaoApplication.getInstance().getPrefs().putString("userSessionId", member.get("user_session_id").getAsString())
                .putString("userName", mobile).putString("customerId", member.get("member_id").getAsString())
                .putString("name", member.get("name").getAsString()).commit();
        return member.get("user_session_id").getAsString();
    }

    /**
     * Saves an order of one adult on tomorrow's trip T102 (广州 天河客运站 - 深圳) as OrderPayActivity
     * does, paid by aliPay, wechatPay (both insured) or busPay; returns the save's answer (transNo).
     */
    public static JsonObject save(String session, String payMethod) throws IOException {
        return save(session, payMethod, "");
    }

    /** With relId (the orderItemId of a ticket): the change of that ticket as OrderPayActivity sends it. */
    public static JsonObject save(String session, String payMethod, String relId) throws IOException {
        String date = LocalDate.now().plusDays(1).toString();
        String inst = "T102-" + date.replace("-", "");
        JsonObject seats = new JsonObject();
        seats.addProperty("method", "zte.ttrainservices.trip.seatrandom");
        seats.addProperty("userSessionId", session);
        seats.addProperty("trip_inst_id", inst);
        seats.addProperty("seat_count", "1");
        JsonObject item = new JsonObject();
        item.addProperty("areaId", "440106");
        item.addProperty("tripCode", "GS1430");
        item.addProperty("tripId", "T102");
        item.addProperty("tripInstId", inst);
        item.addProperty("seatInstId", inst);
        item.addProperty("tripType", "0");
        item.addProperty("seatNo", call(seats).get("seat_nos").getAsString());
        item.addProperty("priceType", "0");
        item.addProperty("marketPrice", "80.0");
        item.addProperty("classDay", date);
        item.addProperty("classTime", "14:30");
        item.addProperty("onStopId", "S101");
        item.addProperty("offStopId", "S301");
        item.addProperty("operType", relId.isEmpty() ? "0" : "1");
        item.addProperty("relId", relId);
        item.addProperty("memberTicketId", "MT1");
        item.addProperty("memberName", "小陶");
        item.addProperty("idCard", "11010519491231002X");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("tripCode", "GS1430");
        order.addProperty("tripDate", date);
        order.addProperty("acceptMode", "B");
        order.addProperty("payMode", "busPay".equals(payMethod) ? "1" : "2");
        order.addProperty("payPlat", "busPay".equals(payMethod) ? "CARPAY" : "aliPay".equals(payMethod) ? "ALIPAY" : "WZIPAY");
        order.addProperty("isBuyInsurance", "busPay".equals(payMethod) ? "no" : "yes");
        order.addProperty("insurProdId", "P1");
        order.addProperty("insurancePrice", "3.00");
        order.addProperty("bizType", "0");
        order.addProperty("orderType", relId.isEmpty() ? "0" : "1");
        order.addProperty("contactPerson", "小陶");
        order.addProperty("contactTel", "13800138000");
        order.addProperty("companyId", "C1");
        order.add("torderItems", items);
        JsonArray orders = new JsonArray();
        orders.add(order);
        JsonObject param = new JsonObject();
        param.addProperty("method", relId.isEmpty() ? "zte.torderservices.torder.save" : "zte.torderservices.torder.change");
        param.addProperty("userSessionId", session);
        param.addProperty("returnType", "0");
        param.addProperty("os_flag", "2");
        param.add("torderAddReqs", orders);
        return call(param);
    }

    /** The server's detail of the member's order. */
    public static JsonObject detail(String session, String orderId) throws IOException {
        JsonObject param = new JsonObject();
        param.addProperty("method", "zte.torderservices.torder.getOrderDetail");
        param.addProperty("userSessionId", session);
        param.addProperty("orderId", orderId);
        return call(param);
    }

    /** The shown view under root whose text is (or, with a trailing '*', starts with) text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && (text.endsWith("*")
                ? ((TextView) root).getText().toString().startsWith(text.substring(0, text.length() - 1))
                : text.contentEquals(((TextView) root).getText()))) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (the child of the list) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Runs a list's Alipay payment (its pay thread, as the list's pay answer starts it), then the
     * main looper once that thread has handed the result to the list's handler.
     */
    public static void payByAlipay(Runnable pay) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        pay.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        Backend.settle();
    }

    /** Taps the text in the latest dialog (its clickable holder). */
    public static void tapInDialog(String text) {
        Backend.until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 5000);
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }
}
