/*
 * Static helpers shared by the activity tests in this package: opening BusNumberListActivity with
 * the date picker's extras and waiting for its rows, binding any list row, reading view text, and
 * saving orders by a direct HTTP call to the server named by the ticket.server system property.
 * Nothing is kept between calls: order logs in again every time it runs.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test helper for the trip screens: the trip list as a search opens it, a list row, a direct server call. */
final class Trips {

    /**
     * Area codes, sent as extras and turned into city names by name.
     */
    static final String GUANGZHOU = "440100", SHENZHEN = "440300", FOSHAN = "440600";

    private Trips() {
    }

    private static String name(String code) {
        // Any code other than the first two maps to the third city's name.
        return GUANGZHOU.equals(code) ? "广州" : SHENZHEN.equals(code) ? "深圳" : "佛山";
    }

    static String day(int fromToday) {
        // ISO yyyy-MM-dd, the form the tripDate extras carry.
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** The trip list with the extras that the date picker (BookingSingleDateActivity) passes. */
    static BusNumberListActivity list(String from, String to, String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusNumberListActivity.class)
                .putExtra("startCityName", name(from)).putExtra("startCityCode", from)
                .putExtra("endCityName", name(to)).putExtra("endCityCode", to)
                .putExtra("tripDate", date).putExtra("tripType", "0")
                .putExtra("isSiteQuery", "1").putExtra("isReschedule", "0");
        return Robolectric.buildActivity(BusNumberListActivity.class, intent).setup().get();
    }

    /** The trip list's rows once its answer is shown (the loading view stands in its place until then). */
    static XRecyclerView trips(BusNumberListActivity list) {
        // Waits for the list answer, then returns the list view whether or not rows arrived within
        // the limit.
        Backend.until(() -> list.findViewById(R.id.bus_recyclerview) != null
                && ((RecyclerView) list.findViewById(R.id.bus_recyclerview)).getAdapter().getItemCount() > 0, 5000);
        return (XRecyclerView) list.findViewById(R.id.bus_recyclerview);
    }

    /** A row of a list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder is created and bound at the position, so it works for rows that are not
        // laid out, and clicks on it reach the listeners that binding set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view's text; "" while a loading view stands in its place. */
    static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns "" rather than failing when the view is absent, for example while a loading view
        // stands where it will be.
        return view == null ? "" : view.getText().toString();
    }

    /** The text of a view group's child. */
    static String childText(android.view.ViewGroup parent, int child) {
        // The child at that index must be a TextView, or the cast fails.
        return ((TextView) parent.getChildAt(child)).getText().toString();
    }

    /**
     * Saves on the server, as the order screen does, the seed member's order (paid on the bus) of
     * a ticket for each seat on the trip instance, from 天河客运站 to the stop; its orderId (O and the
     * digits after the time in its transNo).
     */
    static String order(String tripInstId, String offStopId, int... seats) throws IOException {
        // Logs in on every call and uses the returned userSessionId for the save.
        JsonObject login = JsonParser.parseString(call("{\"method\":\"zte.memberService.member.login\","
                + "\"mobile\":\"13800138000\",\"pwd\":\"abc123\"}")).getAsJsonObject();
        JsonArray items = new JsonArray();
        // One order item for each seat number, so the seats are taken in a single save.
        for (int seat : seats) {
            JsonObject item = new JsonObject();
            item.addProperty("tripInstId", tripInstId);
            item.addProperty("seatNo", String.valueOf(seat));
            item.addProperty("priceType", "0");
            item.addProperty("memberName", "小陶");
            item.addProperty("idCard", "11010519491231002X");
            // Every ticket boards at S101 and leaves at the given stop.
            item.addProperty("onStopId", "S101");
            item.addProperty("offStopId", offStopId);
            items.add(item);
        }
        JsonObject req = new JsonObject();
        req.addProperty("payMode", "1");
        req.addProperty("payPlat", "CARPAY");
        req.add("torderItems", items);
        JsonObject param = new JsonObject();
        param.addProperty("method", "zte.torderservices.torder.save");
        param.addProperty("userSessionId", login.get("userSessionId").getAsString());
        param.add("torderAddReqs", new JsonArray());
        param.getAsJsonArray("torderAddReqs").add(req);
        JsonObject saved = JsonParser.parseString(call(param.toString())).getAsJsonObject();
        // The orderId is O followed by the transNo from index 14 on; a 20-character transNo, for
        // example, gives O and its last six characters.
        return "O" + saved.get("transNo").getAsString().substring(14);
    }

    /** Calls the ticketing server's replacement directly (as another customer would), returns its answer. */
    static String call(String paramJson) throws IOException {
        // The parameters are sent as the single form field param_json to the server's /router
        // path.
        Request request = new Request.Builder().url(System.getProperty("ticket.server") + "/router")
                .post(new FormBody.Builder().add("param_json", paramJson).build()).build();
        // Try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
