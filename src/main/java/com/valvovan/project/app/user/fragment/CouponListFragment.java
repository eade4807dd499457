/*
 * Shows the coupons of one status in a pull-to-refresh list and reports how many were loaded over
 * EventBus. onCreate reads the TYPE int from the arguments. onCreateView binds the views, sets up
 * the list and starts an automatic refresh. The refresh listener calls getDate, which fills the
 * shared params map and asks ServiceManger for the coupon list. A response with result "1" goes to
 * showData, which fills the adapter, sets the layout's view state and posts a GetCouponDataEvent.
 * The callbacks check refreshLayout for null because onDestroyView's unbind clears it while a
 * request may still be running.
 */
package com.valvovan.project.app.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.user.adapter.CouponListAdapter;
import com.valvovan.project.app.user.data.CouponData;
import com.valvovan.project.app.user.event.GetCouponDataEvent;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponListFragment extends BaseFragment implements CouponListAdapter.OnItemClickListener {

    @BindView(R.id.coupon_listView)
    RecyclerView recyclerView;
    @BindView(R.id.coupon_refreshLayout)
    PullToRefreshLayout refreshLayout;
    private Unbinder unbinder;

    public static final String TYPE = "type";
    /**
     * Read from the arguments in onCreate. In getDate, values 1, 2 and 3 select status "0", "1"
     * and "2". In showData, the value decides which slot of the event carries the count.
     */
    private int type;
    /**
     * Built once together with the adapter and handed to it. Later responses clear and refill this
     * same list, so the adapter keeps reading the same object.
     */
    private List<CouponData.DataBean> dataList;
    /**
     * Reused across requests, so a key put by one call stays in the map for the next call unless
     * it is overwritten.
     */
    private Map<String, String> params = new HashMap<>();
    private CouponListAdapter listAdapter;
    private int pageNum = 1;
    /**
     * Sent as numPerPage, so a refresh asks for pageNum "1" with numPerPage "100".
     */
    private int pageCount = 100;  //每页的条数
    private boolean isRefresh = false;  //是否为下拉刷新

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static CouponListFragment getInstance(Bundle bundle) {
        CouponListFragment couponListFragment = new CouponListFragment();
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt(TYPE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon_list_layout, container, false);

        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        refreshLayout.autoRefresh();
        return view;
    }

    private void initView() {
        // Only pull-to-refresh is enabled, and its listener always resets pageNum to 1 before
        // loading.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10), getResources().getColor(R.color.c_f6f6f6)));
    }

    private void initListener() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageNum = 1;
                isRefresh = true;
                getDate();
            }

            @Override
            public void loadMore() {
                // Advances pageNum for the next request. showData replaces the list with whatever
                // page comes back instead of appending it.
                pageNum++;
                getDate();
            }
        });
    }

    private void getDate() {
        params.put("pageNum", "" + pageNum);
        params.put("numPerPage", "" + pageCount);
        params.put("type", "");
        if (type == 1) {
            params.put("status", "0");  //未使用
        } else if (type == 2) {
            params.put("status", "1");  //已使用
        } else if (type == 3) {
            params.put("status", "2");   //已过期
        }


        ServiceManger.getInstance().getCouponList(params, new BaseRequestCallback<CouponData>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(CouponData couponData) {
                // onDestroyView has already unbound the views, so the response is dropped instead
                // of touching cleared fields.
                if (refreshLayout == null) {
                    return;
                }
                if (couponData != null) {

                    if (couponData.getResult() != null) {
                        // Only result "1" shows data. Any other result shows the server message as
                        // a toast and leaves the list as it was.
                        if (TextUtils.equals("1", couponData.getResult().getResult())) {
                            showData(couponData.getData());

                        } else {
                            RxToast.info(couponData.getResult().getMessage());
                        }
                    } else {
                        // A response without a result block sets view 2, the same state used for
                        // an empty list.
                        refreshLayout.showView(2);

                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();

                // Set before the null check, so showThisPage stops auto-refreshing even if the
                // view is already gone.
                isLoad = true;
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void showData(List<CouponData.DataBean> data) {
        // A null data list sets view 2 and returns before the adapter or the event is touched.
        if (data == null) {
            refreshLayout.showView(2);
            return;
        }

        if (listAdapter == null) {
            dataList = new ArrayList<>();
            dataList.addAll(data);
            listAdapter = new CouponListAdapter(mContext, dataList);
            listAdapter.setItemClickListener(this);
            recyclerView.setAdapter(listAdapter);
        } else {
            dataList.clear();
            dataList.addAll(data);
            // Reattaches the adapter if the RecyclerView holds a different one, then reports that
            // the whole data set changed.
            if (recyclerView.getAdapter() != listAdapter) {
                recyclerView.setAdapter(listAdapter);
            }
            listAdapter.notifyDataSetChanged();
        }

        if (dataList.size() == 0) {
            refreshLayout.showView(2);
        } else {
            refreshLayout.showView(0);
        }

        // The count goes in the third constructor slot for type 1, the second for type 2 and the
        // first for any other type. For example, type 2 with 4 coupons posts (0, 4, 0).
        if (type == 1) {
            EventBus.getDefault().post(new GetCouponDataEvent(0, 0, dataList.size()));

        } else if (type == 2) {
            EventBus.getDefault().post(new GetCouponDataEvent(0, dataList.size(), 0));

        } else {
            EventBus.getDefault().post(new GetCouponDataEvent(dataList.size(), 0, 0));

        }
    }

    @Override
    public void onItemClick(CouponData.DataBean data, int position) {
        // Only coupons with status 0 react to a click. Other activities are finished first, then
        // HomeShowEvent(0) is posted.
        if (data.getStatus() == 0) {
            ActivityUtil.finishOtherActivity();
            EventBus.getDefault().post(new HomeShowEvent(0));
        }
    }

    @Override
    public void showThisPage() {
        super.showThisPage();
        // isLoad comes from BaseFragment and is set in onEnd, so this refreshes only while no
        // request has ended yet.
        if (!isLoad) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after the first unbind so a second onDestroyView does not reach the
        // binding's unbind, which throws once its target is cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showProgressDialog(int progressType) {
        if (mDialog != null && !mDialog.isShow()) {
            mDialog.showProgressDialog(progressType);
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dissmissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
