/*
 * Shows the result of a payment: order details come from BaseApplication, and the intent extra
 * "state" picks the success (0) or failure (1) title, icon and text. For those two states a
 * four-tick countdown runs and, when it ends, calls ActivityUtil.finishOtherActivity, posts a
 * HomeShowEvent and closes this screen. The two buttons leave early, either the same way or by
 * opening the order list; isReturn keeps the countdown from also going home after that choice, and
 * compositeDisposable lets onDestroy cancel the timer.
 */
package com.valvovan.project.app.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxTextTool;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.tools.ActivityUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PayStateActivity extends BaseActivity {
    @BindView(R.id.im_pay_state)
    ImageView imPayState;
    @BindView(R.id.tx_pay_state)
    TextView txPayState;
    @BindView(R.id.tx_pay_time)
    TextView txPayTime;
    @BindView(R.id.tx_pay_order_id)
    TextView txPayOrderId;
    @BindView(R.id.tx_pay_order_amount)
    TextView txPayOrderAmount;
    @BindView(R.id.tx_pay_order_type)
    TextView txPayOrderType;
    @BindView(R.id.tx_pay_order_time)
    TextView txPayOrderTime;
    @BindView(R.id.bt_back_to_home)
    Button btBackToHome;
    @BindView(R.id.bt_back_to_order)
    Button btBackToOrder;
    /**
     * Holds the "state" extra, or -1 when the extra is missing.
     */
    private int type = -1;
    private CompositeDisposable compositeDisposable;
    /**
     * Set only when the user leaves for the order list, so a countdown that completes before
     * destruction does not also send the user home.
     */
    private boolean isReturn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_state_layout);
        // Binding must follow setContentView because the lookups search the inflated layout, and
        // initDate runs after binding because it writes to the bound views.
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        initDate();
    }

    private void initDate() {
        txPayOrderId.setText("订单编号：" + BaseApplication.orderId);
        txPayOrderAmount.setText("交易金额：" + BaseApplication.orderAmount);
        txPayOrderType.setText("交易方式：" + BaseApplication.payType);
        txPayOrderTime.setText("下单时间：" + BaseApplication.orderTime);
        // For a state other than 0 or 1 no branch runs, so the title and status keep their layout
        // defaults and no countdown starts; the screen stays until a button is tapped.
        compositeDisposable = new CompositeDisposable();
        type = getIntent().getIntExtra("state", -1);
        switch (type) {
            case 0:
                title_name_tv.setText(getString(R.string.pay_success_hint));
                imPayState.setBackgroundResource(R.drawable.ic_pay_success);
                txPayState.setText(getString(R.string.pay_state_success));
                initTime();
                break;
            case 1:
                title_name_tv.setText(getString(R.string.pay_fail_hint));
                imPayState.setBackgroundResource(R.drawable.img_pay_failed);
                txPayState.setText(getString(R.string.pay_state_failed));
                initTime();
                break;
        }
    }

    private void initTime() {
        // interval emits 0, 1, 2, ... one second apart starting at once; take(4) keeps 0 to 3 and
        // the map turns them into 3, 2, 1, 0, so onComplete follows the 0 tick about three seconds
        // after subscribing.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(4)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return (3 - aLong);
                    }
                })
                .doOnSubscribe(disposable -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Registering the subscription lets onDestroy dispose it, so no further ticks
                    // touch the views of a destroyed activity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Builds a two-part label, for example "2S " in the accent color followed
                        // by the fixed suffix.
                        RxTextTool.getBuilder("")
                                .append(aLong + "S ")
                                .setForegroundColor(getResources().getColor(R.color.c_c39a58))
                                .append("后自动返回首页")
                                .into(txPayTime);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Skipped when the user already chose the order list.
                        if (!isReturn) {
                            txPayTime.setText("返回首页");
                            ActivityUtil.finishOtherActivity();
                            EventBus.getDefault().post(new HomeShowEvent(0));
                            finish();
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if onCreate never reached initDate.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @OnClick({R.id.bt_back_to_home, R.id.bt_back_to_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_to_home:
                ActivityUtil.finishOtherActivity();
                EventBus.getDefault().post(new HomeShowEvent(0));
                finish();
                break;
            case R.id.bt_back_to_order:
                startActivityWithAnim(new Intent(this, OrderListActivity.class)
                        .putExtra("type", 0));
                // Set before finish so a countdown that completes in the meantime will not
                // redirect home.
                isReturn = true;
                finish();
                break;
        }
    }
}
