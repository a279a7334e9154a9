/*
 * Shows an electronic ticket for one order. The route, car, weekday and price come straight from
 * the order passed in the intent. The seat, time, passengers and a CODE_128 barcode of the order
 * id come from a validate-ticket request whose reply arrives later. onCreate sets up the passenger
 * list and loading dialog, sends the request, then fills the order fields. The reply stores
 * ticketEntity, which the phone link needs before it will request CALL_PHONE permission and offer
 * a call.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.bean.ValiTicketEntity;
import com.zalvetia.taobusticket.util.DisplayUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.CheckTicketPassengerAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.view.WrapHeightListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子票详情页面
 */
public class EticketActivity extends BaseSwipeBackCompatActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_carno)
    TextView tvCarno;
    @BindView(R.id.tv_s_stop)
    TextView tvSStop;
    @BindView(R.id.tv_e_stop)
    TextView tvEStop;
    @BindView(R.id.wlv)
    WrapHeightListView wlv;
    @BindView(R.id.tv_pz)
    TextView tvPz;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.lly_tel)
    LinearLayout llyTel;

    /**
     * Closed by fillTicketInfo, onError or onTicketLoaded, whichever runs.
     */
    private LoadingDialog loadingDialog;
    /**
     * Shared with passengerAdapter. It is cleared and refilled in place, then the adapter is
     * notified, so the adapter keeps seeing this same instance.
     */
    private List<ValiTicketEntity.UserInfoListBean> passengers;

    private OrderItemListEntity.OrderListEntity orderEntity;
    private CheckTicketPassengerAdapter passengerAdapter;

    /**
     * Stays null until a successful validate reply. The phone link and the permission callback
     * read its mobile number.
     */
    private ValiTicketEntity ticketEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket);
        ButterKnife.bind(this);
        setupTitleBar("电子票", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller passes the order as a Serializable under "orderEntity". loadTicket and
        // fillTicketInfo both need it.
        orderEntity = (OrderItemListEntity.OrderListEntity) getIntent().getExtras().getSerializable("orderEntity");
        passengers = new ArrayList<>();
        passengerAdapter = new CheckTicketPassengerAdapter(this, passengers);
        wlv.setAdapter(passengerAdapter);
        loadingDialog = new LoadingDialog(this, getString(R.string.view_loading));
        loadingDialog.show();

        // loadTicket only queues the request. Its reply comes later through the callback, so the
        // order fields from fillTicketInfo appear first.
        loadTicket();
        // RESULT_OK is set as soon as the screen opens, whatever the request returns.
        setResult(RESULT_OK);
        fillTicketInfo(orderEntity);
        llyTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call needs a loaded ticket with a non-empty mobile number. Before the reply
                // arrives, a tap only shows the toast.
                if (ticketEntity != null && !StringUtils.isEmpty(ticketEntity.getMobile())){
                    new TedPermission(EticketActivity.this)
                            .setPermissionListener(permissionListener)
                            .setDeniedMessage("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]")
                            .setDeniedCloseButtonText("关闭")
                            .setGotoSettingButtonText("去设置")
                            .setPermissions(Manifest.permission.CALL_PHONE).check();
                }else {
                    showToast("没有向导电话!");
                }
            }
        });
    }

    /**
     * Created with the activity instance, before onCreate runs. It is reached only through the
     * phone-link click, which has already checked ticketEntity and its mobile number.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            StringUtils.showCallDialog(EticketActivity.this,"您确定拨打向导电话吗?",ticketEntity.getMobile());
        }

        @Override
        public void onPermissionDenied(ArrayList<String> arrayList) {
            Toast.makeText(EticketActivity.this, R.string.re_request_permission,Toast.LENGTH_SHORT).show();
        }
    };

    private void loadTicket(){
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId",TaoApplication.getInstance().getPrefs().getString("userSessionId",""));
            // The order id from the intent names the ticket to validate.
            json.put("orderId",orderEntity.getOrderId());
            json.put("method","zte.torderservices.torder.validateTicket");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post().url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain","m.ticketing.example")
                .addParams("param_json",json.toString())
                .build()
                .execute(new ResponseCallback<ValiTicketEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(ValiTicketEntity response, int id) {
                        onTicketLoaded((ValiTicketEntity)response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    public void onTicketLoaded(ValiTicketEntity entity,int id){
                        loadingDialog.dismiss();
                        Gson gson = new Gson();
                        // An error code of "0" marks success. Any other code only shows the
                        // server's message.
                        if ("0".equals(entity.getError_code())){
                            ticketEntity = entity;
                            passengers.clear();
                            passengers.addAll(entity.getUserInfoList());
                            passengerAdapter.notifyDataSetChanged();
                            tvSeat.setText("座位号: " + entity.getSeatNo());
                            tvTime.setText(entity.getClassDayStr() + "  " + entity.getClassTime());
                            // OtherSysIsCancel "1" hides the extra code and "0" shows OtherCode.
                            // Any other value leaves tvCode as the layout set it.
                            if (entity.getOtherSysIsCancel().equals("1")){
                                tvCode.setVisibility(View.GONE);
                            } else if(entity.getOtherSysIsCancel().equals("0")){
                                tvCode.setText(entity.getOtherCode());
                                tvCode.setVisibility(View.VISIBLE);
                            }
                            try {
                                // The barcode encodes the order id from the reply. If encoding
                                // fails, the image stays empty and the rest of the ticket still
                                // shows.
                                ivCode.setImageBitmap(createBarcode(entity.getOrderId()));
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        }else {
                            showToast(entity.getError_msg());
                        }
                    }
                });
    }

    /**
     * Fills only the route, stops, car, weekday and price. The seat, time, passengers and codes
     * come from the validate reply.
     */
    private void fillTicketInfo(OrderItemListEntity.OrderListEntity orderEntity){
        loadingDialog.dismiss();
        tvCarno.setText(orderEntity.getCar_num());
        tvEnd.setText(orderEntity.getECityName());
        tvStart.setText(orderEntity.getSCityName());
        tvSStop.setText(orderEntity.getOnStopName());
        tvEStop.setText(orderEntity.getOffStopName());
        tvWeekday.setText(orderEntity.getWeek());
        // A price of 45 shows as "45元".
        tvPrice.setText(orderEntity.getPrice() + "元");
    }

    /**
     * Encodes code as a CODE_128 matrix, asking for 320dp by 120dp. It then paints an ARGB bitmap
     * sized to the matrix the encoder returns, with bars opaque black.
     */
    public Bitmap createBarcode(String code) throws WriterException {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        //生成CODE_128条形码矩阵
        BitMatrix matrix = multiFormatWriter.encode(code, BarcodeFormat.CODE_128,
                DisplayUtil.dpToPxInt(this, 320), DisplayUtil.dpToPx(this, 120));
        //填充条形码颜色,其余像素保持透明
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //存放条形码颜色的数组
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row. For width 640, pixel (5, 3) sits at 3 × 640 + 5 =
            // 1925.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[offset + x] = 0xFF000000;
                }
            }
        }
        //条形码位图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width match the row-by-row layout built above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
