/*
 * Shows one order's details and lets the user move that order to another status. onCreate reads an
 * order id and a status code from the launching Intent and sends a detail request; the JSON reply
 * reaches onNext, Gson parses it into orderDetallEntity, and init renders it. init chooses the
 * visible time rows and action buttons from the status passed in and attaches the click handlers.
 * Those handlers dial the order's phone number or, after a confirmation dialog, send an
 * EditOrderStatusApi request. A failed detail request shows the no-data layout, and a 401 reply
 * clears stored preferences and returns to login.
 */
package com.cynenia.businessService;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.CommodityAdapter;
import com.cynenia.businessService.api.EditOrderStatusApi;
import com.cynenia.businessService.api.GetOrderDetallApi;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.entity.OrderDetallEntity;
import com.cynenia.businessService.utils.DialogUtils;
import com.cynenia.businessService.view.AlowliceListView;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */

public class OrderDetallActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.detall_receiver)
    TextView detallReceiver;
    @Bind(R.id.detall_phone)
    TextView detall_phone;
    @Bind(R.id.detall_phone_view)
    ImageView detall_phone_view;
    @Bind(R.id.detall_address)
    TextView detall_address;
    @Bind(R.id.detall_store_name)
    TextView detall_store_name;
    /**
     * Shows the order's goods through CommodityAdapter. init disables touch on it, so it only
     * displays rows.
     */
    @Bind(R.id.detall_list)
    AlowliceListView detall_list;
    @Bind(R.id.detall_total_merchandise)
    TextView detall_total_merchandise;
    @Bind(R.id.detall_freight)
    TextView detall_freight;
    @Bind(R.id.detall_couponCardDeduction)
    TextView detall_couponCardDeduction;
    @Bind(R.id.detall_integralDeduction)
    TextView detall_integralDeduction;
    @Bind(R.id.detall_total_order_price)
    TextView detall_total_order_price;
    /**
     * Gets text only when paymentType is 0 or 1. Any other value keeps whatever text the layout
     * gives it.
     */
    @Bind(R.id.detall_payment_method)
    TextView detall_payment_method;
    @Bind(R.id.detall_real_time_payment)
    TextView detall_real_time_payment;
    @Bind(R.id.detall_order_number)
    TextView detall_order_number;
    @Bind(R.id.detall_delivery_time)
    TextView detall_delivery_time;
    @Bind(R.id.detall_creation_time)
    TextView detall_creation_time;
    /**
     * The visibility of these four action buttons is set by the status switch in init, and again
     * by each action's success callback.
     */
    @Bind(R.id.refuse_order_button)
    LinearLayout refuse_order_button;
    @Bind(R.id.refunds_button)
    LinearLayout refunds_button;
    @Bind(R.id.firm_order_button)
    LinearLayout firm_order_button;
    @Bind(R.id.confirm_receipt_button)
    LinearLayout confirm_receipt_button;
    /**
     * These status codes are compared against the status extra in init. The action buttons send
     * the same numbers as strings: "3", "4" and "5".
     */
    private final int ALREADY_PAID = 1;//已付款 等待发货
    private final int IN_DISTRIBUTION = 3;//配送中
    private final int COMPLETED = 4;//交易成功
    private final int REFUNDED = 5;//交易失败
    private final int REFUNDING = 6;//退款中
    /**
     * Read from the "status" extra, with 0 as the default. Only 1, 3, 4, 5 and 6 match a case in
     * init, so any other value leaves the buttons and time rows as the layout defines them.
     * Nothing updates this field after a status change succeeds.
     */
    private int status;
    @Bind(R.id.detall_cancel_time)
    TextView detall_cancel_time;
    @Bind(R.id.detall_pay_time)
    TextView detall_pay_time;
    @Bind(R.id.detall_refund_time)
    TextView detall_refund_time;
    @Bind(R.id.detall_end_time)
    TextView detall_end_time;
    /**
     * Created first in onCreate with the activity as listener, for the detail request. Each
     * confirmed action replaces it with a manager tied to that action's own listener.
     */
    private HttpManager httpManager;
    private Gson gson;
    /**
     * Null until the detail reply is parsed in onNext. init, the phone handler and the status
     * actions all read it. Those handlers are attached inside init, so they can only fire after it
     * is set.
     */
    private OrderDetallEntity orderDetallEntity;
    /**
     * Uses the pattern "0.00", so amounts always print with two decimals: 12.5 becomes "12.50" and
     * 3 becomes "3.00". init prefixes each amount with ￥.
     */
    private DecimalFormat df;
    /**
     * A new HUD is made for each confirmed action and dismissed in that request's onNext or
     * onError.
     */
    private SVProgressHUD loadingUtil;
    @Bind(R.id.detall_refund_success_time)
    TextView detall_refund_success_time;
    @Bind(R.id.detall_buyer_msg)
    TextView detall_buyer_msg;
    /**
     * Shown only by onError, which hides data_layout at the same time.
     */
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @Bind(R.id.data_layout)
    ScrollView data_layout;
    /**
     * Holds the detail request built in doGetOrderDetall for the order id from the Intent.
     */
    private GetOrderDetallApi getOrderDetallApi;
    /**
     * Rebuilt on every confirmed action, with that action's target status code.
     */
    private EditOrderStatusApi editOrderStatusApi;

    /**
     * setContentView must come before ButterKnife.bind, which looks up ids in the inflated layout.
     * The detail request is sent before gson and df are assigned, even though onNext and init both
     * read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detall);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Passed to GetOrderDetallApi unchanged. It is null when the launcher did not supply an
        // "orderId" extra.
        String orderId = intent.getStringExtra("orderId");
        status = intent.getIntExtra("status", 0);
        httpManager = new HttpManager(OrderDetallActivity.this, this);
        doGetOrderDetall(orderId);
        gson = new Gson();
        df = new DecimalFormat("0.00");
        // The back control simply finishes the activity. No result is returned to the caller.
        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Called from onNext once orderDetallEntity is set. It fills the text fields, sets up the
     * goods list, applies the status layout and registers every click handler. Until the reply
     * arrives, the phone icon and the action buttons have no listeners and do nothing.
     */
    public void init() {
        detallReceiver.setText("收货人：" + orderDetallEntity.getPersonName());
        detall_phone.setText(orderDetallEntity.getPhone());
        detall_address.setText(orderDetallEntity.getAddressInfo());
        detall_store_name.setText(orderDetallEntity.getShopName());
        // This merchandise total and the order total below both format getOrderFee, and freight is
        // the fixed string "￥0.00". The coupon and integral deduction rows are shown but are not
        // subtracted from either total.
        detall_total_merchandise.setText("￥" + df.format(orderDetallEntity.getOrderFee()));
        detall_freight.setText("￥0.00");
        detall_couponCardDeduction.setText("￥" + df.format(orderDetallEntity.getCouponCardDeduction()));
        detall_integralDeduction.setText("￥" + df.format(orderDetallEntity.getIntegralDeduction()));
        detall_total_order_price.setText("￥" + df.format(orderDetallEntity.getOrderFee()));
        detall_buyer_msg.setText("买家留言：" + orderDetallEntity.getBuyerMsg());
        if (orderDetallEntity.getPaymentType() == 0) {
            detall_payment_method.setText("支付宝");
        } else if (orderDetallEntity.getPaymentType() == 1) {
            detall_payment_method.setText("微信");
        }
        // The amount actually paid comes from getAmountPayable, separately from the order fee
        // shown above.
        detall_real_time_payment.setText("￥" + df.format(orderDetallEntity.getAmountPayable()));
        detall_order_number.setText("订单编号：" + orderDetallEntity.getOrderNumber());
        // The adapter receives the entity's goods list as returned, and this activity context.
        CommodityAdapter adapter = new CommodityAdapter(orderDetallEntity.getOrderGoodsLists(), OrderDetallActivity.this);
        detall_list.setAdapter(adapter);
        // Disabled, non-clickable and unpressed, so the rows do not react to taps.
        detall_list.setEnabled(false);
        detall_list.setClickable(false);
        detall_list.setPressed(false);
        // Each case sets the visibility, and the text, of the rows it shows. detall_cancel_time is
        // hidden only in the ALREADY_PAID case; every other case leaves it as the layout has it.
        switch (status) {
            //已付款
            case ALREADY_PAID:
                // Paid and awaiting shipment: offers the confirm (firm_order_button) and refuse
                // buttons, with only the creation and payment times.
                firm_order_button.setVisibility(View.VISIBLE);
                confirm_receipt_button.setVisibility(View.GONE);
                refuse_order_button.setVisibility(View.VISIBLE);
                refunds_button.setVisibility(View.GONE);
                detall_creation_time.setVisibility(View.VISIBLE);
                detall_pay_time.setVisibility(View.VISIBLE);
                detall_delivery_time.setVisibility(View.GONE);
                detall_cancel_time.setVisibility(View.GONE);
                detall_refund_time.setVisibility(View.GONE);
                detall_refund_success_time.setVisibility(View.GONE);
                detall_end_time.setVisibility(View.GONE);
                detall_creation_time.setText("下单时间：" + orderDetallEntity.getCreateTime());
                detall_pay_time.setText("支付时间：" + orderDetallEntity.getPayTime());
                break;
            //配送中
            case IN_DISTRIBUTION:
                // In delivery: only the confirm-receipt button appears, and the dispatch time row
                // is added from getDispatchingTime.
                firm_order_button.setVisibility(View.GONE);
                confirm_receipt_button.setVisibility(View.VISIBLE);
                refuse_order_button.setVisibility(View.GONE);
                refunds_button.setVisibility(View.GONE);
                detall_creation_time.setVisibility(View.VISIBLE);
                detall_pay_time.setVisibility(View.VISIBLE);
                detall_delivery_time.setVisibility(View.VISIBLE);
                detall_refund_time.setVisibility(View.GONE);
                detall_refund_success_time.setVisibility(View.GONE);
                detall_end_time.setVisibility(View.GONE);
                detall_creation_time.setText("下单时间：" + orderDetallEntity.getCreateTime());
                detall_pay_time.setText("支付时间：" + orderDetallEntity.getPayTime());
                detall_delivery_time.setText("发货时间：" + orderDetallEntity.getDispatchingTime());
                break;
            //交易成功
            case COMPLETED:
                // Completed: no action buttons, with the end time row added next to the creation
                // and payment times.
                firm_order_button.setVisibility(View.GONE);
                confirm_receipt_button.setVisibility(View.GONE);
                refuse_order_button.setVisibility(View.GONE);
                refunds_button.setVisibility(View.GONE);
                detall_creation_time.setVisibility(View.VISIBLE);
                detall_pay_time.setVisibility(View.VISIBLE);
                detall_delivery_time.setVisibility(View.GONE);
                detall_refund_time.setVisibility(View.GONE);
                detall_refund_success_time.setVisibility(View.GONE);
                detall_end_time.setVisibility(View.VISIBLE);
                detall_creation_time.setText("下单时间：" + orderDetallEntity.getCreateTime());
                detall_pay_time.setText("支付时间：" + orderDetallEntity.getPayTime());
                detall_end_time.setText("完成时间：" + orderDetallEntity.getEndTime());
                break;
            //已退款
            case REFUNDED:
                // Refunded: both the refund request and refund success times, with no action
                // buttons.
                firm_order_button.setVisibility(View.GONE);
                confirm_receipt_button.setVisibility(View.GONE);
                refuse_order_button.setVisibility(View.GONE);
                refunds_button.setVisibility(View.GONE);
                detall_creation_time.setVisibility(View.VISIBLE);
                detall_pay_time.setVisibility(View.VISIBLE);
                detall_delivery_time.setVisibility(View.GONE);
                detall_refund_time.setVisibility(View.VISIBLE);
                detall_refund_success_time.setVisibility(View.VISIBLE);
                detall_end_time.setVisibility(View.GONE);
                detall_creation_time.setText("下单时间：" + orderDetallEntity.getCreateTime());
                detall_pay_time.setText("支付时间：" + orderDetallEntity.getPayTime());
                detall_refund_time.setText("退款时间：" + orderDetallEntity.getRefundTime());
                detall_refund_success_time.setText("退款成功时间：" + orderDetallEntity.getRefundSuccessTime());
                break;
            //退款中
            case REFUNDING:
                // Refunding: only refunds_button is offered, with the refund time row but not the
                // refund success row.
                firm_order_button.setVisibility(View.GONE);
                confirm_receipt_button.setVisibility(View.GONE);
                refuse_order_button.setVisibility(View.GONE);
                refunds_button.setVisibility(View.VISIBLE);
                detall_creation_time.setVisibility(View.VISIBLE);
                detall_pay_time.setVisibility(View.VISIBLE);
                detall_delivery_time.setVisibility(View.GONE);
                detall_refund_time.setVisibility(View.VISIBLE);
                detall_refund_success_time.setVisibility(View.GONE);
                detall_end_time.setVisibility(View.GONE);
                detall_creation_time.setText("下单时间：" + orderDetallEntity.getCreateTime());
                detall_pay_time.setText("支付时间：" + orderDetallEntity.getPayTime());
                detall_refund_time.setText("退款时间：" + orderDetallEntity.getRefundTime());
                break;

        }
        // Dials directly when CALL_PHONE is granted. If it is not granted and
        // shouldShowRequestPermissionRationale is true (Android reports this after an earlier
        // denial), it shows a toast and opens this app's settings page instead of asking again.
        // Otherwise it requests the permission, and the call continues in
        // onRequestPermissionsResult.
        detall_phone_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(OrderDetallActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(OrderDetallActivity.this, Manifest.permission.CALL_PHONE)) {//先前是否被拒绝过
                        Toast.makeText(OrderDetallActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(OrderDetallActivity.this, new String[]{Manifest.permission.CALL_PHONE}, Constants.MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL starts the call without a dialer confirmation step, which is why
                    // the CALL_PHONE permission is required first.
                    Uri data = Uri.parse("tel:" + orderDetallEntity.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        // Confirming sends "3", the same value as IN_DISTRIBUTION. On success the buttons switch
        // to the in-delivery set without reloading, while the time rows and the status field stay
        // as they were.
        firm_order_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(OrderDetallActivity.this, false).setTitle("温馨提示")
                        .setMessage("是否确认订单？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }
                        ).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a progress HUD with a clear mask while the request runs. Both
                        // callbacks below dismiss it.
                        loadingUtil = new SVProgressHUD(OrderDetallActivity.this);
                        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                        editOrderStatusApi =new EditOrderStatusApi(orderDetallEntity.getOrderId(), "3");
                        // A fresh HttpManager with its own listener carries this request. Its
                        // reply therefore reaches this listener instead of the activity's onNext,
                        // which would parse it as order details.
                        httpManager =new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                // Posting both events lets other EventBus subscribers refresh
                                // their order lists and message data after the status change.
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_ORDER_DATA));
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
                                loadingUtil.dismissImmediately();
                                firm_order_button.setVisibility(View.GONE);
                                confirm_receipt_button.setVisibility(View.VISIBLE);
                                refuse_order_button.setVisibility(View.GONE);
                                refunds_button.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                ToastUtils.showToast(OrderDetallActivity.this,"确认失败");
                                loadingUtil.dismissImmediately();
                            }
                        },OrderDetallActivity.this);
                       httpManager.doHttpDeal(editOrderStatusApi);
                    }
                }).setCancelable(false).builder().show();
            }
        });
        // Confirming receipt sends "4", the same value as COMPLETED. On success all four action
        // buttons are hidden.
        confirm_receipt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(OrderDetallActivity.this, false).setTitle("温馨提示")
                        .setMessage("是否确认收货？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }
                        ).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingUtil = new SVProgressHUD(OrderDetallActivity.this);
                        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                        // The order id comes from the parsed entity, not from the Intent extra
                        // used for the detail request.
                        editOrderStatusApi=new EditOrderStatusApi( orderDetallEntity.getOrderId(), "4");
                        httpManager =new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_ORDER_DATA));
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
                                loadingUtil.dismissImmediately();
                                firm_order_button.setVisibility(View.GONE);
                                confirm_receipt_button.setVisibility(View.GONE);
                                refuse_order_button.setVisibility(View.GONE);
                                refunds_button.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                ToastUtils.showToast(OrderDetallActivity.this,"确认失败");
                                loadingUtil.dismissImmediately();
                            }
                        },OrderDetallActivity.this);
                        httpManager.doHttpDeal(editOrderStatusApi);
                    }
                }).setCancelable(false).builder().show();
            }
        });
        // Refusing sends "5", the same value as REFUNDED. On success all four action buttons are
        // hidden.
        refuse_order_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(OrderDetallActivity.this, false).setTitle("温馨提示")
                        .setMessage("是否拒绝订单？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }
                        ).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingUtil = new SVProgressHUD(OrderDetallActivity.this);
                        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                        editOrderStatusApi=new EditOrderStatusApi( orderDetallEntity.getOrderId(), "5");
                        httpManager =new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_ORDER_DATA));
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
                                loadingUtil.dismissImmediately();
                                firm_order_button.setVisibility(View.GONE);
                                confirm_receipt_button.setVisibility(View.GONE);
                                refuse_order_button.setVisibility(View.GONE);
                                refunds_button.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                ToastUtils.showToast(OrderDetallActivity.this,"拒绝失败");
                                loadingUtil.dismissImmediately();
                            }
                        },OrderDetallActivity.this);
                        httpManager.doHttpDeal(editOrderStatusApi);
                    }
                }).setCancelable(false).builder().show();
            }
        });
        //退款取消订单
        refunds_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(OrderDetallActivity.this, false).setTitle("温馨提示")
                        .setMessage("是否确认退款？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }
                        ).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingUtil = new SVProgressHUD(OrderDetallActivity.this);
                        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                        // Sends "5", the same code the refuse button sends, so both actions
                        // request the same status from the server.
                        editOrderStatusApi=new EditOrderStatusApi( orderDetallEntity.getOrderId(), "5");
                        httpManager =new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_ORDER_DATA));
                                EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
                                loadingUtil.dismissImmediately();
                                firm_order_button.setVisibility(View.GONE);
                                confirm_receipt_button.setVisibility(View.GONE);
                                refuse_order_button.setVisibility(View.GONE);
                                refunds_button.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                // This path dismisses the HUD before showing the toast; the other
                                // actions show the toast first.
                                loadingUtil.dismissImmediately();
                                ToastUtils.showToast(OrderDetallActivity.this,"退款失败");
                            }
                        },OrderDetallActivity.this);
                        httpManager.doHttpDeal(editOrderStatusApi);
                    }
                }).setCancelable(false).builder().show();
            }
        });

    }

    /**
     * Uses the HttpManager built in onCreate with the activity as listener, so the reply goes to
     * onNext or onError below. It must run after that manager has been created.
     */
    private void doGetOrderDetall(String orderId) {
        getOrderDetallApi = new GetOrderDetallApi(orderId);
        httpManager.doHttpDeal(getOrderDetallApi);
    }

    /**
     * Reached only for the detail request, because every status change uses its own listener. Gson
     * maps the JSON body onto OrderDetallEntity, and init then renders it. mothead is not
     * examined.
     */
    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        orderDetallEntity = gson.fromJson(resulte, OrderDetallEntity.class);
        init();

    }

    /**
     * Any failure of the detail request hides the scroll view and shows the no-data layout. Only
     * an exception whose message is exactly "HTTP 401 Unauthorized" goes further. In that case
     * SPUtils.getInstance is called with the application context before the static clear,
     * ExitApplication's exit runs, LoginActivity is started, and this activity finishes.
     */
    @Override
    public void onError(Throwable e, String mothead) {
        data_layout.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        if ("HTTP 401 Unauthorized".equals(e.getMessage())){
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent =new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Ignores requestCode and the result arrays and checks CALL_PHONE directly. If the permission
     * is granted, it shows a toast and calls the order's phone number; if it was denied, nothing
     * happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            //已经有权限
            Toast.makeText(OrderDetallActivity.this, "已授权 CallPhone", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + orderDetallEntity.getPhone());
            intent.setData(data);
            startActivity(intent);
        }
    }
}
