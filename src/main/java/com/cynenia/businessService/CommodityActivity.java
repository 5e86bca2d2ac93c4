/*
 * Shows one product's details: it reads goodsId and siteId from the launching intent, requests the
 * product from the server, and fills the title, prices, sales, stock, image area and tabs when
 * onNext receives the response. onNext writes into the views bound in onCreate and into the
 * details fragment built by initView. The image area switches between a single image and an
 * auto-turning banner depending on the number of images, and flag records which one was chosen so
 * onResume can restart turning. The edit entry forwards the loaded fields and the parallel type
 * name/id lists to ProductEditorActivity, and a 401 error sends the user to login.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.cynenia.businessService.adapter.GoodsDetailsAdapter;
import com.cynenia.businessService.api.GetProductDetailsApi;
import com.cynenia.businessService.entity.AdvEntity;
import com.cynenia.businessService.entity.ProductDetailsEntity;
import com.cynenia.businessService.fragment.GoodsBuyNoteFragment;
import com.cynenia.businessService.fragment.GoodsDetailsFragment;
import com.cynenia.businessService.fragment.GoodsEvaluateFragment;
import com.cynenia.businessService.utils.ArgbAnimator;
import com.cynenia.businessService.view.AdvHolderView;
import com.cynenia.businessService.view.ScrollLayout;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 显示商品详情
 *
 * */
