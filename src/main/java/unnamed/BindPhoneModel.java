package unnamed;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * Binding a mobile number to the logged-in account.
 */
public interface BindPhoneModel {

    interface BindListener {

        void onSuccess(BaseResponseInfo bean);

        void onFailure(BaseResponseInfo bean);
    }
}
