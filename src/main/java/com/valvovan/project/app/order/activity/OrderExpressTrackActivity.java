/*
 * Shows tracking details for one shipment. onCreate binds the views and sets the title, then
 * initData reads the "logisticCode" and "expressName" extras from the launching intent and appends
 * them to the labels. initData then sends the code through ServiceManger.orderExpressTrack. The
 * callback fills in the courier name, a tappable phone number that opens the dialer, and a list of
 * tracking entries. A missing code shows a toast and closes the screen before any request is made.
 */
package com.valvovan.project.app.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.adapter.ExpressTrackListAdapter;
import com.valvovan.project.app.order.data.OrderExpressTrackData;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 物流查看Activity
 */
public class OrderExpressTrackActivity extends BaseActivity {

    @BindView(R.id.tv_express_com)
    TextView tvExpressCom;
    @BindView(R.id.tv_express_id)
    TextView tvExpressId;
    @BindView(R.id.tv_expresser)
    TextView tvExpresser;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rv_track)
    RecyclerView rvTrack;

    /**
     * Taken from the intent. A null value means the screen cannot load anything, so initData
     * finishes the activity.
     */
    private String logisticCode = null;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before initView and initData because both of them touch the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_express_track_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        Intent intent = getIntent();
        // If there is no intent, nothing is requested and the labels keep their layout text.
        if(intent!=null){
            logisticCode = intent.getStringExtra("logisticCode");
            if(logisticCode==null){
                RxToast.showToast("数据异常");
                finish();
                return;
            }
            // The text already in each TextView serves as a label prefix, and the value is
            // appended after it. If the expressName extra is absent, string concatenation appends
            // the text null.
            tvExpressId.setText(tvExpressId.getText()+logisticCode);
            tvExpressCom.setText(tvExpressCom.getText()+intent.getStringExtra("expressName"));

            // para is a field initialised at construction, so it already exists here. It carries
            // only the tracking code to the request.
            para.put("logisticCode", logisticCode);
            ServiceManger.getInstance().orderExpressTrack(para, new BaseRequestCallback<OrderExpressTrackData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(OrderExpressTrackData s) {
                    // mDialog is dismissed on both success and failure, so a progress dialog shown
                    // elsewhere does not outlive the request.
                    if (mDialog != null)
                        mDialog.dissmissDialog();
                    // The response counts as valid only when its result code equals the string "1"
                    // and it carries data. Any other non-null response shows the server's message
                    // instead. A null response only dismisses the dialog.
                    if(s!=null&&"1".equals(s.getResult().getResult())&&s.getData()!=null){
                        // An empty courier name hides both the name and the phone rows, because
                        // the phone belongs to that person.
                        if(TextUtils.isEmpty(s.getData().getDeliverPerson())){
                            tvExpresser.setVisibility(View.GONE);
                            tvPhone.setVisibility(View.GONE);
                        }else{
                            tvExpresser.setText(tvExpresser.getText()+s.getData().getDeliverPerson());
                            tvPhone.setText(s.getData().getPhone());
                            tvPhone.setTextColor(OrderExpressTrackActivity.this.getResources().getColor(R.color.robot_blue));
                            // The number is copied into a final local so the listener can use it.
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            final String phone = s.getData().getPhone();
                            tvPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + phone);
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            });

                        }

                        // With a null or empty tracking list no adapter is set, so the list stays
                        // blank.
                        if(s.getData().getTrackings()!=null&&s.getData().getTrackings().size()>0){
                            ExpressTrackListAdapter adapter = new ExpressTrackListAdapter(OrderExpressTrackActivity.this, s.getData().getTrackings());
                            rvTrack.setAdapter(adapter);
                        }
                    }else if(s!=null){
                        RxToast.showToast(s.getResult().getMessage());
                    }
                }

                @Override
                public void onFailed(String msg) {
                    super.onFailed(msg);
                    if (mDialog != null)
                        mDialog.dissmissDialog();
                    RxToast.showToast(msg);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("查看物流");
    }

    /**
     * Request parameters shared between initData and the callback setup. Only the tracking code is
     * put in.
     */
    Map<String, String> para = new HashMap<>();
}
