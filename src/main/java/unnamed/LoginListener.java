package unnamed;

import com.valvovan.app.modulelogin.bean.LoginInfoBean;

/**
 * Answer of a login request; onFailure gets null when no answer could be read.
 */
public interface LoginListener {

    void onSuccess(LoginInfoBean bean);

    void onFailure(LoginInfoBean bean);
}