public class CommodityActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.convenientbanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.image_top_head)
    ImageView iv_one_image;
    @Bind(R.id.modify_layout)
    LinearLayout modify_layout;
    @Bind(R.id.titlebar_iv_left)
    LinearLayout titlebarIvLeft;
    @Bind(R.id.product_title)
    TextView productTitle;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.buy_produc_number)
    TextView buyProducNumber;
    @Bind(R.id.promotion_price)
    TextView promotionPrice;
    @Bind(R.id.original_price)
    TextView originalPrice;
    @Bind(R.id.tv_surplus_product)
    TextView tvSurplusProduct;
    @Bind(R.id.sv_first)
    NestedScrollView sv_first;
    @Bind(R.id.sl_root)
    ScrollLayout sl_root;
    @Bind(R.id.goods_more_tb)
    SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.vp_tabs)
    ViewPager mViewPager;
    /**
     * Set to true only when initAdv picks the banner for two or more images; onResume reads it to
     * decide whether to restart paging.
     */
    private boolean flag = false;
    public int delayTime = 4000;
    public int duritionTime = 600;
    /**
     * Taken from the intent extras; passed to the request, to the evaluation fragment and again to
     * the editor.
     */
    private String goodsId;
    private String siteId;
    /**
     * Stays null until a non-empty response parses; the edit click and TypeNameTypeIdToList both
     * check for null before using it.
     */
    private ProductDetailsEntity infodata;
    private SVProgressHUD loadingUtil;
    private List<String> goodsImage;
    private Gson gson;
    /**
     * Holds the rounded-top-corner transform set in initView, which Glide applies to the
     * single-image case in initAdv.
     */
    private RequestOptions options;
    private GetProductDetailsApi getProductDetailsApi;
    private ArgbAnimator argb;
    private GoodsBuyNoteFragment goodsBuyNoteFragment;
    private GoodsDetailsFragment goodsDetailsFragment;
    private GoodsEvaluateFragment goodsEvaluateFragment;
    /**
     * Order must match the fragments list built in initView, since the adapter pairs them by
     * index; index 2 is the tab that gets the comment-count badge.
     */
    private final String[] mTitles = {
            "商品详情", "购买须知", "评价"
    };
    /**
     * typeName and typeId are parallel lists: entry i of each comes from the same TypeListBean.
     */
    private List<String> typeName=new ArrayList<>();
    private List<String> typeId=new ArrayList<>();
    private List<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        siteId = intent.getStringExtra("siteId");
        // Two loading indicators are used, the inherited one and an SVProgressHUD, and both onNext
        // and onError dismiss both.
        showLoadingUtil();
        // The activity is passed as the listener, so every response arrives in onNext or onError
        // together with the API's method name.
        httpManager = new HttpManager(this, this);
        doGetProductDetails(goodsId, siteId);
        loadingUtil = new SVProgressHUD(this);
        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
        initView();
        gson = new Gson();
        argb=new ArgbAnimator(getResources().getColor(R.color.trans),getResources().getColor(R.color.app_black));
    }

    /**
     * The API object carries both ids; its method name "GetProductDetailsApi" is what onNext
     * matches to recognise this response.
     */
    private void doGetProductDetails(String goodsId, String siteId) {
        getProductDetailsApi = new GetProductDetailsApi(goodsId, siteId);
        httpManager.doHttpDeal(getProductDetailsApi);
    }

    private void initView() {
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate();
        //设置圆角弧度
        this.options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.TOP));
        // List order gives the tab order: details and buy-notes start with empty arguments, while
        // the evaluation fragment receives goodsId directly.
        fragments = new ArrayList<>();
        goodsDetailsFragment = GoodsDetailsFragment.newInstance("");
        goodsBuyNoteFragment = GoodsBuyNoteFragment.newInstance("");
        goodsEvaluateFragment = GoodsEvaluateFragment.newInstance(goodsId);
        fragments.add(goodsDetailsFragment);
        fragments.add(goodsBuyNoteFragment);
        fragments.add(goodsEvaluateFragment);
        // The tab layout is linked after the adapter is set, so the pager already has its three
        // pages when the tabs are built.
        mViewPager.setAdapter(new GoodsDetailsAdapter(getSupportFragmentManager(), fragments, mTitles));
        //这个是装了其对应的fragments的adapter
        mSlidingTabLayout.setViewPager(mViewPager);
        //绑定控件
    }

    /**
     * Does nothing when the list is null or empty, which leaves both views as the layout defines
     * them and flag unchanged. With one URL, that image is loaded by Glide into iv_one_image and
     * the banner is hidden. With three URLs, the banner gets three pages and starts turning.
     */
    private void initAdv() {
        if (goodsImage != null && goodsImage.size() > 0) {
            List<AdvEntity> mDatas = new ArrayList<>();
            for (int i = 0; i < goodsImage.size(); i++) {
                mDatas.add(new AdvEntity(goodsImage.get(i)));
            }
            if (mDatas.size() == 1) {
                flag = false;
                iv_one_image.setVisibility(View.VISIBLE);
                convenientBanner.setVisibility(View.GONE);
                Glide.with(this).load(mDatas.get(0).getPicurl()).apply(options).into(iv_one_image);
            } else {
                flag = true;
                convenientBanner.setVisibility(View.VISIBLE);
                iv_one_image.setVisibility(View.GONE);
                // Each banner page inflates R.layout.ad_head_top and wraps it in an AdvHolderView,
                // which receives the AdvEntity for that position.
                convenientBanner.setPages(new CBViewHolderCreator<AdvHolderView>() {
                                              @Override
                                              public AdvHolderView createHolder(View itemView) {
                                                  return new AdvHolderView(itemView);
                                              }

                                              @Override
                                              public int getLayoutId() {
                                                  return R.layout.ad_head_top;
                                              }
                                          }, mDatas)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                //设置指示点
                convenientBanner.setPageIndicator(new int[]{R.mipmap.point_off, R.mipmap.point_on});
                convenientBanner.startTurning();
            }
        }
    }

    @Override
    protected void onResume() {
        // initAdv starts turning when two or more images load; this starts it again on return
        // if flag is already true.
        super.onResume();
        //开始自动翻页
        if (flag == true && convenientBanner != null) {
            convenientBanner.startTurning();
        }
    }

    @Override
    protected void onDestroy() {
        // Turning is stopped here so the banner's paging timer does not keep running for a
        // destroyed activity.
        super.onDestroy();
        //停止翻页
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * The editor opens only when the product has loaded and has a non-empty typeId.
     */
    @OnClick({R.id.modify_layout, R.id.titlebar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_layout:
                if (infodata != null && null!=infodata.getTypeId()&&!infodata.getTypeId().equals("")){
                    Intent intent = new Intent();
                    intent.setClass(this, ProductEditorActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("goodsname", infodata.getGoodsName());
                    intent.putExtra("originalprice", infodata.getOriginalPrice());
                    intent.putExtra("currentprice", infodata.getCurrentPrice());
                    intent.putExtra("description", infodata.getGoodsDesc());
                    intent.putExtra("goodsnum", infodata.getGoodsNum());
                    // Each list is passed as a string ArrayList extra; typeName and typeId are
                    // declared as ArrayList, so their casts hold.
                    intent.putStringArrayListExtra("goodsdetailimg", (ArrayList<String>) infodata.getImgList());
                    intent.putExtra("goodsimg", infodata.getGoodsThums());
                    intent.putExtra("typeId", infodata.getTypeId());
                    intent.putStringArrayListExtra("typeName_list",(ArrayList<String>)typeName);
                    intent.putStringArrayListExtra("typeId_list",(ArrayList<String>)typeId);
                    startActivity(intent);
                }
                break;
            case R.id.titlebar_iv_left:
                // The back arrow only closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onNext(String resulte, String mothead) {
        MyLog.e("", "得到的数据" + resulte);
        loadingUtil.dismissImmediately();
        hideLoadingUtil();
        // Responses are matched by method name; for any other name only the loading indicators are
        // dismissed.
        if ("GetProductDetailsApi".equals(mothead)) {
            // A null or "[]" body skips parsing, so infodata keeps its earlier value (null on
            // first load).
            if (resulte != null && !"[]".equals(resulte)) {
                infodata = JsonBinder.paseJsonToObj(resulte, ProductDetailsEntity.class);
               hideLoadingUtil();
                if (infodata != null) {
                    // The image list is stored before initAdv runs, because initAdv reads the
                    // field rather than taking a parameter.
                    goodsImage = infodata.getImgList();
                    initAdv();

                    String goodsname = infodata.getGoodsName();
                    infodata.getGoodsDesc();
                    Double goodsOriginalPrice = infodata.getOriginalPrice();
                    Double goodsCurrentPrice = infodata.getCurrentPrice();
                    int goodsSaleCount = infodata.getSaleCount();
                    int goodsNum = infodata.getGoodsNum();
                    // The banner is refreshed only when there are more than one image, matching
                    // the branch in initAdv that filled it.
                    if (goodsImage != null && goodsImage.size()>1){
                        convenientBanner.notifyDataSetChanged();
                    }

                    productName.setText(goodsname);
                    productTitle.setText(goodsname);
                    int countComment = infodata.getCountComment();
                    if (countComment != 0) {
                        // The badge goes on tab index 2, the evaluation tab; a count of zero shows
                        // no badge.
                        mSlidingTabLayout.showMsg(2, countComment);
                        mSlidingTabLayout.setMsgMargin(2, 30, 2);
                    }

                    buyProducNumber.setText("已售：" + goodsSaleCount);
                    // The currency format follows the device's default locale, so for example 12.5
                    // under a zh_CN locale becomes "¥12.50".
                    NumberFormat nf = NumberFormat.getCurrencyInstance();
                    String currentPrice = nf.format(goodsCurrentPrice);
                    String OriginalPrice = nf.format(goodsOriginalPrice);
                    promotionPrice.setText(currentPrice);
                    originalPrice.setText(OriginalPrice);
                    // Strike-through is added to the paint's flags.
                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvSurplusProduct.setText("剩余" + goodsNum+"件");
                    //设置商品详情数据
                    goodsDetailsFragment.setGoodsDetails(infodata.getGoodsDesc());
                }
            }
            // Runs for every matching response, even an empty one, and returns early while
            // infodata is still null.
            TypeNameTypeIdToList();
        }

    }

    /**
     * Only an exact "HTTP 401 Unauthorized" message is handled. It clears stored preferences,
     * exits the application and opens the login screen. Any other error only dismisses the loading
     * views.
     */
    @Override
    public void onError(Throwable e, String mothead) {
        loadingUtil.dismissImmediately();
        hideLoadingUtil();
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            // The instance is set up with the application context before the static clear runs, so
            // that clear has a context to act on.
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            //退出整个应用
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            // This activity is closed after login opens, so back does not return to a screen that
            // needs the cleared session.
            finish();
        }
    }

    /**
     * Appends each type's name and id in the entity's list order, keeping both lists index-aligned
     * for the editor.
     */
    private void TypeNameTypeIdToList() {
        if (infodata == null) {
            return;
        }
        List<ProductDetailsEntity.TypeListBean> list = infodata.getTypeList();
        for (int i = 0; i < list.size(); i++) {
            typeName.add(list.get(i).getTypeName());
            typeId.add(list.get(i).getTypeId());
        }
    }
}
