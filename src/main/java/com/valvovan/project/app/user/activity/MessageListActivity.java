/*
 * Shows a paged list of messages fetched with getSiteMailList and opens a tapped item's page URL
 * in WebViewActivity. The pull-to-refresh listener sets pageNo and calls getData, and the request
 * callback passes a good response to showData, which fills the adapter's list and updates the
 * layout state. pageNo is shared by all three steps: refresh resets it to 1, loadMore raises it,
 * and onEnd lowers it again when a later page fails to load. Nothing else here calls getData, so
 * every load goes through the refresh layout.
 */
package com.valvovan.project.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.user.adapter.MessageListAdapter;
import com.valvovan.project.app.user.data.MessageData;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements MessageListAdapter.OnItemClickListener {
    @BindView(R.id.message_listView)
    RecyclerView messageListView;
    @BindView(R.id.message_list_refreshLayout)
    PullToRefreshLayout messageListRefreshLayout;

    /**
     * pageNo is the 1-based page being requested. pageSize is sent unchanged with every request.
     */
    private int pageNo = 1,pageSize = 10;
    /**
     * The list and its adapter stay null until the first good response. The adapter holds this
     * same list, so later changes to it only need a notify.
     */
    private List<MessageData.DataBean.ResultBeanX> dataList;
    private MessageListAdapter messageListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        // Views must be bound before initView, which uses both of them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("站内信");
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        messageListView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10), getResources().getColor(R.color.c_f6f6f6)));
        messageListRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Going back to page 1 makes showData clear the old rows, so a refresh replaces
                // the list instead of appending to it.
                pageNo = 1;
                getData();
            }

            @Override
            public void loadMore() {
                // The page number is raised before the request. If the request fails, onEnd lowers
                // it again: for example, a failing load of page 3 leaves pageNo at 2.
                pageNo++;
                getData();
            }
        });
        messageListRefreshLayout.autoRefresh();
    }

    /**
     * Null data or a null result shows state 2 and leaves any rows already in the list.
     */
    private void showData(MessageData.DataBean data) {
        if (data != null && data.getResult() != null) {
            if (dataList != null && messageListAdapter != null) {
                // Later pages append to the list. Only page 1 clears it first.
                if (pageNo == 1)
                    dataList.clear();
                dataList.addAll(data.getResult());
                messageListAdapter.notifyDataSetChanged();
            } else {
                // The first good page creates the list and the adapter and registers this activity
                // as the click listener.
                dataList = new ArrayList<>();
                dataList.addAll(data.getResult());
                messageListAdapter = new MessageListAdapter(mContext, dataList);
                messageListAdapter.setItemClickListener(this);
                messageListView.setAdapter(messageListAdapter);
            }
            // Load more turns off once the last page is reached. For example, with totalPage 3,
            // loading page 3 gives 3 >= 3, so it is turned off. A totalPage of 0 also turns it off
            // at page 1.
            if (pageNo >= data.getTotalPage()) {
                messageListRefreshLayout.setCanLoadMore(false);
            } else {
                messageListRefreshLayout.setCanLoadMore(true);
            }
            // view states: 0 content, 2 empty
            if (dataList.size() == 0) {
                messageListRefreshLayout.showView(2);
            } else {
                messageListRefreshLayout.showView(0);
            }
        } else {
            messageListRefreshLayout.showView(2);
        }
    }

    /**
     * The parameters are read from pageNo at call time. Each call gets a new callback, so its
     * state is not shared with other calls.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        ServiceManger.getInstance().getSiteMailList(map, new BaseRequestCallback<MessageData>() {
            // Set only when the response code is "1". onEnd reads it to decide whether to roll
            // back the page.
            private boolean loaded;

            @Override
            public void onSuccess(MessageData data) {
                if (data != null) {
                    // "1" marks a successful response
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        loaded = true;
                        showData(data.getData());
                    } else {
                        // Any other code shows state 3 and leaves the list unchanged.
                        messageListRefreshLayout.showView(3);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes to BaseActivity's addDisposable, as in every request made
                // here.
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (!loaded && pageNo > 1)
                    pageNo--;
                // Both indicators are finished, whichever gesture started the request.
                messageListRefreshLayout.finishRefresh();
                messageListRefreshLayout.finishLoadMore();
                mDialog.dissmissDialog();
            }
        });
    }

    @Override
    public void onItemClick(MessageData.DataBean.ResultBeanX data, int position) {
        // The clicked item's getPagUrl value is passed to WebViewActivity as the "url" extra.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url",data.getPagUrl()));
    }
}
