/*
 * Shows the addresses that goods for a return or exchange are to be sent back to. initData starts
 * GetRCBackAddressTask with the refund id taken from the "rc_detail_code" extra, and the task
 * reports to onResult. A non-null RCBackAddressInfo is then shown through showAddresses, which
 * puts a new adapter over its data on the recycler view found in initView.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCBackAddressInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.model.GetRCBackAddressTask;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.ReturnChangeBackAddressAdapter;

import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * Implements ResultCallback so the address task can return its RCBackAddressInfo to onResult.
 */
public class ReturnChangeBackAddressActivity extends BaseNewActivity implements ResultCallback {

    // ========================================================================================
    // 属性
    // ========================================================================================
    RecyclerView rcBackAddressRecyclerView;

    // ========================================================================================
    // 生命周期
    // ========================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_rc_back_address_layout;
    }

    @Override
    protected void initData() {
        // This activity is both the context and the callback of the task.
        GetRCBackAddressTask getRCBackAddressTask = new GetRCBackAddressTask(this, this);
        // The refund order id travels under the "rc_detail_code" key.
        String refundOrderId = getIntent().getStringExtra("rc_detail_code");
        getRCBackAddressTask.start(refundOrderId);
    }

    @Override
    protected void initView() {
        // The back image only closes the page.
        ImageView imageView = (ImageView)findViewById(R.id.page_title_back_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView)findViewById(R.id.page_title_name_text);
        textView.setText("商品寄回地址");
        // The recycler view must be bound here before onResult calls showAddresses, which uses it.
        rcBackAddressRecyclerView = (RecyclerView)findViewById(R.id.rc_back_address_recyclerView);
    }

    /**
     * Each call sets a new layout manager and a new adapter over getData(), so a later reply
     * replaces the whole list.
     */
    private void showAddresses(RCBackAddressInfo RCBackAddressInfo){
        RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(this);
        rcBackAddressRecyclerView.setLayoutManager(linearLayoutManager);
        ReturnChangeBackAddressAdapter adapter = new ReturnChangeBackAddressAdapter(this,RCBackAddressInfo.getData());
        rcBackAddressRecyclerView.setAdapter(adapter);
    }

    // ========================================================================================
    // Callback
    // ========================================================================================
    @Override
    public void onResult(Object data) {
        // A null reply shows a generic system-error toast, and the list stays empty.
        if(data != null){
            RCBackAddressInfo info = (RCBackAddressInfo)data;
            if(!Preconditions.isNull(info)){
                // A non-null reply is cast to RCBackAddressInfo and shown.
                showAddresses(info);
            }
        }else{
            ToastUtil.showToast(this, "系统出错" );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected View createContentView() {
        return null;
    }
}
