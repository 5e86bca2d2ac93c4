/*
 * Shows a paged list of comments for the goodsId and siteId passed in the starting intent.
 * Pull-to-refresh and load-more both call doGetCommentData with currindex as the page number and a
 * page size of 8. The onRefresh and onLoadMore flags record which gesture sent the pending
 * request, so onNext knows whether to replace or extend the shared list. The autoRefresh call at
 * the end of init loads the first page through the refresh path.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.CommentAdapter;
import com.cynenia.businessService.api.GetCommentListApi;
import com.cynenia.businessService.entity.CommentEntity;
import com.cynenia.businessService.utils.file.DividerItemDecoration;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CommentDetails extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;
    @Bind(R.id.comment_rcv)
    RecyclerView comment_rcv;

    @Bind(R.id.refreshLayout)
    RefreshLayout mrefreshLayout;

    private String goodsId,siteId;
    /**
     * The page number starts at 1: refresh resets it to 1, load-more raises it before the request
     * is sent, and a failed load-more lowers it again.
     */
    private int currindex = 1;
    private GetCommentListApi getCommentListApi;
    private HttpManager httpManager;
    private Gson gson;
    private CommentAdapter commentAdapter;
    private CommentEntity commentEntity;
    /**
     * Stays true after a successful load-more; only a later refresh or a failed load-more sets it
     * back to false.
     */
    private boolean onLoadMore=false;
    private boolean onRefresh = false;//是否刷新界面
    /**
     * The same list object is handed to the adapter and passed back in every setNewData call, so
     * it is cleared and extended in place.
     */
    private List<CommentEntity.CommentInfoBean> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        goodsId=intent.getStringExtra("goodsId");
        siteId=intent.getStringExtra("siteId");
        init();
    }

    private void init() {
        httpManager=new HttpManager(this,this);
        gson=new Gson();
        commentAdapter=new CommentAdapter(this,R.layout.item_comment,list);
        comment_rcv.setLayoutManager(new LinearLayoutManager(this));
        comment_rcv.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL,1));
        comment_rcv.setAdapter(commentAdapter);

        mrefreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        mrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Switching load-more off during a refresh keeps the two gestures from running at
                // once; onNext or onError switches it back on.
                mrefreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // Schedules the refresh header to close after 2000 ms whether or not a reply has
                // arrived; onNext closes it earlier on success.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetCommentData(goodsId,siteId);
            }
        });
        mrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                mrefreshLayout.setEnableRefresh(false);
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                // As with refresh, the footer closes after 2000 ms even without a reply.
                refreshlayout.finishLoadMore(2000);
                doGetCommentData(goodsId,siteId);
            }
        });
        // Fires the refresh listener above, so the first page is requested with currindex set to
        // 1.
        mrefreshLayout.autoRefresh();

        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doGetCommentData(String goodsId, String siteId) {
        // Page size and page number are sent as strings: on the third page this sends "8" and "3".
        getCommentListApi=new GetCommentListApi(goodsId,siteId,"8",""+currindex);
        httpManager.doHttpDeal(getCommentListApi);
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // Every request from this screen is a comment-list request, so the api name is not checked
        // before parsing.
        commentEntity = gson.fromJson(resulte, CommentEntity.class);

        // Fewer than eight items, or none, means this is the last page, so load-more is disabled.
        if (commentEntity.getCommentInfo() == null || commentEntity.getCommentInfo().size()<8){
            mrefreshLayout.setEnableLoadMore(false);
            mrefreshLayout.setEnableRefresh(true);
        }else {
            mrefreshLayout.setEnableLoadMore(true);
            mrefreshLayout.setEnableRefresh(true);
        }

        if (onRefresh) {
            list.clear();
            onRefresh = false;
            mrefreshLayout.finishRefresh();
            // Clears a no-more-data state left by an earlier load-more so the footer can load
            // again after a refresh.
            mrefreshLayout.setNoMoreData(false);
            if (commentEntity.getCommentInfo() !=null) list.addAll(commentEntity.getCommentInfo());
            commentAdapter.setNewData(list);
        }

        if (onLoadMore) {
            if (commentEntity.getCommentInfo() != null) list.addAll(commentEntity.getCommentInfo());
            commentAdapter.setNewData(list);
            // Tracing three pages: 8 items end normally and keep load-more on; 6 items end
            // normally but load-more is already off because 6 is below 8; 3 items mark the footer
            // as having no more data.
            if (commentEntity.getCommentInfo() == null || commentEntity.getCommentInfo().size() < 5){
                mrefreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                mrefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable",e.toString());
        showToast(e.toString());
        // Rolling the page number back means the next load-more asks for the same page again.
        // The gesture that the failed one switched off is switched on again.
        if (onLoadMore){
            onLoadMore=false;
            currindex--;
            mrefreshLayout.setEnableRefresh(true);
        }else if (onRefresh){
            mrefreshLayout.setEnableLoadMore(true);
        }
        // onRefresh is cleared after any error, while onLoadMore is only cleared in the branch
        // above.
        onRefresh=false;
        // On an exact 401 message, stored preferences are cleared, the running activities are
        // exited and the login screen is opened.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())){
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent=new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
