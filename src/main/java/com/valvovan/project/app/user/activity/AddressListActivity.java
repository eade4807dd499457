/*
 * Shows the user's shipping addresses in a RecyclerView and keeps them in sync with the server.
 * The list is loaded in onCreate, again on pull-to-refresh, and again whenever an AddressSaveEvent
 * arrives from the bus. Adapter callbacks run server requests that set the default address or
 * delete one, or they open the editor. When the activity is started with from="confirm_order",
 * tapping an address posts a SetDefaultAddressEvent and closes the screen. EventBus registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.valvovan.project.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.order.event.DeleteAddressEvent;
import com.valvovan.project.app.order.event.SetDefaultAddressEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.user.adapter.AddressListAdapter;
import com.valvovan.project.app.user.data.AddressData;
import com.valvovan.project.app.user.event.AddressSaveEvent;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**收货地址列表*/
public class AddressListActivity extends BaseActivity implements AddressListAdapter.OnItemClickListener{

    /**
     * These views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.address_listView)
    RecyclerView addressListView;
    @BindView(R.id.btn_add_address)
    Button btn_add_address;
    @BindView(R.id.address_list_refreshLayout)
    PullToRefreshLayout addressListRefreshLayout;

    /**
     * A new adapter is built after each successful load, so this reference points at the newest
     * list.
     */
    private AddressListAdapter addressListAdapter;
    /**
     * The adapter shares this list, so the default-address and delete handlers change it in place
     * and then notify the adapter.
     */
    private  List<AddressData.DataBean> addressList;
    /**
     * Stays empty unless the intent has a "from" extra; only "confirm_order" changes what an item
     * tap does.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list_layout);
        // The bind must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);  //在onCreate或onStart()里面注册(register)你的订阅者
        if (getIntent().hasExtra("from")){
            from = getIntent().getStringExtra("from");
        }
        initView();
        getData();
    }

    /**初始化View*/
    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("收货地址");

        btn_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is opened without extras, unlike onEditClick, which passes the
                // address and is_add=false.
                ActivityUtil.startToActivity(AddressListActivity.this,AddressEditActivity.class);
            }
        });

        addressListView.setLayoutManager(new LinearLayoutManager(this));
        /*添加分割线*/
        addressListView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10),getResources().getColor(R.color.c_f6f6f6)));

        // A pull-to-refresh reloads the whole list; loading more is switched off below because the
        // server returns every address at once.
        addressListRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData();
            }

            @Override
            public void loadMore() {
            }
        });
        addressListRefreshLayout.setCanLoadMore(false);

    }

    /**获取收货地址列表*/
    private void getData() {

        // The callback shows a progress dialog in onStart; onEnd stops the refresh spinner and
        // dismisses the dialog.
        ServiceManger.getInstance()
                .getAddressList(new BaseRequestCallback<AddressData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(AddressData data) {
                // A null response is ignored silently.
                if (data!=null){
                    // A result code of "1" means success; any other code shows the server's
                    // message as a toast.
                    if (TextUtils.equals("1",data.getResult().getResult())){
                        // Old rows are cleared before the new adapter replaces the old one.
                        addressListView.removeAllViews();
                        addressList = data.getData();
                        addressListAdapter = new AddressListAdapter(mContext,addressList);
                        addressListAdapter.setItemClickListener(AddressListActivity.this);
                        addressListView.setAdapter(addressListAdapter);
                    }else {
                        RxToast.info(data.getResult().getMessage());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                addressListRefreshLayout.finishRefresh();
                mDialog.dissmissDialog();
            }
        });
    }


    @Override
    public void onCheckedChange(AddressData.DataBean dataBean, final int position, boolean isChecked) {
        Map<String,String> params = new HashMap<>();
        // The numeric id is sent as a string, since params maps strings to strings.
        params.put("id",dataBean.getId()+"");
        ServiceManger.getInstance().setDefaultAddress(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ResultCommonBean resultBean) {
                if (resultBean!=null){
                    if (TextUtils.equals("1",resultBean.getResult().getResult())){
                        // On success, only the tapped row keeps isDefault=1. For example, with
                        // four addresses and position 2, items 0, 1 and 3 get 0 and item 2 gets 1.
                        for (int i = 0; i < addressList.size(); i++) {
                            if (i!=position){
                                addressList.get(i).setIsDefault(0);
                            }else {
                                addressList.get(i).setIsDefault(1);
                            }
                        }
                        addressListAdapter.notifyDataSetChanged();
                    }else {
                        RxToast.info(resultBean.getResult().getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // On failure the list data is unchanged, so rebinding every row redraws any
                // checkbox the tap had toggled from that data.
                addressListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    @Override
    public void onEditClick(AddressData.DataBean addressData, int position) {
        // The chosen address goes to the editor as "address_data", with is_add=false to put it in
        // edit mode.
        startActivity(new Intent(this,AddressEditActivity.class).putExtra("address_data",addressData).putExtra("is_add",false));
    }

    @Override
    public void onDeleteClick(final AddressData.DataBean dataBean, final int position) {
        Map<String,String> params = new HashMap<>();
        params.put("id",dataBean.getId()+"");
        ServiceManger.getInstance().deleteAddress(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ResultCommonBean bean) {
                if (bean!=null){
                    if (TextUtils.equals("1",bean.getResult().getResult())){
                        // Other screens hear about the deletion through the bus, keyed by the
                        // address id as a string.
                        EventBus.getDefault().post(new DeleteAddressEvent(dataBean.getId()+""));
                        // getData reloads in the background, while the local removal below
                        // animates the row away at once; the reload later swaps in a fresh
                        // adapter.
                        getData();
                        addressList.remove(position);
                        addressListAdapter.notifyItemRemoved(position);
                    }else {
                        RxToast.info(bean.getResult().getMessage());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    @Override
    public void onItemClick(AddressData.DataBean addressData, int position) {
        // The check applies only when the activity was opened from order confirmation; otherwise a
        // tap does nothing here.
        if (TextUtils.equals("confirm_order",from)){
            // The event carries the id, recipient, phone and full address parts, so the order
            // screen can fill itself in without another request; finish() then returns there.
            EventBus.getDefault().post(new SetDefaultAddressEvent(addressData.getId()+"",
                    addressData.getDeliveryName(),
                    addressData.getDeliveryPhone(),
                    addressData.getProvince(),
                    addressData.getCity(),
                    addressData.getArea(),
                    addressData.getAddress()));
            finish();
        }
    }

    /**
     * Events are delivered on the main thread, so reloading after the editor saves can touch views
     * and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveAddressEvent(AddressSaveEvent event){
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate and stops the bus from holding on
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);//解除注册
    }
}
