/*
 * Display callbacks for user info, upload and update results, a progress toggle and authentication
 * data. It also hands out a Context for work that needs one.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.NewUploadFileInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;

/**
 * The profile screen as PersonalPresenter drives it.
 */
public interface PersonalDataView {
    void showUserInfo(UserAllInfo.UserInfo info);

    void handleUploadResult(NewUploadFileInfo result);

    void handleResponse(ResponseInfo responseInfo);

    void showProgress(boolean isShow);

    void showAuthData(UserAllInfo.AuthDataEntity authDataEntity);

    Context getActivityContext();
}
