package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.moduleshopping.impl.order.payment.freindPay.GetPayForOtherFactory;
import com.valvovan.app.moduleshopping.impl.order.payment.freindPay.OtherPayResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * 找人代付: asks for the pay-for-others link and templates of an order; params[0] is the query
 * ("orderId=..."). execute() runs it off the main thread and emits nothing when the reply is no JSON.
 */
public class GetPayForOtherTask extends BaseRxTask<OtherPayResponse, String> {

    public GetPayForOtherTask(Context context, boolean isShowDialog, String... params) {
        super(context, isShowDialog, params);
    }

    public Observable<OtherPayResponse> execute() {
        return getObservable();
    }

    @Override
    protected Observable<OtherPayResponse> createObservable() {
        return Observable.create((ObservableOnSubscribe<OtherPayResponse>) e -> {
            OtherPayResponse response = new GetPayForOtherFactory().fetchPayForOthers(params[0]);
            if (response != null) e.onNext(response);
            e.onComplete();
        });
    }
}
