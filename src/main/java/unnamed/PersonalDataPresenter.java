/*
 * Callbacks for user info or its failure, the avatar upload result, the generic response to
 * updates, and the authentication data.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.NewUploadFileInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;

/**
 * Where PersonalModel hands its results.
 */
public interface PersonalDataPresenter {
    void showUserInfo(UserAllInfo.UserInfo userInfo);

    void showUserInfoError();

    void showUploadResult(NewUploadFileInfo result);

    void showResponse(ResponseInfo result);

    void showAuthData(UserAllInfo.AuthDataEntity authData);
}
