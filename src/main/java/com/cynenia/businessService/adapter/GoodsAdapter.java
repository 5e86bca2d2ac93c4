/*
 * Shows goods rows with a button to put each item on sale or take it off sale. isSale decides
 * which of the two buttons is visible. A tap opens a confirmation dialog. Confirming shows a
 * progress HUD and sends EditIsSaleApi with target state "0" or "2". On success the local list
 * entry is updated, two EventBus refresh events are posted and the list is redrawn. On failure a
 * toast is shown. The request fields and the HUD are shared across rows and replaced on every
 * confirm. The context must be an RxAppCompatActivity, because it is cast to one for HttpManager.
 */
package com.cynenia.businessService.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynenia.businessService.R;
import com.cynenia.businessService.api.EditIsSaleApi;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.entity.GoodsEntity;
import com.cynenia.businessService.utils.DialogUtils;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsAdapter extends BaseQuickAdapter<GoodsEntity.GoodsListBean, BaseViewHolder> {
    private Context context;
    private List<GoodsEntity.GoodsListBean> data;
    /**
     * Re-read from SPUtils on every bind, defaulting to "". The value current at confirm time is
     * the one sent.
     */
    private String siteId;

    // 商品上架状态取值
    private final int SHELF = 0;
    private final int WAREHOUSE = 1;
    /**
     * These values are compared with getIsSale. The strings "0" and "2" sent to the server match
     * SHELF and OBTAINED.
     */
    private final int OBTAINED = 2;

    private EditIsSaleApi editIsSaleApi;
    private HttpManager httpManager;
    /**
     * Only one HUD reference is held, so each confirm replaces it and each callback dismisses
     * whichever HUD is current.
     */
    private SVProgressHUD loadingUtil;


    public GoodsAdapter(Context context, int layoutResId, List<GoodsEntity.GoodsListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity.GoodsListBean item) {
        TextView tv_goods_title = helper.getView(R.id.tv_goods_title);
        TextView tv_goods_content = helper.getView(R.id.tv_goods_content);
        RoundedImageView item_goods_img = helper.getView(R.id.item_goods_img);
        LinearLayout shelf_button = helper.getView(R.id.shelf_button);
        LinearLayout obtained_button = helper.getView(R.id.obtained_button);
        SPUtils.getInstance(context);
        siteId = (String) SPUtils.get("siteId", "");

        // For example, isSale 0 shows the take-off-sale button, and 1 or 2 show the put-on-sale
        // button. Any other value changes neither visibility, so a recycled row keeps its previous
        // buttons.
        switch (item.getIsSale()) {
            case SHELF:
                shelf_button.setVisibility(View.GONE);
                obtained_button.setVisibility(View.VISIBLE);
                break;
            case WAREHOUSE:
                shelf_button.setVisibility(View.VISIBLE);
                obtained_button.setVisibility(View.GONE);
                break;
            case OBTAINED:
                shelf_button.setVisibility(View.VISIBLE);
                obtained_button.setVisibility(View.GONE);
                break;
        }
        tv_goods_title.setText(item.getGoodsName());
        tv_goods_content.setText(item.getGoodsDesc());
        Glide.with(context).load(item.getGoodsImg()).into(item_goods_img);

        // Listeners are attached again on every bind, so they capture this row's item and holder.
        shelf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogUtils(context, false).setTitle("温馨提示")
                        .setMessage("是否确认上架？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingUtil = new SVProgressHUD(context);
                                // The Clear mask type is used while the request runs.
                                loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);

                                // The position is read when the user confirms rather than at bind
                                // time, so it reflects the row's current place in the list.
                                final int position = helper.getLayoutPosition();

                                // "0" asks the server to put the item on sale, matching SHELF.
                                editIsSaleApi = new EditIsSaleApi(item.getGoodsId(), siteId, "0");
                                // The cast to RxAppCompatActivity throws ClassCastException if the
                                // adapter was built with any other kind of context.
                                httpManager = new HttpManager(new HttpOnNextListener() {
                                    @Override
                                    public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                        // The local entry is changed to match the server, and
                                        // notifyDataSetChanged rebinds the row, so the switch now
                                        // shows the take-off-sale button.
                                        data.get(position).setIsSale(SHELF);
                                        EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_COMMODITY_DATA));
                                        EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
                                        notifyDataSetChanged();
                                        loadingUtil.dismissImmediately();

                                    }

                                    @Override
                                    public void onError(Throwable e, String mothead) {
                                        // On error the local isSale is left unchanged, so the row
                                        // keeps its old buttons.
                                        ToastUtils.showToast(context, "确认失败");
                                        loadingUtil.dismissImmediately();

                                    }
                                }, (RxAppCompatActivity) context);

                                // This sends the request, and the result arrives through the
                                // listener above.
                                httpManager.doHttpDeal(editIsSaleApi);

                            }
                        })
                        .setCancelable(false)
                        .builder().show();
            }
        });

        obtained_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(context, false).setTitle("温馨提示")
                        .setMessage("是否确认下架？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingUtil = new SVProgressHUD(context);
                                loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                                final int position = helper.getLayoutPosition();

                                // "2" asks the server to take the item off sale, matching
                                // OBTAINED.
                                editIsSaleApi = new EditIsSaleApi(item.getGoodsId(), siteId, "2");
                                httpManager = new HttpManager(new HttpOnNextListener() {
                                    @Override
                                    public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                        // After this update, the rebind shows the put-on-sale
                                        // button for the row.
                                        data.get(position).setIsSale(OBTAINED);
                                        EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_COMMODITY_DATA));
                                        EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_MESSAGE));
                                        notifyDataSetChanged();
                                        loadingUtil.dismissImmediately();
                                    }

                                    @Override
                                    public void onError(Throwable e, String mothead) {
                                        ToastUtils.showToast(context, "确认失败");
                                        loadingUtil.dismissImmediately();
                                    }
                                }, (RxAppCompatActivity) context);

                                httpManager.doHttpDeal(editIsSaleApi);

                            }
                        })
                        .setCancelable(false)
                        .builder().show();
            }
        });

    }


}
