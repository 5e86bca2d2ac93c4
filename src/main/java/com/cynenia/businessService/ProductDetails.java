/*
 * Shows one product's details fetched over HTTP, and links to its comments and to an editor.
 * onCreate reads goodsId and siteId from the launching intent, shows a loading overlay and starts
 * the request; this activity, as the HttpOnNextListener, receives the result in onNext or onError.
 * onNext parses the JSON into productDetailsEntity, fills the type lists and time fields, then
 * calls init, which fills the views and sets the click handlers. An error whose message equals the
 * 401 text clears stored preferences and sends the user to login.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.ProductDetailsAdapter;
import com.cynenia.businessService.api.GetProductDetailsApi;
import com.cynenia.businessService.entity.ProductDetailsEntity;
import com.cynenia.businessService.utils.file.DividerItemDecoration;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.youth.banner.Banner;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductDetails extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.pd_banner)
    Banner pd_banner;
    @Bind(R.id.pd_name)
    TextView pd_name;
    @Bind(R.id.pd_sales)
    TextView pd_sales;
    @Bind(R.id.pd_collection)
    TextView pd_collection;
    @Bind(R.id.pd_cur_price)
    TextView pd_cur_price;
    @Bind(R.id.pd_original_price)
    TextView pd_original_price;
    @Bind(R.id.pd_comments_num)
    TextView pd_comments_num;
    @Bind(R.id.pd_more_comments)
    ImageView pd_more_comments;
    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.pd_recyclerview)
    RecyclerView pd_recyclerview;
    @Bind(R.id.modify_layout)
    LinearLayout modify_layout;
    private Gson gson;
    /**
     * Null until onNext parses the response; init and every click listener it sets read this
     * object.
     */
    private ProductDetailsEntity productDetailsEntity;
    private HttpManager httpManager;
    private GetProductDetailsApi getProductDetailsApi;
    private SVProgressHUD loadingUtil;
    private DecimalFormat df;
    private ProductDetailsAdapter productDetailsAdapter;
    /**
     * Taken from the launching intent and passed unchanged to the request, to CommentDetails and
     * to the editor.
     */
    private String goodsId;
    private String siteId;
    /**
     * Set by TimestampToDate from the product's creation time: years as yyyy-MM-dd, hours and
     * minute as two digits each.
     */
    private String years, hours, minute;
    /**
     * Parallel lists where the same index pairs a type's name with its id; TypeNameTypeIdToList
     * appends to them and the editor click passes both on.
     */
    private List<String> typeName = new ArrayList<>();
    private List<String> typeId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // Binding has to happen before any bound field is used, including the back-button listener
        // set below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        siteId = intent.getStringExtra("siteId");
        httpManager = new HttpManager(this, this);
        loadingUtil = new SVProgressHUD(this);
        // The overlay stays up until onNext, onError or onDestroy dismisses it.
        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
        // Always two decimal places, for example 12.5 becomes "12.50" and 3 becomes "3.00".
        df = new DecimalFormat("0.00");
        gson = new Gson();
        doGetProductDetails(goodsId, siteId);
        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only valid after productDetailsEntity has been set, as onNext does, since almost every line
     * reads it. Prices get the yuan sign before the df text, so a current price of 9.9 shows as
     * ￥9.90.
     */
    public void init() {
        pd_banner.setBannerStyle(1);
        pd_banner.setIndicatorGravity(7);
        pd_name.setText(productDetailsEntity.getGoodsName());
        pd_sales.setText("已售" + productDetailsEntity.getSaleCount() + "件");
        pd_collection.setText("收藏" + productDetailsEntity.getCollectCount() + "人");
        pd_cur_price.setText("￥" + df.format(productDetailsEntity.getCurrentPrice()));
        pd_original_price.setText("￥" + df.format(productDetailsEntity.getOriginalPrice()));
        // Strike-through is added to the paint's existing flags.
        pd_original_price.getPaint().setFlags(pd_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        pd_comments_num.setText("评价 （" + productDetailsEntity.getCountComment() + "）");
        pd_more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ProductDetails.this, CommentDetails.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("siteId", siteId);
                startActivity(intent);
            }
        });
        // Each comment row uses the item_comment layout, and the rows come from the entity's
        // comment list.
        productDetailsAdapter = new ProductDetailsAdapter(this, R.layout.item_comment, productDetailsEntity.getCommentList());
        pd_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        pd_recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1));
        pd_recyclerview.setAdapter(productDetailsAdapter);
        modify_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor opens only when the entity has a non-empty typeId; with null or ""
                // the click does nothing.
                if (productDetailsEntity.getTypeId() == null || productDetailsEntity.getTypeId().equals("")) {

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ProductDetails.this, ProductEditorActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("goodsname", productDetailsEntity.getGoodsName());
                    intent.putExtra("originalprice", productDetailsEntity.getOriginalPrice());
                    intent.putExtra("currentprice", productDetailsEntity.getCurrentPrice());
                    intent.putExtra("description", productDetailsEntity.getGoodsDesc());
                    intent.putExtra("goodsnum", productDetailsEntity.getGoodsNum());
                    // Gson builds List fields as ArrayList, and typeName and typeId are created as
                    // ArrayList above, so these casts hold.
                    intent.putStringArrayListExtra("goodsdetailimg", (ArrayList<String>) productDetailsEntity.getImgList());
                    intent.putExtra("goodsimg", productDetailsEntity.getGoodsThums());
                    intent.putExtra("typeId", productDetailsEntity.getTypeId());
                    intent.putStringArrayListExtra("typeName_list", (ArrayList<String>) typeName);
                    intent.putStringArrayListExtra("typeId_list", (ArrayList<String>) typeId);
                    startActivity(intent);
                }

            }
        });
    }

    private void doGetProductDetails(String goodsId, String siteId) {
        // Each call builds a fresh api object from the given ids before handing it to httpManager.
        getProductDetailsApi = new GetProductDetailsApi(goodsId, siteId);
        httpManager.doHttpDeal(getProductDetailsApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the overlay from outliving the activity when no response arrived
        // before it closed.
        loadingUtil.dismissImmediately();
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        loadingUtil.dismissImmediately();
        // The two helpers run before init, so the type lists and time fields are filled before the
        // views and the editor click use them.
        productDetailsEntity = gson.fromJson(resulte, ProductDetailsEntity.class);
        TypeNameTypeIdToList();
        TimestampToDate();
        init();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        loadingUtil.dismissImmediately();
        // Only an exact match on this message leads to logout; any other error just dismisses the
        // overlay.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            // Preferences are cleared and the tracked activities exited before LoginActivity
            // starts and this screen finishes.
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(ProductDetails.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void TypeNameTypeIdToList() {
        List<ProductDetailsEntity.TypeListBean> list = productDetailsEntity.getTypeList();
        // Entries are appended without clearing the lists first, so each further onNext adds that
        // response's types after the existing ones.
        for (int i = 0; i < list.size(); i++) {
            typeName.add(list.get(i).getTypeName());
            typeId.add(list.get(i).getTypeId());
        }
    }

    private void TimestampToDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createTime is read as epoch milliseconds, and a non-numeric value makes Long.valueOf
        // throw NumberFormatException. With the pattern "yyyy-MM-dd HH:mm", characters 0–9 hold
        // the date, 11–12 the hour and 14–15 the minute, which gives the substring bounds below.
        // Formatting uses the device's default time zone.
        long createMillis = Long.valueOf(productDetailsEntity.getCreateTime());
        String createTime = sdf.format(new Date(createMillis));
        years = createTime.substring(0, 10);
        hours = createTime.substring(11, 13);
        minute = createTime.substring(14, 16);
    }
}
