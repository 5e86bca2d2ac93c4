/*
 * Shows a product's comments in a RecyclerView that loads further pages as the user scrolls.
 * newInstance stores the goods id, onCreateView reads it and inflates the view once, and the first
 * time the fragment becomes visible it requests page 1. Each scroll to the end raises count and
 * requests the next page; onNext appends the reply and ends paging on a short page, while onError
 * steps count back so that page can be retried.
 */
package com.cynenia.businessService.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynenia.businessService.R;
import com.cynenia.businessService.adapter.CommentAdapter;
import com.cynenia.businessService.api.GetCommentListApi;
import com.cynenia.businessService.entity.CommentEntity;
import com.cynenia.businessService.view.LazyFragment;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.lzy.ninegrid.NineGridView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateFragment extends LazyFragment implements HttpOnNextListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SIZE = 8;
    @Bind(R.id.rv_goods_evaluate)
    RecyclerView rvGoodsEvaluate;
    private List<CommentEntity.CommentInfoBean> list=new ArrayList<>();
    private View rootView;
    private RequestOptions options;
    private CommentAdapter commentAdapter;
    private GetCommentListApi getCommentListApi;
/**
 * Page number, starting at 1. It is incremented before each load-more request, so the second
 * request asks for page 2, and taken back when that request fails.
 */
private int count=1;
    private String goodsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires arguments holding this key, as newInstance sets; a fragment created without
        // arguments fails here with NullPointerException.
        goodsId=getArguments().getString("extra_key");
        // The inflated view is cached in rootView, so inflating and initView run only on the first
        // call and later calls reuse the same list and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_evaluate, container, false);
            ButterKnife.bind(this, rootView);
            initView(rootView);
        }
        // A reused view may still be attached to the container from a previous call, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bound again on every call because onDestroyView unbinds, which sets rvGoodsEvaluate back
        // to null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView(View view) {
        // Passes this fragment as the listener so replies reach onNext and onError; the activity
        // must be an RxAppCompatActivity or the cast throws ClassCastException.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
       commentAdapter=new CommentAdapter(context,R.layout.item_comment,list);
        rvGoodsEvaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGoodsEvaluate.setAdapter(commentAdapter);
        options = new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate();
        commentAdapter.setOnLoadMoreListener(this,rvGoodsEvaluate);
        NineGridView.setImageLoader(new GlideImageLoader());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 用来加载数据
     * 只有在第一次使用Fragment时会调用
     */
    @Override
    protected void onFragmentFirstVisible() {
        showLoadingUtil();
        SPUtils.getInstance(context);
        String siteId = (String) SPUtils.get("siteId", "");
        getCommentListApi = new GetCommentListApi(goodsId, siteId, PAGE_SIZE+"", count+"");
        httpManager.doHttpDeal(getCommentListApi);
    }

    /**
     *  对外传参的方法
     *
     *  */
    public static GoodsEvaluateFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        GoodsEvaluateFragment fragment = new GoodsEvaluateFragment();
        args.putString("extra_key", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onNext(String resulte, String mothead) {
        MyLog.e("","得到的数据"+resulte);
        // getCommentListApi is replaced on every request, so only a reply whose method matches the
        // latest request is handled; the loading indicator is hidden either way.
        if (getCommentListApi.getMothed().equals(mothead)) {
            // A null or "[]" reply adds nothing and ends paging.
            if (resulte == null || "[]".equals(resulte)) {
                commentAdapter.loadMoreEnd();
            } else {
                CommentEntity commentEntity = JsonBinder.paseJsonToObj(resulte, CommentEntity.class);
                // A page shorter than PAGE_SIZE is the last: 5 comments are added and paging ends,
                // while exactly 8 leave paging open, so one more request follows and ends it if it
                // comes back "[]" or short.
                if (commentEntity.getCommentInfo().size() < PAGE_SIZE){
                    // Reassigns the field to the page just parsed, so afterwards list refers to
                    // this page alone, not to everything the adapter shows.
                    list = commentEntity.getCommentInfo();
                    commentAdapter.addData(list);
                    commentAdapter.loadMoreEnd();
                }else {
                    list = commentEntity.getCommentInfo();
                    commentAdapter.addData(list);
                    commentAdapter.loadMoreComplete();
                }
            }
        }
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Toast.makeText(context, "暂无评论", Toast.LENGTH_SHORT).show();
        if (count > 1) {
            // a failed later page is asked for again when the footer is tapped
            count--;
            commentAdapter.loadMoreFail();
        }
        hideLoadingUtil();
    }
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is built, so from count 1 the next call asks for page 2;
        // onError lowers it again if that request fails.
        count++;
        SPUtils.getInstance(context);

        String siteId = (String) SPUtils.get("siteId", "");
        getCommentListApi = new GetCommentListApi(goodsId, siteId, PAGE_SIZE+"", count+"");
        httpManager.doHttpDeal(getCommentListApi);
    }
    /**
     * Lets NineGridView load each image through Glide with the options built in initView (launcher
     * icon as placeholder and error image, no animation); getCacheImage offers no cached bitmap.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Glide.with(context).load(url).apply(options).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }
}
