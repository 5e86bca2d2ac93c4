/*
 * Lists a store's goods in a two-column grid, loaded a page at a time through
 * FindAllStoreInfoGoodsApi and HttpManager, with a category spinner, price and sales volume
 * sorting, and name search. Each user action sets currindex and the onRefresh or onLoadMore flag,
 * then calls findAllStoreInfoGoods. onNext reads those flags to replace or extend list, which the
 * adapter shows, and onError clears the flags and rolls back a failed page. The spinner's
 * categories come from the replies, and a 401 reply sends the user back to login.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cynenia.businessService.adapter.ProductListAdapter;
import com.cynenia.businessService.api.FindAllStoreInfoGoodsApi;
import com.cynenia.businessService.entity.ProductListEntity;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.businessService.view.NiceSpinner;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpOnNextListener so that HttpManager, built with this activity as its listener, can
 * hand replies to onNext and failures to onError.
 */
public class SaleBabyActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.sale_recyclerview)
    RecyclerView sale_recyclerview;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.sale_sp)
    NiceSpinner sale_sp;
    @Bind(R.id.price_btn)
    LinearLayout price_btn;
    @Bind(R.id.sales_volume_btn)
    LinearLayout sales_volume_btn;
    @Bind(R.id.sales_volume_img)
    ImageView sales_volume_img;
    @Bind(R.id.price_img)
    ImageView price_img;
    @Bind(R.id.search_edit)
    EditText search_edit;
    @Bind(R.id.search_btn)
    LinearLayout search_btn;

    @Bind(R.id.sales_volume_tv)
    TextView sales_volume_tv;
    @Bind(R.id.price_tv)
    TextView price_tv;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;


    /**
     * siteId and storeId are read again from SPUtils on every request; siteId is also passed to
     * CommodityActivity when an item is tapped.
     */
    private String siteId;//网点Id
    private String storeId;//店铺Id
    private Gson gson;
    private HttpManager httpManager;//http请求管理
    private FindAllStoreInfoGoodsApi findAllStoreInfoGoodsApi;
    private ProductListAdapter adapter; //适配器
    /**
     * The page number starts at 1. Load-more raises it before the request, and onError lowers it
     * again when that request fails, so the failed page is asked for again.
     */
    private int currindex = 1;    //请求页数
    /**
     * These flags tell onNext how to merge a reply: onRefresh replaces list and onLoadMore appends
     * to it; each is cleared once handled.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;
    /**
     * The adapter was given this same instance, so clearing or appending here changes what the
     * grid shows; item clicks index into it by position.
     */
    private List<ProductListEntity.GoodsListBean> list = new ArrayList<>();
    /**
     * Spinner labels are filled in dataset order, so spinner position i names dataset entry i.
     */
    private List<String> storeClassify = new ArrayList<>();//店铺分类名
    private String classifyId = ""; //分类名id
    private List<ProductListEntity.StoreClassifyBean> dataset = new ArrayList<>();//分类名实体

    /**
     * status2 picks the sort key, 0 after a price click and 1 after a sales volume click; status1
     * carries that key's current 0/1 direction. status1_temp and status2_temp remember the sales
     * volume and price directions separately, so switching keys keeps each one's last state.
     */
    private String status1 = "1";
    private String status2 = "1";
    private String status1_temp = "1";
    private String status2_temp = "1";

    private String goodsName = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salebaby);
        // Binding must come before init, which reads the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // Sets up the grid, its adapter and every listener, then starts the first load with
        // autoRefresh.
        gson = new Gson();
        httpManager = new HttpManager(this, this);
        sale_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ProductListAdapter(this, R.layout.item_salebaby, list);
        sale_recyclerview.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        //刷新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and turns load-more off until onNext decides
                // from the reply size whether more pages may exist; finishRefresh(2000) ends the
                // header animation after 2000 ms, however long the reply takes.
                onRefresh = true;
                onLoadMore = false;
                currindex = 1;
                refreshlayout.finishRefresh(2000);
                refreshlayout.setEnableLoadMore(false);
                findAllStoreInfoGoods(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: after page 1, a pull up asks for page 2; if that request fails, onError
                // sets currindex back to 1.
                currindex = currindex + 1;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                // Pull-to-refresh stays off until onNext or onError re-enables it.
                refreshlayout.setEnableRefresh(false);
                findAllStoreInfoGoods(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();

                // position comes straight from the adapter and is used as an index into list, the
                // list the adapter shows.
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                intent.putExtra("siteId", siteId);
                intent.setClass(SaleBabyActivity.this, CommodityActivity.class);
                startActivity(intent);
            }
        });

        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

              // Runs after the refresh listener is attached, so the automatic refresh goes through
              // onRefresh and loads page 1.
              refreshLayout.autoRefresh();


        sale_sp.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 clears the filter. Any other position takes the id of the dataset
                // entry at the same index, so entry 0 never becomes a filter.
                switch (position) {
                    case 0:
                        classifyId = "";
                        break;
                    case 1:
                        classifyId = dataset.get(position).getClassifyId();

                        break;
                    case 2:
                        classifyId = dataset.get(position).getClassifyId();

                        break;
                    case 3:
                        classifyId = dataset.get(position).getClassifyId();

                        break;
                    case 4:
                        classifyId = dataset.get(position).getClassifyId();

                        break;
                    case 5:
                    default:
                        classifyId = dataset.get(position).getClassifyId();

                        break;


                }
                // Any category choice restarts at page 1 in refresh mode so that onNext replaces
                // the list; goodsName is not sent with this request.
                onRefresh = true;
                currindex = 1;
                findAllStoreInfoGoods(false);
            }
        });

        price_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example from the start: status2_temp is 1, so the first click sets it and
                // status1 to 0 with an up arrow, and a second click sets both to 1 with a down
                // arrow.
                status2 = "0";
                sales_volume_tv.setTextColor(Color.BLACK);
                price_tv.setTextColor(Color.RED);
                if (status2_temp.equals("0")) {
                    status2_temp = "1";
                    status1 = status2_temp;
                    Glide.with(SaleBabyActivity.this).load(R.mipmap.ic_arrow_drop_down_black_24dp).into(price_img);
                } else if (status2_temp.equals("1")) {
                    status2_temp = "0";
                    status1 = status2_temp;
                    Glide.with(SaleBabyActivity.this).load(R.mipmap.ic_arrow_drop_up).into(price_img);
                }
                onRefresh = true;
                currindex = 1;
                findAllStoreInfoGoods(false);
            }
        });

        sales_volume_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as price, but on status1_temp and sales_volume_img with status2 set
                // to 1; the text colours mark which key is active.
                status2 = "1";
                sales_volume_tv.setTextColor(Color.RED);
                price_tv.setTextColor(Color.BLACK);
                if (status1_temp.equals("0")) {
                    status1_temp = "1";
                    status1 = status1_temp;
                    Glide.with(SaleBabyActivity.this).load(R.mipmap.ic_arrow_drop_down_black_24dp).into(sales_volume_img);
                } else if (status1_temp.equals("1")) {
                    status1_temp = "0";
                    status1 = status1_temp;
                    Glide.with(SaleBabyActivity.this).load(R.mipmap.ic_arrow_drop_up).into(sales_volume_img);
                }
                onRefresh = true;
                currindex = 1;
                findAllStoreInfoGoods(false);
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit text is read only here, so typing without pressing search changes
                // nothing; true selects the request form that includes goodsName.
                goodsName = search_edit.getText().toString();
                onRefresh = true;
                currindex = 1;
                findAllStoreInfoGoods(true);
            }
        });
    }

    /**
     * Builds one request from the current fields and hands it to httpManager; its result comes
     * back through onNext or onError.
     */
    public void findAllStoreInfoGoods(boolean isByName) {
        SPUtils.getInstance(this);
        siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        storeId = (String) SPUtils.get("storeId", "");
        if(isByName){
            // The first argument, 6, matches the threshold onNext uses to keep load-more enabled;
            // the two forms differ only in whether goodsName is passed.
            findAllStoreInfoGoodsApi = new FindAllStoreInfoGoodsApi("6", currindex + "", classifyId, storeId, siteId,status1,status2,goodsName,isByName);

        }
        else{
            findAllStoreInfoGoodsApi = new FindAllStoreInfoGoodsApi("6", currindex + "", classifyId, storeId, siteId,status1,status2, isByName);

        }
        httpManager.doHttpDeal(findAllStoreInfoGoodsApi);
    }

    /**
     * @param resulte 返回数据
     * @throws FileNotFoundException
     */

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // A reply without a goods list shows the empty view and leaves list and the spinner
        // untouched. It turns refresh back on and ends a load-more.
        ProductListEntity productListEntity = JsonBinder.paseJsonToObj(resulte,ProductListEntity.class);
        if (productListEntity.getGoodsList()==null){
            refreshLayout.setEnableRefresh(true);
            onLoadMore = false;
            no_data_layout.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);
            sale_recyclerview.setVisibility(View.GONE);
        }
        else{

            no_data_layout.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.GONE);
            sale_recyclerview.setVisibility(View.VISIBLE);

            // The spinner is filled only while dataset is empty, normally from the first reply
            // with goods; later replies leave the categories as they are.
            if(dataset.size()==0){
                dataset = productListEntity.getStoreClassify();
                for (int i = 0;i<dataset.size();i++){
                    storeClassify.add(dataset.get(i).getClassifyName());
                }
                sale_sp.attachDataSource(storeClassify);
            }
            // A short page means no further pages: 4 items turn load-more off, while 6 items leave
            // it on. Refresh is turned back on in both cases, undoing what the load-more listener
            // did.
            if (productListEntity.getGoodsList().size() < 6) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
            }


            // Refresh replaces everything shown: list is cleared and refilled, and the
            // no-more-data state left by an earlier load-more is reset.
            if (onRefresh) {
                list.clear();
                onRefresh = false;
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                if (productListEntity.getGoodsList()!=null){
                    list.addAll(productListEntity.getGoodsList());
                }

                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }



            // Load-more appends to list. A reply of 3 items is below 5, so the footer reports no
            // more data; 5 or more items end the load normally.
            if (onLoadMore) {
                list.addAll(productListEntity.getGoodsList());
                adapter.setNewData(list);
                if (productListEntity.getGoodsList().size() < 5) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                onLoadMore = false;
            }

        }
    }

    /**
     * @param e       异常
     */
    @Override
    public void onError(Throwable e, String mothead) {
        // The page number is rolled back only for a failed load-more; a failed refresh has already
        // requested page 1.
        Log.e("Throwable", e.toString());
        if (onLoadMore) {
            onLoadMore = false;
            currindex = currindex - 1;
        }
        onRefresh =false;
        // Refresh is turned back on because the load-more listener turned it off, and the
        // no-network view replaces the grid.
        refreshLayout.setEnableRefresh(true);


        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        sale_recyclerview.setVisibility(View.GONE);
        // Only this exact message string triggers logout: all SPUtils preferences are cleared,
        // ExitApplication.exit is called, LoginActivity is started and this activity finishes.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            //清除所有Activity，初始化页面
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
